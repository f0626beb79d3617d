// Stand-in for the GridPasswordView library's widget: a fixed-length digit entry (one EditText, 10 digits, no XML attributes),
// hidden like a password until togglePasswordVisibility(); tells its listener of each change and when all digits are in.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GridPasswordView extends LinearLayout {
    /**
     * The length is fixed here; the library reads it from its gpvPasswordLength attribute and
     * defaults to 6, so onInputFinish here waits for 10 digits.
     */
    private static final int PASSWORD_LENGTH = 10;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private EditText mEditText;
    private boolean mVisible;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"),
                new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // The platform's password masking stands in for the library's own mask, whose character
        // the library's gpvPasswordTransformation attribute sets.
        mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    String psw = s.toString();
                    mListener.onTextChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void togglePasswordVisibility() {
        mVisible = !mVisible;
        mEditText.setTransformationMethod(mVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public String getPassWord() {
        return mEditText.getText().toString();
    }
}

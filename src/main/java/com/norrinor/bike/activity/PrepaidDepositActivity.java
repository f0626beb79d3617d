/*
 * A deposit form offering two ways, picked with a pair of checkboxes that onClick keeps mutually
 * exclusive and records in mType as "1" or "2". Confirming with way 1 requires a name, phone and
 * address and then hands them with mType to PrepaidPayActivity. Way 2 asks for confirmation in a
 * dialog first. Either path closes this screen after launching the pay screen.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.dialog.AlertDialog;
import com.norrinor.library.tools.ToastUtil;

public class PrepaidDepositActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.cbWay1)
    CheckBox cbWay1;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.cbWay2)
    CheckBox cbWay2;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etAddress)
    EditText etAddress;

    /**
     * Starts at "1", matching way 1, and is changed only by taps on the checkboxes.
     */
    private String mType = "1";
    /**
     * Trimmed form input, copied from the fields only when confirming with way 1.
     */
    private String mName;
    private String mPhone;
    private String mAddress;

    public static void launch(Context context) {
        Intent recharge = new Intent(context, PrepaidDepositActivity.class);
        context.startActivity(recharge);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_prepaid_deposit;
    }

    @Override
    public void initView() {
        tvTitle.setText("充值押金");
    }

    @Override
    public void initData() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @OnClick({R.id.ivLeft, R.id.cbWay1, R.id.cbWay2, R.id.btnSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            // A CheckBox toggles itself before this listener runs, so both boxes are set
            // explicitly. Tapping a box that is already checked leaves it checked instead of
            // clearing the choice.
            case R.id.cbWay1:
                cbWay1.setChecked(true);
                cbWay2.setChecked(false);
                mType = "1";
                break;
            case R.id.cbWay2:
                cbWay1.setChecked(false);
                cbWay2.setChecked(true);
                mType = "2";
                break;
            case R.id.btnSure:
                // The branch follows the box's checked state rather than mType. All three fields
                // are read, then checked in the order name, phone, address, and the first empty
                // one stops with a toast.
                if (cbWay1.isChecked()) {
                    mName = etName.getText().toString().trim();
                    mPhone = etPhone.getText().toString().trim();
                    mAddress = etAddress.getText().toString().trim();
                    if (TextUtils.isEmpty(mName)) {
                        ToastUtil.showShort(mActivity, "请输入姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(mPhone)) {
                        ToastUtil.showShort(mActivity, "请输入联系方式");
                        return;
                    }
                    if (TextUtils.isEmpty(mAddress)) {
                        ToastUtil.showShort(mActivity, "请输入收货地址");
                        return;
                    }
                    PrepaidPayActivity.launch(mActivity, mName, mPhone, mAddress, mType);
                    finish();
                } else {
                    showAlertDialog();
                }
                break;
        }
    }

    /**
     * @Description:显示提示
     */
    private void showAlertDialog() {
        new AlertDialog(mActivity).builder().setTitle("请确认已经与电电Go工作人员取得联系或在活动现场")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the same fields as the way-1 path, so they hold what an earlier
                        // way-1 confirm read, or null if none has run.
                        PrepaidPayActivity.launch(mActivity, mName, mPhone, mAddress, mType);
                        finish();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
}

/*
 * Lets the user search for a place and move the map there. Each non-empty edit of the search box
 * asks the map SDK's suggestion search for matches in the city passed to launch. The results
 * arrive in onGetSuggestionResult, which fills two parallel lists. Tapping a row posts that
 * place's coordinates as a LatLngEvent and closes the screen. The suggestion search object is
 * created in initData and destroyed in destroy.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.event.LatLngEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点，选中后地图移到该处
 */
public class SearchActivity extends BaseActivity implements OnGetSuggestionResultListener {
    private EditText etSearch;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept index-aligned with mAdapter, so a tapped row's position selects the matching suggestion
     * here.
     */
    private List<SuggestionResult.SuggestionInfo> mData = new ArrayList<>();
    private SuggestionSearch mSuggestionSearch;
    /**
     * Taken from the launch extra and sent as the city in every request; it may be null.
     */
    private String mCity;

    public static void launch(Context context, String city) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("city", city);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("搜索");
        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch = (EditText) findViewById(R.id.etSearch);
        ListView lvResult = (ListView) findViewById(R.id.lvResult);
        mAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvResult.setAdapter(mAdapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for mData because both lists are filled together in
                // onGetSuggestionResult.
                SuggestionResult.SuggestionInfo info = mData.get(position);
                EventBus.getDefault().post(new LatLngEvent(info.pt.latitude, info.pt.longitude));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mCity = getIntent().getStringExtra("city");
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // Clearing the box, or typing only spaces, sends no request, so the previous
                // results stay on screen.
                if (!TextUtils.isEmpty(keyword)) {
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(mCity).keyword(keyword));
                }
            }
        });
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Both lists are cleared on each result, so stale rows never sit beside new ones. A null
        // result leaves the list empty.
        mData.clear();
        mAdapter.clear();
        if (result != null && result.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                // Suggestions without coordinates are skipped in both lists, because a tap would
                // have no point to post.
                if (info.pt != null) {
                    mData.add(info);
                    // A missing district is shown as an empty string rather than "null".
                    mAdapter.add(info.key + "  " + (info.district == null ? "" : info.district));
                }
            }
        }
        Log.d("zss", "搜索结果：" + mData.size());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // This is safe from NullPointerException because BaseActivity runs initData in onCreate
        // before onDestroy can call destroy.
        mSuggestionSearch.destroy();
    }
}

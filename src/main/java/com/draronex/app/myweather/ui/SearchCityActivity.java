/*
 * Lists the cities from a string array resource sorted by pinyin initial, with side-bar letter
 * jumps and text filtering, and posts the chosen city as a sticky event before closing. initData
 * builds SourceDateList once, filterData derives filtered copies from it, and the adapter shows
 * whichever list was last passed to updateListView. The event tag follows the FROM_TYPE extra, so
 * the same screen serves both city management and focus-city selection.
 */
package com.draronex.app.myweather.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.base.BaseActivity;
import com.draronex.app.myweather.bean.SortModel;
import com.draronex.app.myweather.constant.Constants;
import com.draronex.app.myweather.event.MessageEvent;
import com.draronex.app.myweather.ui.adapter.SearchCityAdapter;
import com.draronex.app.myweather.util.AppManager;
import com.draronex.app.myweather.util.CharacterParser;
import com.draronex.app.myweather.util.KeybordUtil;
import com.draronex.app.myweather.util.PinyinComparator;
import com.draronex.app.myweather.view.ClearEditText;
import com.draronex.app.myweather.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchCityActivity extends BaseActivity {

    private ListView mLvCity;
    private SideBar mSideBar;
    private TextView mTvCityInitial;
    private ClearEditText mClearEditText;

    /**
     * Chooses the tag of the posted event; any value other than the two handled constants posts
     * nothing and only closes the screen.
     */
    private String fromType;
    private SearchCityAdapter mAdapter;
    private CharacterParser characterParser;
    private List<SortModel> SourceDateList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_city;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTitle();
        initView();
        initData();
        initListener();
    }

    private void initTitle() {
        String title = getString(R.string.tx_search_title);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(title);

        View view = findViewById(R.id.iv_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().finishActivity(SearchCityActivity.this);
            }
        });
    }

    private void initView() {
        mLvCity = findViewById(R.id.lv_city);
        mSideBar = findViewById(R.id.sidebar);
        mTvCityInitial = findViewById(R.id.tv_city_initial);
        mClearEditText = findViewById(R.id.filter_edit);
        mSideBar.setTextView(mTvCityInitial);
        // The list this adapter shows is supplied later through updateListView in initData.
        mAdapter = new SearchCityAdapter(this, SourceDateList);
        mLvCity.setAdapter(mAdapter);
    }

    private void initData() {
        if (getIntent().getExtras() != null)
            fromType = getIntent().getExtras().getString(Constants.FROM_TYPE, "");

        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        String[] cities = getResources().getStringArray(R.array.city);
        //根据a-z进行排序源数据
        SourceDateList = filledData(cities);
        // PinyinComparator orders by the sort letters set in filledData.
        Collections.sort(SourceDateList, new PinyinComparator());
        mAdapter.updateListView(SourceDateList);
    }

    private void initListener() {
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter rather than SourceDateList, so the position stays correct
                // while a filter is active.
                final String city = ((SortModel) mAdapter.getItem(position)).getName();
                switch (fromType) {
                    case Constants.FROM_TYPE_CITY:
                        // Sticky, so MainFragment receives the choice even though it registers
                        // again only after this screen closes.
                        EventBus.getDefault().postSticky(new MessageEvent<>(Constants.FROM_TYPE_CITY, city));
                        break;
                    case Constants.FROM_TYPE_FOCUS:
                        EventBus.getDefault().postSticky(new MessageEvent<>(Constants.FROM_TYPE_FOCUS, city));
                        break;
                }
                AppManager.getInstance().finishActivity(SearchCityActivity.this);
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mLvCity.setSelection(position);
                }
            }
        });

        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        View view = findViewById(R.id.tv_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the soft keyboard; it neither clears the filter nor closes the
                // screen.
                if (KeybordUtil.isSoftShowing(SearchCityActivity.this))
                    KeybordUtil.closeKeyboard(SearchCityActivity.this);
            }
        });
    }

    //为ListView填充数据
    private List<SortModel> filledData(String[] date) {
        // Each name gets a sort letter from the first character of its pinyin: a letter A to Z is
        // kept in upper case, anything else becomes "#", which groups non-letter initials
        // together. The pinyin must not be empty, or substring fails.
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }


    //根据输入框中的值来过滤数据并更新ListView
    private void filterData(String filterStr) {
        // A city matches when its name contains the text or its pinyin starts with it; the pinyin
        // check is case-sensitive. An empty filter reuses SourceDateList itself, so the sort below
        // reorders the source list in place.
        List<SortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.contains(filterStr) || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        //按首字母的顺序排序
        Collections.sort(filterDateList, new PinyinComparator());
        mAdapter.updateListView(filterDateList);
    }

    @Override
    public void onBackPressed() {
        // Back closes through AppManager, the same path as the back icon, instead of the default
        // handling.
        AppManager.getInstance().finishActivity(this);
    }

}

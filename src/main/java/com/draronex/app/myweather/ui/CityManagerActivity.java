/*
 * Lists the saved cities and lets the user delete them by swipe, reorder them by long-press drag,
 * and open SearchCityActivity to add one, up to ten cities. The list comes from the CITY_DATA
 * preference, and each delete or move writes the whole list back as JSON right away. On leaving,
 * eventData compares the current JSON with the snapshot taken at load. If they differ, it posts a
 * sticky CITY_DATA MessageEvent carrying that JSON, which MainActivity's onEvent parses to rebuild
 * its pages. The back arrow and the back key first close the limit dialog if it is open.
 */
package com.draronex.app.myweather.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draronex.app.myweather.R;
import com.draronex.app.myweather.base.BaseActivity;
import com.draronex.app.myweather.bean.CityManager;
import com.draronex.app.myweather.constant.Constants;
import com.draronex.app.myweather.event.MessageEvent;
import com.draronex.app.myweather.ui.adapter.CityManagerAdapter;
import com.draronex.app.myweather.util.AppManager;
import com.draronex.app.myweather.util.SPHelper;
import com.draronex.app.myweather.view.dialog.HintDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市管理
 */
public class CityManagerActivity extends BaseActivity {
    private TextView mBtnAddCity;
    private SwipeRecyclerView mRvCityManager;
    private CityManagerAdapter mAdapter;
    private HintDialog mHintDialog;
    private List<CityManager> mData;
    private Gson mGson;
    /**
     * JSON of the list as loaded. eventData posts only when the current JSON differs from it.
     */
    private String mOldCityData;

    @Override
    public void init(Bundle savedInstanceState) {
        initTitle();
        // initData must follow initView, because it hands mData to the mAdapter that initView
        // creates. initListener runs last, once the list exists.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        String title = getString(R.string.tx_city_title);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(title);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mBtnAddCity = findViewById(R.id.btn_add_city);
        mBtnAddCity.setText("+ "+getString(R.string.tx_add_city));

        mRvCityManager = findViewById(R.id.rv_city_manager);
        mRvCityManager.setLayoutManager(new LinearLayoutManager(this));

        mRvCityManager.setLongPressDragEnabled(true);
        mRvCityManager.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Unlike the card screen, every city row gets the delete item.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_64);
                // 1. MATCH_PARENT 自适应高度.
                // 2. 指定具体大小
                SwipeMenuItem deleteItem = new SwipeMenuItem(CityManagerActivity.this)
                        .setBackgroundColor(ContextCompat.getColor(CityManagerActivity.this, R.color.clr_ff5252))
                        .setText(getString(R.string.tx_delete))
                        .setTextColor(ContextCompat.getColor(CityManagerActivity.this, R.color.clr_white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        mRvCityManager.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                // At least one city must remain. With one row, delete shows the hint toast and
                // removes nothing. With three rows, deleting position 1 leaves two, which are
                // saved at once.
                if (mData.size() > 1) {
                    mData.remove(position);
                    String json = mGson.toJson(mData);
                    SPHelper.put(CityManagerActivity.this, Constants.CITY_DATA, json);
                    // The list and the preference change first, then the adapter removes the row
                    // at the same position.
                    mAdapter.deleteItem(position);
                } else {
                    Toast.makeText(CityManagerActivity.this,
                            getString(R.string.hint_delete),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRvCityManager.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();

                // 交换内存中的位置并保存
                Collections.swap(mData, fromPosition, toPosition);
                String json = mGson.toJson(mData);
                SPHelper.put(CityManagerActivity.this, Constants.CITY_DATA, json);
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                // 返回true，不返回false。
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
        mAdapter = new CityManagerAdapter(this);
        mRvCityManager.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mData = new ArrayList<>();
        mGson = new Gson();
        String data = SPHelper.get(this, Constants.CITY_DATA, "").toString();
        Log.e(getClass().getSimpleName(), data);
        // An empty preference leaves mData empty, and the snapshot then becomes the JSON of an
        // empty list.
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<List<CityManager>>() {
            }.getType();
            List<CityManager> list = mGson.fromJson(data, type);
            // addAll keeps mData as the same ArrayList that the swipe and drag listeners change.
            mData.addAll(list);
        }
        mOldCityData = mGson.toJson(mData);
        mAdapter.setNewData(mData);
    }

    private void initListener() {
        mBtnAddCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 0 to 9 cities, the search screen opens with FROM_TYPE set to
                // FROM_TYPE_CITY. At 10 cities, the hint dialog is shown instead.
                if (mData.size() < 10) {
                    Intent intent = new Intent(CityManagerActivity.this,SearchCityActivity.class);
                    intent.putExtra(Constants.FROM_TYPE, Constants.FROM_TYPE_CITY);
                    startActivity(intent);
                } else {
                    showHintDialog();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHintDialog != null && mHintDialog.isShowing()) {
                    mHintDialog.dismiss();
                } else {
                    // Leaving by the arrow with no city at all calls AppExit and posts nothing.
                    // Otherwise any change is posted and only this screen is finished.
                    if (mData == null || mData.size() == 0){
                        AppManager.getInstance().AppExit();
                    }else {
                        eventData();
                        AppManager.getInstance().finishActivity(CityManagerActivity.this);
                    }
                }
            }
        });
    }

    /**
     * 传递数据
     */
    private void eventData() {
        String data = mGson.toJson(mData);
        // For example, moving a city down and then back up gives the same JSON as at load, so no
        // event is sent.
        if (!mOldCityData.equals(data)) {
            MessageEvent<String> event = new MessageEvent<>(Constants.CITY_DATA, data);
            EventBus.getDefault().postSticky(event);
        }
    }

    /**
     * 显示提示框
     */
    private void showHintDialog() {
        // The dialog is built on first need and reused afterwards, and show is skipped if it is
        // already visible.
        if (mHintDialog == null) {
            mHintDialog = new HintDialog(this, getString(R.string.hint_city_more));
        }
        if (!mHintDialog.isShowing()) {
            mHintDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key closes an open dialog first, and only a second press posts and finishes.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        } else {
            eventData();
            AppManager.getInstance().finishActivity(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_manager;
    }
}

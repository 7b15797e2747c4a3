/*
 * Lets the user change the order of the home cards, and posts the new order together with the
 * focus city when the screen is left. The card list comes from the CARD_DATA preference, or is
 * seeded with three default cards, and is shown in a SwipeRecyclerView. Each long-press drag step
 * swaps two items and saves the whole list at once. When the user leaves by the back arrow or the
 * back key, eventData compares the card JSON and the focus city with the snapshots taken at load.
 * It posts a sticky MessageEvent tagged CARD_DATA only if one of them differs.
 */
package com.draronex.app.myweather.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draronex.app.myweather.R;
import com.draronex.app.myweather.base.BaseActivity;
import com.draronex.app.myweather.bean.CardManager;
import com.draronex.app.myweather.bean.CardSort;
import com.draronex.app.myweather.constant.Constants;
import com.draronex.app.myweather.event.MessageEvent;
import com.draronex.app.myweather.ui.adapter.CardManagerAdapter;
import com.draronex.app.myweather.ui.adapter.MainRvAdapter;
import com.draronex.app.myweather.util.AppManager;
import com.draronex.app.myweather.util.SPHelper;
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
 * 卡片管理
 */
public class CardManagerActivity extends BaseActivity {
    private SwipeRecyclerView mRvCardManager;
    private CardManagerAdapter mAdapter;
    private List<CardManager> mData;
    private Gson mGson;
    /**
     * JSON of the card list as it was after loading, used by eventData to detect a reorder.
     */
    private String mOldCardData;
    /**
     * Focus city as it was stored at load. A change to this value alone is enough to trigger the
     * event.
     */
    private String mOldFocusCity;

    @Override
    public void init(Bundle savedInstanceState) {
        initTitle();
        // initView must run before initData, because initCardManager hands the list to mAdapter,
        // which initView creates.
        initView();
        initData();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        String title = getString(R.string.tx_card_title);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does the same as onBackPressed: it posts any change, then closes
                // through AppManager.
                eventData();
                AppManager.getInstance().finishActivity(CardManagerActivity.this);
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mRvCardManager = findViewById(R.id.rv_card);
        mRvCardManager.setLayoutManager(new LinearLayoutManager(this));

        mRvCardManager.setLongPressDragEnabled(true);
        mRvCardManager.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Only cards whose isShowDelete() is true get a delete item. Every other row has
                // no swipe menu.
                if (mData.get(position).isShowDelete()) {
                    int width = getResources().getDimensionPixelSize(R.dimen.dp_64);
                    // 1. MATCH_PARENT 自适应高度.
                    // 2. 指定具体大小
                    SwipeMenuItem deleteItem = new SwipeMenuItem(CardManagerActivity.this)
                            .setBackgroundColor(ContextCompat.getColor(CardManagerActivity.this, R.color.clr_ff5252))
                            .setText(getString(R.string.tx_delete))
                            .setTextColor(ContextCompat.getColor(CardManagerActivity.this, R.color.clr_white))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        });
        mRvCardManager.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The delete action only removes the FOCUS_CITY preference, and the card stays in
                // mData, so the number of cards never changes here. eventData will then see the
                // focus city differ from mOldFocusCity.
                menuBridge.closeMenu();
                SPHelper.remove(CardManagerActivity.this, Constants.FOCUS_CITY);
            }
        });

        mRvCardManager.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Each call swaps exactly two positions. For example, dragging row 0 onto row 1
                // swaps cards 0 and 1, and the whole list is saved right away, so the order
                // persists even if no event is posted.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();

                // 交换内存中的位置并保存
                Collections.swap(mData, fromPosition, toPosition);
                String json = mGson.toJson(mData);
                SPHelper.put(CardManagerActivity.this, Constants.CARD_DATA, json);
                // The view is told about the move only after mData and the preference already hold
                // the new order.
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                // 返回true，不返回false。
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
        mAdapter = new CardManagerAdapter(this, mRvCardManager);
        mRvCardManager.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // mGson and mData must exist before initCardManager runs below.
        mGson = new Gson();
        mData = new ArrayList<>();
        // An empty result means no order was saved yet, and it leads to the default cards in
        // initCardManager.
        String data = SPHelper.get(this, Constants.CARD_DATA, "").toString();
        Log.e(getClass().getSimpleName(), data);
        initCardManager(data);
    }

    /**
     * 初始化卡片顺序，只能改变顺序，不能增加卡片和删除卡片
     *
     * @param data 排序数据
     */
    private void initCardManager(String data) {
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<List<CardManager>>() {
            }.getType();
            // The saved list replaces the empty ArrayList made in initData, so both the order and
            // the flags come entirely from storage.
            mData = mGson.fromJson(data, type);
        } else {
            // The default order is the seven-day card, the ITEM_QLTY card, then the focus card.
            // Only the focus card is built with true.
            CardManager sevenDayCard = new CardManager(MainRvAdapter.ITEM_SEVEN_DAY, false,
                    getString(R.string.tx_seven_day_weather));
            CardManager qltyCard = new CardManager(MainRvAdapter.ITEM_QLTY, false,
                    getString(R.string.tx_current_qlty));
            CardManager focusCard = new CardManager(MainRvAdapter.ITEM_FOCUS, true,
                    getString(R.string.tx_focus_city));

            mData.add(sevenDayCard);
            mData.add(qltyCard);
            mData.add(focusCard);
            // The defaults are saved at once, so the next visit loads them from storage.
            SPHelper.put(this, Constants.CARD_DATA, mGson.toJson(mData));
        }
        // The snapshots are taken after loading or seeding, so seeding the defaults alone never
        // counts as a change.
        mOldCardData = mGson.toJson(mData);
        mOldFocusCity = SPHelper.get(this, Constants.FOCUS_CITY, "").toString();
        mAdapter.setNewData(mData);
    }

    /**
     * 传递卡片和焦点城市信息
     */
    private void eventData(){
        String cardData = mGson.toJson(mData);
        String city = SPHelper.get(this,Constants.FOCUS_CITY,"").toString();
        // For example, swapping two cards and then swapping them back gives JSON equal to
        // mOldCardData. Unless the focus city also changed, nothing is posted.
        if (!mOldCardData.equals(cardData) || !mOldFocusCity.equals(city)){
            CardSort sort = new CardSort(cardData,city);
            MessageEvent<CardSort> event = new MessageEvent<>(Constants.CARD_DATA,sort);
            // postSticky keeps the event in EventBus, so a subscriber that registers later still
            // receives it.
            EventBus.getDefault().postSticky(event);
        }
    }

    @Override
    public void onBackPressed() {
        eventData();
        // Posting must happen before the activity is finished through AppManager.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_manager;
    }
}

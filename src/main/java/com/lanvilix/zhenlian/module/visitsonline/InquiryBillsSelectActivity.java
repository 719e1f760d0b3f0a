/*
 * Shows the current user's inquiry issues as an expandable list and reports which issue the user
 * picks. loadData first builds the ExpandableItemAdapter over the shared items list, then requests
 * the issues. The success callback rebuilds items as one Level0Item per issue, with that issue's
 * numbered questions as children. Tapping an issue title expands or collapses it and shows or
 * hides the pack-up bar. Tapping the function view posts event 704 carrying the issue id and
 * closes the screen.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.ExpandableItemAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.Level0Item;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryQuestionsBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

public class InquiryBillsSelectActivity extends XActivity implements View.OnClickListener {
    /**
     * The adapter is built over this same list instance, so populateIssues only changes its
     * contents in place and notifies; it never replaces the list.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();
    private ExpandableItemAdapter adapter;
    /**
     * Position of the most recent child click on any row. The pack-up bar collapses this position.
     */
    private int selectedPosition;
    public RecyclerView recyclerView;
    public LinearLayout packUpLayout;
    public LinearLayout backView;
    public TextView titleView;
    public TextView rightTextView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_inquiry_select;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).keyboardEnable(true).init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, InquiryBillsSelectActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, InquiryBillsSelectActivity.class.getCanonicalName());
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = (LinearLayout) findViewById(R.id.back);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        packUpLayout = (LinearLayout) findViewById(R.id.ll_pack_up);
        packUpLayout.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        backView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        packUpLayout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    /**
     * The adapter must exist before the request starts, because populateIssues calls
     * adapter.notifyDataSetChanged when the response arrives.
     */
    public void loadData() {
        initAdapter();
        requestIssues();
    }

    private void requestIssues() {
        // Passes null as the issue argument, where InquiryIssueDetailActivity passes a specific
        // issue id.
        ApiRepository.getInstance().getInquiryIssues(UserManager.getInstance().getUserInfo().getId(), null, new ApiObserver<List<OnlineInquiryIssueBean>>(activity) {

            @Override
            public void onHandleSuccess(List<OnlineInquiryIssueBean> rootBean) {
                populateIssues(rootBean);
            }
        });
    }

    private void populateIssues(List<OnlineInquiryIssueBean> tIssueList) {
        // Cleared before the null check, so a null response leaves an empty list on screen rather
        // than the previous rows.
        items.clear();
        if (tIssueList != null) {
            ArrayList<MultiItemEntity> res = new ArrayList<>();
            for (OnlineInquiryIssueBean onlineInquiryIssueBean : tIssueList) {
                Level0Item newlv0 = new Level0Item(onlineInquiryIssueBean, onlineInquiryIssueBean.getIssueName(), "");
                for (int i = 0; i < onlineInquiryIssueBean.getTonlineQuestions().size(); i++) {
                    OnlineInquiryQuestionsBean onlineInquiryQuestionsBean = onlineInquiryIssueBean.getTonlineQuestions().get(i);
                    // Numbers questions from 1 within each issue, so the question at index 0 named
                    // "Cough" gets the display name "1、Cough". This mutates the bean that also
                    // becomes the child item.
                    onlineInquiryQuestionsBean.setAppShowName(i + 1 + "、" + onlineInquiryQuestionsBean.getName());
                }

                // The question beans themselves become the group's children, so they appear as
                // OnlineInquiryQuestionsBean rows when the group is expanded.
                newlv0.setSubItems(onlineInquiryIssueBean.getTonlineQuestions());

                res.add(newlv0);
            }
            items.addAll(res);
        }
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        adapter = new ExpandableItemAdapter(items);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops clicks that AppUtils2.isFastClick reports as too quick, which keeps a
                // double tap from toggling a group twice or posting the event twice.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                // Recorded before the type check, so a child click on a question row also
                // overwrites it.
                selectedPosition = position;
                Object object = adapter.getItem(position);
                if (object instanceof Level0Item) {
                    Level0Item lv0 = (Level0Item) object;
                    if (view.getId() == R.id.ll_item_title) {
                        // Toggles on the item's current state. The pack-up bar is shown only right
                        // after an expand and hidden after a collapse.
                        if (lv0.isExpanded()) {
                            InquiryBillsSelectActivity.this.adapter.collapse(position);
                            packUpLayout.setVisibility(View.GONE);
                        } else {
                            InquiryBillsSelectActivity.this.adapter.expand(position);
                            packUpLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (view.getId() == R.id.tv_function) {
                        // Broadcast the chosen issue id and close this screen.
                        AppUtils2.postEvent(new EventCenter<>(704, null, lv0.mOnlineInquiryIssueBean.getIssueId()));
                        finish();
                    }
                } else if (object instanceof OnlineInquiryQuestionsBean) {
                    // Question rows need no handling here.
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.ll_pack_up) {
            // Collapses whichever row was clicked last, not necessarily the group that was
            // expanded.
            adapter.collapse(selectedPosition);
            packUpLayout.setVisibility(View.GONE);
        }
    }
}

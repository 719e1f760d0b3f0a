/*
 * Shows a paged list of course packages and lets the user tick any number of them, returning the
 * chosen ids to the calling activity. Pages come straight from ApiRepository in loadPackages,
 * driven by the SmartRefreshLayout refresh and load-more listeners, and each result either
 * replaces or extends packageList. Ticks are stored by package id in selectedIds rather than by
 * row, so they survive refreshes and paging. A caller opens the page with start and reads the ids
 * from the selectSet extra when the result comes back as RESULT_OK under REQUEST_CODE_SELECT.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import lib.itkr.comm.mvp.XActivity;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 产品课程套餐选择
 */
public class CourseProPackageSelectActivity extends XActivity implements View.OnClickListener{
    /**
     * Request code that the caller must match in its own onActivityResult.
     */
    public  static final int REQUEST_CODE_SELECT = 9004;

    public LinearLayout   backView;//返回
    public TextView       titleView;//标题
    public TextView       rightTextView;//标题右侧按钮

    public SmartRefreshLayout refreshLayout;
    public RecyclerView       recyclerView;
    public BaseAdapter packageAdapter;
    public TextView       selectTextView;// 确定选择

    /**
     * A TreeSet keeps the ids unique and in ascending order, so ticking 7 and then 3 returns them
     * as 3, 7.
     */
    public Set<Integer> selectedIds = new TreeSet<>();

    /**
     * Pages start at 1. A refresh requests page 1, and load-more requests the next page; the index
     * moves only once that page has loaded.
     */
    public int  pageIndex   = 1;
    /**
     * Backing list shared with every adapter built in initAdapter; it is cleared and refilled in
     * place.
     */
    public List<CoursePackageResultBean.ListBean> packageList = new ArrayList<>();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CourseProPackageSelectActivity.class);
        activity.startActivityForResult(intent,REQUEST_CODE_SELECT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_course_select;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, CourseProPackageSelectActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, CourseProPackageSelectActivity.class.getCanonicalName());
    }

    @Override
    public Object createPresenter() {
        // No presenter: this page calls ApiRepository itself.
        return null;
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = (LinearLayout) findViewById(R.id.back);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_live);
        selectTextView = (TextView) findViewById(R.id.tv_select);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);

        // The right-hand title button is hidden, and onClick has no case for it.
        rightTextView.setVisibility(View.GONE);
        initAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        backView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        selectTextView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        reload();
    }

    //重新加载数据
    public void reload() {
        // Builds a new adapter over the same packageList and selectedIds, so existing rows and
        // ticks carry over, then starts a refresh.
        initAdapter();
        refreshLayout.autoRefresh();//自动加载数据
    }

    //初始化列表数据，条目监听设置，刷新与加载更多设置
    public void initAdapter() {
        (packageAdapter = new BaseAdapter<CoursePackageResultBean.ListBean, BaseViewHolder>(R.layout.item_online_select_course, packageList) {
            @Override
            public void convert(BaseViewHolder helper, CoursePackageResultBean.ListBean item) {
                // The price is shown with a 元 suffix, e.g. 99.0 becomes "99.0元".
                helper.setText(R.id.tv_name, item.getPackageName());
                helper.setText(R.id.tv_detail, item.getCourses());
                helper.setText(R.id.tv_price, item.getPrice()+"元");
                ImageView iv_select = (ImageView) helper.getView(R.id.iv_select);
                //已经选择中的
                if (selectedIds.contains(item.getId())) {//已经选中的
                    iv_select.setImageResource(R.drawable.ic_radio_active);
                } else {//未选中
                    iv_select.setImageResource(R.drawable.ic_radio_normal);
                }
                helper.addOnClickListener(R.id.iv_select);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that follow the previous one too quickly, so a double tap does not
                // toggle an item twice.
                if (AppUtils2.isFastClick()) return;

                CoursePackageResultBean.ListBean itemBean = packageList.get(position);

                // Only a tap on the tick image toggles the selection.
                if (view.getId() == R.id.iv_select) {
                    if (selectedIds.contains(itemBean.getId())) {// 取消选择
                        selectedIds.remove(itemBean.getId());
                    } else {
                        selectedIds.add(itemBean.getId());
                    }
                    // 刷新数据（选中状态改变）
                    packageAdapter.notifyDataSetChanged();
                }
            }
        });

        //设置空数据界面
        AppUtils2.setEmptyView(context, packageAdapter);

        //设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The list is rebuilt from scratch on every call, with a new layout manager and adapter
        // set on the same RecyclerView.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(packageAdapter);
        // 刷新数据（第一次加载数据）
        packageAdapter.notifyDataSetChanged();

        //数据刷新监听器设置
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPackages(true);
            }
        });

        //加载更多监听器设置
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPackages(false);
            }
        });

        // Load-more is triggered without a tap when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);
        // Starts the first refresh, which reaches loadPackages(true) through the listener set
        // above.
        refreshLayout.autoRefresh();//自动加载数据
    }

    //加载套餐详情列表数据
    private void loadAllPackages() {

        // The dialog stays up for the whole request and is closed in onEndNetwork.
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(context,"","加载中...");
        loadingDialog.show();
        BodyParameterCourseManagement  courseManagement = new BodyParameterCourseManagement(0);
        ApiRepository.getInstance().loadCoursePackageDetails(courseManagement, new ApiObserver<List<CoursePackageDetailBean>>(this.activity) {
            @Override
            public void onHandleSuccess(List<CoursePackageDetailBean> rootList) {
                // Only a non-empty list is posted as an event and closes this page; an empty or
                // null list leaves it open with nothing posted.
                if (rootList!=null&&!rootList.isEmpty()) {
                    //发送事件给接收界面
                    AppUtils2.postEvent(new EventCenter<>(684, rootList));
                    getActivity(CourseProPackageSelectActivity.this).finish();
                }
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Dismisses the dialog only while it is still showing.
                if (loadingDialog!=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 加载套餐数据
     * @param refreshBool  true刷新
     */
    public void loadPackages(final boolean refreshBool) {
        BodyParameterCourseManagement  courseManagement = new BodyParameterCourseManagement(null,null);
        // Load-more asks for the page after pageIndex, which moves only once that page has
        // loaded. A refresh resets it to 1 only if the response is non-empty.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadCoursePackages( requestPage,courseManagement, new ApiObserver<CoursePackageResultBean>(this.activity) {
            @Override
            public void onHandleSuccess(CoursePackageResultBean rootBean) {
                if (!refreshBool) {
                    // The index advances on any successful load-more, even one that returns no
                    // rows.
                    pageIndex = requestPage;
                }
                // An empty or null response clears the whole list on refresh; on load-more it ends
                // paging and keeps the rows.
                if(rootBean!=null && rootBean.getList()!=null && rootBean.getList().size()>0){
                    //刷新
                    if(refreshBool){
                        // Setting the index back to 1 makes the next load-more request page 2.
                        pageIndex = 1;
                        packageList.clear();
                        packageList.addAll(rootBean.getList());
                        // Re-enables load-more after an earlier page hit the end.
                        refreshLayout.setNoMoreData(false);
                    } else {//刷新“加载更多”
                        // The total check runs before appending. With total 25 and 20 rows held,
                        // the next page is appended. Once 25 or more rows are held, a further
                        // non-empty page is not appended, and paging ends.
                        if(packageList.size() >= rootBean.getTotal()){//没有更多数据
                            packageAdapter.loadMoreEnd();
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            //更多数据存储添加
                            packageList.addAll(rootBean.getList());
                        }
                    }
                    packageAdapter.notifyDataSetChanged();
                } else if (!refreshBool) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    packageList.clear();
                    packageAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops the refresh and load-more indicators once the request ends.
                CourseProPackageSelectActivity.finishLoading(CourseProPackageSelectActivity.this);
            }
        });
    }

    /**
     * Returns the activity field inherited from XActivity, for use inside the anonymous observers.
     */
    public static Activity getActivity(CourseProPackageSelectActivity page) {
        return page.activity;
    }

    //结束列表刷新
    public static void finishLoading(CourseProPackageSelectActivity page) {
        page.resetRefreshState();
    }
    //结束刷新与加载更多状态
    private void resetRefreshState() {
        // Guards against a call before bindUI has assigned the layout.
        if(refreshLayout == null) return;
        // Both states are finished, each after a 1 ms delay, whichever of them started the
        // request.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.tv_select://选择确定
                // At least one package must be ticked before the page can return.
                if (selectedIds.isEmpty()) {
                    ToastUtils.showToastAlt(context, "请选择套餐！");
                } else {
                    //选择完成，返回修改界面
                    Intent intent  = new Intent();
                    // The ids go back as an Object[] of Integer values through the Serializable
                    // form of putExtra, in ascending order.
                    intent.putExtra("selectSet",selectedIds.toArray());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}

/*
 * Shows a pageable list of course packages with pull-to-refresh and load-more. In settings mode
 * each row offers edit and delete; in selection mode tapping a row fetches that package's items
 * and returns them. newInstance stores the mode in the arguments, initView reads it and builds the
 * adapter and refresh listeners, and lazyInitData starts the first load. Packages are edited on a
 * separate screen opened in a container activity, and when that screen reports a save through
 * event 682 the list reloads from page 1. packages, pageIndex and selectedItem are shared between
 * the list callbacks and the network callbacks.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 理疗套餐：function 1 为套餐设置（新建、编辑、删除），function 0 为开理疗时选用套餐（带回套餐的项目明细）
 */
public class CourseProPackageFragment extends BaseFragment {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    public BaseAdapter adapter;
    /**
     * Defaults to settings mode when no mode argument is given.
     */
    public int function = 1;
    /**
     * The last page that loaded successfully; load-more asks for the page after it.
     */
    public int pageIndex = 1;
    /**
     * Backing list handed to the adapter, so it is only changed in place and never reassigned.
     */
    public List<CoursePackageResultBean.ListBean> packages = new ArrayList<>();
    /**
     * The row tapped most recently; deletePackage and choosePackage act on it, so it must be set
     * before either one runs.
     */
    public CoursePackageResultBean.ListBean selectedItem;

    public static CourseProPackageFragment newInstance(int function) {
        CourseProPackageFragment fragment = new CourseProPackageFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_pro_package;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers with the event bus so that onEventMainThread receives the save notification.
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // 682：套餐已保存
        if (event != null && event.getEventCode() == 682) {
            loadPackages(true);
        }
    }

    @OnClick({R.id.ll_add_pro_package})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_add_pro_package) {
            Bundle tBundle = new Bundle();
            // Opens the package editor in add mode, with no item passed.
            tBundle.putInt("function", 0);
            ContainerActivity.startFragment(mActivity, AddProPackageFragment.class.getCanonicalName(), tBundle);
        }
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            function = getArguments().getInt("function", 1);
        }
        (adapter = new BaseAdapter<CoursePackageResultBean.ListBean, BaseViewHolder>(R.layout.item_course_package, packages) {
            @Override
            public void convert(BaseViewHolder helper, CoursePackageResultBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getPackageName());
                helper.setText(R.id.tv_detail, item.getCourses());
                helper.setText(R.id.tv_price, "￥" + item.getPrice());
                helper.setText(R.id.tv_day, item.getEffectiveDay() + "天");
                helper.setText(R.id.tv_time, item.getDescs());
                // Edit and delete are visible only in settings mode, so in selection mode the row
                // root is the only target the user can tap.
                helper.getView(R.id.tv_edit).setVisibility(function == 1 ? View.VISIBLE : View.GONE);
                helper.getView(R.id.tv_del).setVisibility(function == 1 ? View.VISIBLE : View.GONE);
                helper.addOnClickListener(R.id.ll_item_root);
                helper.addOnClickListener(R.id.tv_edit);
                helper.addOnClickListener(R.id.tv_del);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap that follows another too closely, so a single tap cannot open the
                // editor or send the detail request twice.
                if (AppUtils2.isFastClick()) return;
                // The tapped row is stored first, so the delete dialog callback and choosePackage,
                // which run later, still know which package to use even if the list reloads in the
                // meantime.
                selectedItem = packages.get(position);
                if (view.getId() == R.id.tv_edit) {
                    Bundle tBundle = new Bundle();
                    tBundle.putInt("function", 1);
                    tBundle.putParcelable("itemBean", selectedItem);
                    ContainerActivity.startFragment(mActivity, AddProPackageFragment.class.getCanonicalName(), tBundle);
                } else if (view.getId() == R.id.tv_del) {
                    AppUtils2.buildDialog(mActivity, "删除", "确认删除这个套餐嘛？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            if (action.equals(DialogAction.POSITIVE)) {
                                deletePackage();
                            }
                        }
                    }).show();
                } else if (function == 0) {
                    // A tap on the row itself does nothing in settings mode; only selection mode
                    // loads the package details.
                    choosePackage();
                }
            }
        });
        AppUtils2.setEmptyView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPackages(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPackages(false);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyInitData() {
        loadPackages(true);
    }

    public void loadPackages(final boolean refreshBool) {
        // A refresh always asks for page 1 and load-more asks for the page after the last loaded
        // one; for example, with pageIndex 2, load-more requests page 3.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadCoursePackages(requestPage, new BodyParameterCourseManagement(null, null),
                new ApiObserver<CoursePackageResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(CoursePackageResultBean rootBean) {
                        // pageIndex advances only once a response arrives, so a failed load-more
                        // asks for the same page again next time.
                        pageIndex = requestPage;
                        if (refreshBool) {
                            pageIndex = 1;
                            // A refresh replaces the list and switches load-more back on, since an
                            // earlier end of data may have turned it off.
                            packages.clear();
                            refresh.setNoMoreData(false);
                        }
                        if (rootBean != null && rootBean.getList() != null) {
                            packages.addAll(rootBean.getList());
                        }
                        // Loading stops once the rows held reach the server total; for example,
                        // with a total of 25 and 25 rows held, load-more is switched off. A null
                        // response also ends loading.
                        if (rootBean == null || packages.size() >= rootBean.getTotal()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        // The whole list is redrawn, because a refresh can replace every row.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Both the refresh and the load-more indicators are finished with a 1 ms
                        // delay; refresh is checked for null because the bindings may already be
                        // cleared when the response arrives.
                        if (refresh != null) {
                            refresh.finishRefresh(1);
                            refresh.finishLoadMore(1);
                        }
                    }
                });
    }

    private void deletePackage() {
        ApiRepository.getInstance().deleteCoursePackage(selectedItem.getId(), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                // Only the exact result "true" counts as deleted; any other value leaves the list
                // as it is and shows no message.
                if ("true".equals(result)) {
                    ToastUtils.show(mContext, "删除成功！");
                    loadPackages(true);
                }
            }
        });
    }

    /**
     * 选用套餐：取套餐的项目明细交给开理疗页（事件 684）
     */
    private void choosePackage() {
        ApiRepository.getInstance().loadCoursePackageDetails(new BodyParameterCourseManagement(selectedItem.getId()),
                new ApiObserver<List<CoursePackageDetailBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<CoursePackageDetailBean> rootList) {
                        // A null result or a package with no items leaves the screen open and
                        // posts nothing.
                        if (rootList != null && !rootList.isEmpty()) {
                            AppUtils2.postEvent(new EventCenter<>(684, rootList));
                            mActivity.finish();
                        }
                    }
                });
    }
}

/*
 * Shows the professional course services as a paged, pull-to-refresh list and lets the user add,
 * edit or delete services from it. The list is filtered by a search keyword, a category and a
 * checkbox. initData builds the adapter and RecyclerView, wires the refresh callbacks and starts
 * the first auto refresh, then builds the category popup and fetches the categories. Search,
 * reset, a category pick, the checkbox and event 681 all call refresh.autoRefresh, whose listener
 * calls loadServices(true); load-more calls loadServices(false). The shared services list backs
 * the adapter, while pageIndex and refreshSeq track the paging and which refresh response is
 * current.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CourseCategoryBean;
import com.lanvilix.zhenlian.module.working.bean.CourseServiceResultBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import androidx.annotation.NonNull;

import app.dialog.OptionPopupWindow;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CourseProServiceFragment extends BaseFragment {

    /**
     * Puts mRoleId into the fragment arguments under the key "function".
     */
    public static CourseProServiceFragment newInstance(int mRoleId) {
        CourseProServiceFragment fragment = new CourseProServiceFragment();
        Bundle args = new Bundle();
        args.putInt("function", mRoleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course_pro_service;
    }

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    public BaseAdapter adapter;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    @BindView(R.id.cb_agreement)
    public CheckBox cb_agreement;
    public OptionPopupWindow filterPopup;

    public CourseServiceResultBean.ListBean selectedItem;

    /**
     * Position i in this list is option i in filterPopup, because loadCategories fills both from
     * it; onOptionSelected depends on this to turn a chosen position back into a name.
     */
    public List<String> categoryNames = new ArrayList<>();// 类别信息使用数组存储 ，刷新用

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
    /**
     * null means no keyword; the value goes unchanged into BodyParameterCourseManagement.
     * performSearch stores the raw text, while the text watcher stores it trimmed.
     */
    public String searchKeyword=null;
    /**
     * Events are acted on only while the fragment is visible, and ones that arrive while it is
     * hidden are dropped rather than queued; 680 reloads the categories and 681 reruns the list
     * refresh with the current filters.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
       if(event!=null&&isVisible()) {
            if (event.getEventCode() == 680) {
                loadCategories();
            }
            if (event.getEventCode() == 681) {
                refresh.autoRefresh();
            }
         }
    }
    @OnClick({R.id.ll_add_pro_service, R.id.tv_shaixuan, R.id.tv_search, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_pro_service:
                ContainerActivity.startFragment(mActivity, AddProServicesFragment.class.getCanonicalName());
                break;
            case R.id.tv_search: //搜索
                performSearch();
                break;
            case R.id.tv_reset: //重置
                resetSearch();
                break;
            case R.id.tv_shaixuan: //筛选
                //选择类型
                filterPopup.showPopupWindow((View) tv_shaixuan.getParent());
                break;
        }
    }
    /**
     * 重置搜索框
     */
    private void resetSearch(){
        // When the field has focus, setText("") fires afterTextChanged, which clears the list and
        // starts its own page-1 load; autoRefresh then starts another, and the later refresh
        // sequence is the one applied.
        et_search.setText("");
        searchKeyword = null;
        refresh.autoRefresh();
    }
    /**
     * The keyword is taken untrimmed, so "a " searches with its trailing space, unlike the text
     * watcher.
     */
    public void performSearch() {
        AppUtils2.hideKeyboard(mActivity);
        searchKeyword = et_search.getText().toString();
        refresh.autoRefresh();
    }

    @Override
    public void initView() {
        setListeners();
    }
    private void setListeners(){

        // Returning false leaves Enter to the EditText's normal handling; a View holds one
        // OnKeyListener, so of this one and the identical one in initRecyclerView, only the last
        // one set takes effect.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    performSearch();
                }
                return false;
            }
        });


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made while the field is unfocused, such as resetSearch's setText when
                // focus is elsewhere, do not start a load from here.
                if (!et_search.hasFocus()) return;
                searchKeyword = et_search.getText().toString().trim();
                // For an empty query the list is blanked at once, before the reload below returns.
                if (TextUtils.isEmpty(searchKeyword)) {
                    services.clear();
                    adapter.notifyDataSetChanged();
                }
                // Runs on every keystroke with no debounce, so responses can arrive out of order;
                // loadServices applies only the latest refresh.
                loadServices(true);
            }
        });
        // Checked sends a null status and unchecked sends status 1; see loadServices.
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refresh.autoRefresh();
            }
        });
    }
    @Override
    protected void lazyInitData() {

    }


    @Override
    public void initData() {
        initRecyclerView();
        initFilterPopup();

        AppUtils2.submitCode("201403000", mActivity);
    }

    /**
     * The adapter wraps the services list itself, so every change to services needs
     * notifyDataSetChanged to show on screen. A child click on tv_edit or tv_del looks up its row
     * with services.get(position) and stores it in selectedItem, which invokeEdit and invokeDelete
     * then read.
     */
    public void initAdapter()  {
       (adapter = new BaseAdapter<CourseServiceResultBean.ListBean, BaseViewHolder>(R.layout.item_course_service, services) {
            @Override
            public void convert(BaseViewHolder helper, CourseServiceResultBean.ListBean item) {

                // Rows are recycled, so tv_state visibility is set for every status.
                if(item.getStatus()==1){
                    helper.getView(R.id.tv_state).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setText(R.id.tv_type, item.getTypeName());
                helper.setText(R.id.tv_time, item.getDescs());
                // Cost and price get a "￥" prefix; the two cycle numbers are turned into strings
                // with +"" before setText.
                helper.setText(R.id.tv_func, "￥"+item.getCost());
                helper.setText(R.id.tv_jianmianjine, "￥"+item.getPrice());
                helper.setText(R.id.tv_yifu, item.getVisitCycle()+"");
                helper.setText(R.id.tv_chengben, item.getNursingCycle()+"");
                helper.addOnClickListener(R.id.tv_del);
                helper.addOnClickListener(R.id.tv_edit);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps rejected by AppUtils2.isFastClick return before selectedItem changes.
                if (AppUtils2.isFastClick()) return;

                // selectedItem is set before either branch, so the confirmed delete later acts on
                // the row tapped last.
                selectedItem = services.get(position);

                switch (view.getId()) {
                    case R.id.tv_edit:
                        invokeEdit();
                        break;
                    case R.id.tv_del:

                        MaterialDialog dialog = AppUtils2.buildDialog(mActivity,
                                "删除","确认删除这个服务项目嘛？"
                                ,new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                        // Only the positive button deletes; any other action does
                                        // nothing here.
                                        if(action.equals(DialogAction.POSITIVE)){
                                            invokeDelete();
                                        }
                                    }
                                });
                        dialog.show();
                        break;
                }
            }
        });
    }
    private void invokeEdit() {//编辑服务
        Bundle tBundle = new Bundle();
        // function 1 opens AddProServicesFragment for editing selectedItem; the add button passes
        // no bundle, ContainerActivity hands the form an empty one, which reads as function 0.
        tBundle.putInt("function", 1);
        // The row is passed as a Parcelable, so selectedItem must hold the row from the latest
        // child click.
        tBundle.putParcelable("itemBean", selectedItem);

        ContainerActivity.startFragmentWithBundle(mActivity, AddProServicesFragment.class.getCanonicalName(), tBundle);
    }
    private void invokeDelete() {//删除服务
        // Deletes by id. Only a body equal to "true" counts as success and reloads page 1; any
        // other body shows no message and leaves the list unchanged.
        ApiRepository.getInstance().deleteCourseService(selectedItem.getId(), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String tDoctorInfo) {
                if("true".equals(tDoctorInfo)){
                    ToastUtils.showToast(mContext,"删除成功！");
                    loadServices(true);
                }
            }
        });
    }


    /**
     * loadServices clears this list on a refresh and appends each later page to it.
     */
    public List<CourseServiceResultBean.ListBean> services = new ArrayList<>();

    public void initRecyclerView() {
        initAdapter();
        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        adapter.notifyDataSetChanged();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    performSearch();
                }
                return false;
            }
        });

        // autoRefresh calls elsewhere reach loadServices(true) through this listener.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadServices(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadServices(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        refresh.autoRefresh();//第一次进入触发自动刷新
    }
    /**
     * Last page loaded successfully; only a current response in loadServices updates it.
     */
    public int pageIndex = 1;
    /**
     * Each refresh request increments this; a response whose captured seq no longer matches has
     * been superseded and is ignored. Load-more captures the current value without incrementing
     * it, so a refresh started during a load-more also discards that load-more's page.
     */
    private int refreshSeq;
    public void loadServices(final boolean refreshBool) {

        // The "全部" entry means no category and is sent as null; any other label is sent as
        // typeName.
        String typeName = tv_shaixuan.getText().toString();
        if (typeName.equals("全部")) {
            typeName = null;
        }
        // Unchecked limits the request to status 1; checked sends null instead.
        Integer status = 1;
        if (cb_agreement.isChecked()) {
            status = null;
        }
        BodyParameterCourseManagement bodyParameter = new BodyParameterCourseManagement(searchKeyword, status, null);
        bodyParameter.typeName = typeName;

        // Refresh always requests page 1 and load-more the page after pageIndex; pageIndex takes
        // the page only on success, so a failed load-more is asked for again. Page size is 15.
        final int page = refreshBool ? 1 : pageIndex + 1;
        final int seq = refreshBool ? ++refreshSeq : refreshSeq;
        ApiRepository.getInstance().loadCourseServices(page, 15, bodyParameter, new ApiObserver<CourseServiceResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(CourseServiceResultBean  rootBean) {
                // unbind sets refresh to null, so a response arriving after the views are released
                // is dropped here.
                if (refresh == null || seq != refreshSeq) return;
                pageIndex = page;
                if (refreshBool) {
                    pageIndex = 1;
                    services.clear();
                    refresh.setNoMoreData(false);
                }

                if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                    services.addAll(rootBean.getList());
                }
                // Example with a total of 32 and pages of 15: services grows 15, 30, then 32, and
                // 32 >= 32 ends paging. An empty list or a null body also ends paging.
                if (services.size() == 0 || rootBean == null || services.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                // Stops whichever spinner, refresh or load-more, started this request.
                super.onEndNetwork();
                endNetworkRefresh();
            }
        });
    }
    private void endNetworkRefresh(){
        if(refresh == null) return;
        // In SmartRefreshLayout the int argument is a delay in milliseconds, so both finish after
        // 1 ms.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
    public void initFilterPopup() {
        // The popup and its listener are created once; later calls only reload the categories.
        if (filterPopup == null) {
            filterPopup = new OptionPopupWindow(mContext);
            filterPopup.setOnOptionSelectListener(new OptionPopupWindow.OnOptionSelectListener() {
                @Override
                public void onOptionSelected(int postion) {
                    // postion indexes categoryNames, which must still match the options the popup
                    // is showing.
                    tv_shaixuan.setText(categoryNames.get(postion));
                    refresh.autoRefresh();
                }
            });
        }
        loadCategories();
    }

    private void loadCategories(){
        ApiRepository.getInstance().loadCourseCategories(new ApiObserver<List<CourseCategoryBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<CourseCategoryBean> tList) {
                // "全部" is always first, so index 0 means no category filter; a null list leaves
                // only that entry, which also becomes the popup's default text.
                categoryNames.clear();
                categoryNames.add("全部");
                if (tList != null) {
                    for(CourseCategoryBean courseCategoryBean:tList){
                        categoryNames.add(courseCategoryBean.getCategoryName());
                    }
                }
                filterPopup.setDefaultText(categoryNames.get(0));
                filterPopup.setOptions(categoryNames);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


}

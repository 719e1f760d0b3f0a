/*
 * Runs the screen for creating or editing a course package: it fills the form from the "itemBean"
 * argument when "function" is 1, shows the package's course details in a RecyclerView, and sends
 * them with the name, price, days and note to ApiRepository.saveCoursePackage. Details are added
 * or edited in AddProPackageServiceFragment, which receives courseList in its arguments. Its
 * results come back as EventCenter code 683 and are written into the adapter, either at
 * editingPosition or at the top. courseList is the single list shared by the adapter, the detail
 * loader, the delete action and the save request. initAdapter must run before details load or
 * events arrive, because both call into adapter.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCoursePackageSave;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageResultBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * description: 添加/编辑套餐
 */
public class AddProPackageFragment extends BaseFragment {

    /**
     * 最上方标题
     */
    @BindView(R.id.tv_title)
    public TextView tv_title;
    /**
     * 名称
     */
    @BindView(R.id.et_pro_name)
    public EditText et_pro_name;
    /**
     * 售价
     */
    @BindView(R.id.et_price)
    public EditText et_price;
    /**
     * 有效天数
     */
    @BindView(R.id.et_effective_day)
    public EditText et_effective_day;
    @BindView(R.id.et_note)
    public EditText et_note;
    /**
     * 继续添加
     */
    @BindView(R.id.cb_agreement)
    public CheckBox cb_agreement;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    /**
     * 0 新建 1 编辑
     */
    public int functionType = 0;
    /**
     * 适配器
     */
    public BaseAdapter adapter;
    /**
     * 已配置的项目
     */
    public List<CoursePackageDetailBean> courseList = new ArrayList<>();
    /**
     * 当前选中的项目
     */
    public CoursePackageDetailBean selectedCourse;
    /**
     * 当前编辑在第几个
     */
    public int editingPosition = -1;
    /**
     * 传递进来的对象
     */
    public CoursePackageResultBean.ListBean packageBean;

    /**
     * Returning true opts this fragment into the event-bus binding that onEventMainThread below
     * depends on.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            // Events are ignored until isCreated is set; code 683 carries exactly one
            // CoursePackageDetailBean as its data.
            if (isCreated && event.getEventCode() == 683) {
                CoursePackageDetailBean tBean = (CoursePackageDetailBean) event.getData();
                // Event position 1 means an existing detail was edited: it replaces the row chosen
                // in onItemChildClick, and editingPosition goes back to -1. Any other value
                // inserts the new detail at index 0, so it is shown first.
                if (event.getEventPosition() == 1) {
                    //更新
                    adapter.setData(editingPosition, tBean);
                    editingPosition = -1;
                } else {
                    //新建
                    adapter.addData(0, tBean);
                }
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_pro_combo;
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void initView() {
        initAdapter();
    }

    @Override
    public void initData() {
        loadEditArguments();
    }

    public void loadEditArguments() {
        // A missing "function" key gives 0, which is create mode: the form stays empty and the
        // continue-adding checkbox stays visible. A value of 1 reads the passed package, hides the
        // checkbox, fills the fields and fetches its details.
        functionType = getArguments().getInt("function", 0);
        if (functionType == 1) {
            //编辑
            packageBean = getArguments().getParcelable("itemBean");
            tv_title.setText("编辑套餐");
            cb_agreement.setVisibility(View.GONE);
            et_pro_name.setText(packageBean.getPackageName());
            et_price.setText(packageBean.getPrice() + "");
            et_effective_day.setText(packageBean.getEffectiveDay() + "");
            et_note.setText(packageBean.getDescs());
            loadCourseDetails(true);
        }
    }

    /**
     * Called after a successful save when the checkbox is ticked; it also empties the shared
     * courseList, so the next package starts with no details.
     */
    private void resetForm() {
        et_pro_name.setText("");
        et_price.setText("");
        et_effective_day.setText("");
        et_note.setText("");
        courseList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        (adapter = new BaseAdapter<CoursePackageDetailBean, BaseViewHolder>(R.layout.item_course_combo_detail, courseList) {
            @Override
            public void convert(BaseViewHolder helper, CoursePackageDetailBean item) {
                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setText(R.id.tv_time, item.getDescs());
                helper.setText(R.id.tv_func, "￥" + item.getOriginalPrice());
                helper.setText(R.id.tv_jianmianjine, "￥" + item.getPrice());
                // The row total is unit price times count, passed through roundHalfUpAlt with 2;
                // for example, price 12.5 and count 4 give 50.0 before that call.
                double totalMoney = AppUtils2.roundHalfUpAlt(item.getPrice() * item.getTotalCount(), 2);
                helper.setText(R.id.tv_all_money, "￥" + totalMoney);
                helper.setText(R.id.tv_yifu, item.getTotalCount() + "");
                helper.setText(R.id.tv_huli, item.getNursingCycle() + "");
                // Registering both ids routes taps on them to onItemChildClick below, with the row
                // position.
                helper.addOnClickListener(R.id.tv_del);
                helper.addOnClickListener(R.id.tv_edit);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that isFastClick reports as too quick is dropped, so one double tap cannot
                // open two editors or two dialogs.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                // Both branches record the row; the edit branch relies on it when the code-683
                // update event writes back at editingPosition.
                editingPosition = position;
                selectedCourse = courseList.get(editingPosition);
                switch (view.getId()) {
                    case R.id.tv_edit:
                        openEditService();
                        break;
                    case R.id.tv_del:
                        MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "删除", "确认删除这个疗程套餐嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    // The row is removed only on the positive button, using the
                                    // position captured when the row was tapped.
                                    AddProPackageFragment.this.adapter.remove(position);
                                }
                            }
                        });
                        dialog.show();
                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        rv_content.setBackgroundResource(R.color.gray_bg_t);
        adapter.notifyDataSetChanged();
    }

    /**
     * 调用服务：获取疗程详情列表
     */
    public void loadCourseDetails(boolean refreshBool) {
        ApiRepository.getInstance().loadCoursePackageDetails(new BodyParameterCourseManagement(packageBean.getId()),
                new ApiObserver<List<CoursePackageDetailBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<CoursePackageDetailBean> rootList) {
                        // A null or empty reply leaves the current list and adapter unchanged.
                        if (rootList != null && !rootList.isEmpty()) {
                            courseList.clear();
                            courseList.addAll(rootList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * 编辑项目及套餐明细
     */
    private void openEditService() {
        Bundle tBundle = new Bundle();
        tBundle.putInt("function", 1);
        tBundle.putParcelable("itemBean", selectedCourse);
        // The cast holds because courseList is created as an ArrayList and is never reassigned in
        // this class.
        tBundle.putParcelableArrayList("mCourseList", (ArrayList) courseList);
        ContainerActivity.startFragment(mActivity, AddProPackageServiceFragment.class.getCanonicalName(), tBundle);
    }

    /**
     * 添加项目及套餐明细
     */
    private void openAddService() {
        Bundle tBundle = new Bundle();
        tBundle.putInt("function", 0);
        tBundle.putParcelableArrayList("mCourseList", (ArrayList) courseList);
        ContainerActivity.startFragment(mActivity, AddProPackageServiceFragment.class.getCanonicalName(), tBundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.back, R.id.ll_add_pro, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back: //返回
                mActivity.finish();
                break;
            case R.id.ll_add_pro: //添加疗程
                openAddService();
                break;
            case R.id.save: //保存
                AppUtils2.hideKeyboard(mActivity);
                saveCoursePackage();
                break;
            default:
        }
    }

    /**
     * 保存
     */
    public void saveCoursePackage() {
        // Checks run in order and stop at the first failure, each showing a toast: name, then
        // price, then days, then at least one detail. Only an exactly empty name fails the first
        // check.
        String name = et_pro_name.getText().toString();
        if ("".equals(name)) {
            ToastUtils.show(mContext, "请输入名称！");
            return;
        }
        String priceText = et_price.getText().toString();
        double priceDouble = 0;
        try {
            priceDouble = Double.parseDouble(priceText);
        } catch (NumberFormatException ignored) {
        }
        // Unparsable text leaves the value at 0, so "abc", "0" and "-5" are all rejected, while
        // "12.5" passes.
        if (priceDouble <= 0) {
            ToastUtils.show(mContext, "请输入合理的售价！");
            return;
        }

        String text = et_effective_day.getText().toString();
        int effectiveDay = 0;
        try {
            effectiveDay = Integer.parseInt(text);
        } catch (NumberFormatException ignored) {
        }
        // Integer.parseInt rejects decimals, so "30.5" falls back to 0 and fails here, while "30"
        // passes.
        if (effectiveDay <= 0) {
            ToastUtils.show(mContext, "请输入合理有效期！");
            return;
        }
        if (courseList.isEmpty()) {
            ToastUtils.show(mContext, "请添加项目！");
            return;
        }
        String note = et_note.getText().toString();
        BodyParameterCoursePackageSave parameter = new BodyParameterCoursePackageSave();
        parameter.packageName = name;
        parameter.price = priceDouble;
        parameter.effectiveDay = effectiveDay;
        // The request gets its own copy of the details, so a later resetForm clearing courseList
        // does not empty the request already built.
        parameter.detailList.clear();
        parameter.detailList.addAll(courseList);
        parameter.descs = note;
        // packageBean is only set in edit mode, so a new package is sent without an id.
        if (packageBean != null) {
            parameter.id = packageBean.getId();
        }
        ApiRepository.getInstance().saveCoursePackage(parameter, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootList) {
                // Only the reply string "true" counts as success; it then posts event code 682 and
                // either clears the form for another entry or closes the activity.
                if ("true".equals(rootList)) {
                    ToastUtils.show(mContext, "保存成功！");
                    AppUtils2.postEvent(new EventCenter(682));
                    if (cb_agreement.isChecked()) {//继续添加
                        resetForm();
                    } else {
                        mActivity.finish();
                    }
                }
            }
        });
    }
}

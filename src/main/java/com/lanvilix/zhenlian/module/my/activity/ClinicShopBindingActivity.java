/*
 * Shows the single head-store record linked to this clinic. It lets the user accept or reject a
 * pending bind request, or apply to unbind. init builds the adapter and the click handler, then
 * refreshAll issues two requests: loadShopList puts the returned record into shopList, and
 * loadCurrentBinding stores the status record in currentBinding. A row takes its name from
 * shopList but its status text and buttons from currentBinding, so both responses redraw it.
 * Accepting or rejecting closes the screen on success, while an unbind application reloads both
 * records.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.dialog.EditReasonPopup;
import app.dorrevik.WarmTipDialog;
import app.net.ApiObserver;
import app.popup.DosagePopup;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 绑定诊所列表
 */
public class ClinicShopBindingActivity extends BaseActivity {
    public int selectedPosition = 1;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Holds at most one entry, because loadShopList clears the list before adding the single
     * returned record.
     */
    public List<RetailShopResultBean.ListBean> shopList = new ArrayList<>();
    public BaseAdapter adapter;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    /**
     * Stays null until loadCurrentBinding receives a non-null record. While it is null, rows show
     * an empty status and both buttons stay hidden, so no action can be triggered.
     */
    public RetailShopResultBean.ListBean currentBinding = null;


    @Override
    public int getView() {
        return R.layout.activity_circle_message_list;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("关联的总店");
        // First resets both buttons to GONE and the status text to "", because recycled views keep
        // their previous state. For example, status 2 shows both buttons and status 4 shows "已停用".
        // A status outside 1 to 4 leaves "未知".
        adapter = new BaseAdapter<RetailShopResultBean.ListBean, BaseViewHolder>(R.layout.item_clinic_shop_binding, shopList) {
            @Override
            public void convert(BaseViewHolder helper, RetailShopResultBean.ListBean item) {
                ImageView iv_avatar = helper.getView(R.id.iv_avatar);
                helper.setText(R.id.tv_org_name, item.getOrgName());
                TextView tv_function = helper.getView(R.id.tv_function);
                TextView tv_agreement = helper.getView(R.id.tv_agreement);
                tv_function.setVisibility(View.GONE);
                tv_agreement.setVisibility(View.GONE);
                helper.setText(R.id.tv_name, "");
                if (null != currentBinding) {
                    String statusStr = "未知";
                    int status = currentBinding.getStatus();
                    //状态（1待激活、2待绑定、3已绑定、4已停用）
                    if (status == 1) {
                        statusStr = "待激活";
                    } else if (status == 2) {
                        statusStr = "待绑定";
                        tv_function.setVisibility(View.VISIBLE);
                        tv_agreement.setVisibility(View.VISIBLE);
                    } else if (status == 3) {
                        //removeBindApply  解绑申请（1申请中、2已绑定）
                        if (currentBinding.getRemoveBindApply() == 1) {
                            statusStr = "解除审核中";
                        } else {
                            if (currentBinding.getRemoveBindApply() == 2) {
                                statusStr = "已绑定";
                                tv_function.setVisibility(View.GONE);
                                tv_agreement.setText("再次申请解绑");
                                tv_agreement.setVisibility(View.VISIBLE);
                            } else {
                                statusStr = "已绑定";
                                tv_function.setVisibility(View.GONE);
                                tv_agreement.setText("申请解绑");
                                tv_agreement.setVisibility(View.VISIBLE);
                            }

                        }
                    } else if (status == 4) {
                        statusStr = "已停用";
                    }
                    helper.setText(R.id.tv_name, statusStr);
                }
                //父类监听的话，还是支持多点击事件
                helper.addOnClickListener(R.id.tv_agreement);
                helper.addOnClickListener(R.id.tv_function);
            }
        };
        // The empty view shows until loadShopList adds the row.
        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes shopList, which holds at most one item. The item only supplies
                // the organisation name for the dialog text.
                RetailShopResultBean.ListBean item = shopList.get(position);
                switch (view.getId()) {
                    // tv_function is the reject action: confirming the tip dialog calls
                    // submitBindDecision(0). The string the dialog passes to its listener is
                    // ignored.
                    case R.id.tv_function:
                        WarmTipDialog tCommonTipsDialog = new WarmTipDialog(ClinicShopBindingActivity.this.mContext);
                        tCommonTipsDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                            @Override
                            public void onUnitConfirmed(String value) {
                                submitBindDecision(0);
                            }
                        });
                        tCommonTipsDialog.setTitleVisible(false);
                        tCommonTipsDialog.setContent(String.format("拒绝【%s】\n总店绑定申请", item.getOrgName()));
                        tCommonTipsDialog.show();
                        break;
                    case R.id.tv_agreement:
                        // One button serves two actions. When the bound status is 3, it collects a
                        // reason and applies to unbind. Otherwise it confirms agreement and calls
                        // submitBindDecision(1).
                        if (currentBinding != null && currentBinding.getStatus() == 3) {
                            //已绑定申请解绑
                            EditReasonPopup editReasonDialog = new EditReasonPopup(ClinicShopBindingActivity.this.mActivity);
                            editReasonDialog.setTitle("申请解绑");
                            editReasonDialog.setReasonHint("请输入解绑原因");
                            editReasonDialog.setReasonCallback(new EditReasonPopup.ReasonCallback() {
                                @Override
                                public void onReasonSubmitted(String reason) {
                                    submitUnbind(reason);
                                }
                            });
                            editReasonDialog.show();
                        } else {
                            WarmTipDialog mCommonTipsDialog = new WarmTipDialog(ClinicShopBindingActivity.this.mContext);
                            mCommonTipsDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                                @Override
                                public void onUnitConfirmed(String value) {
                                    submitBindDecision(1);
                                }
                            });
                            mCommonTipsDialog.setTitleVisible(false);
                            mCommonTipsDialog.setContent(String.format("同意【%s】\n总店绑定申请", item.getOrgName()));
                            mCommonTipsDialog.show();
                        }
                        break;
                    default:
                        break;

                }
            }
        });
        adapter.notifyDataSetChanged();
        // Draws the empty list first, then starts both loads.
        refreshAll(true);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shows the loading dialog and sends the reason. On success both records are reloaded, so the
     * row can switch to the review label. The dialog is dismissed in onEndNetwork, after the base
     * implementation runs, and not in the success handler.
     */
    public void submitUnbind(String removeBindReason) {
        showLoadingDialog();
        ApiRepository.getInstance().applyRemoveBind(removeBindReason, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String stringBaseHttpResult) {
                ClinicShopBindingActivity.this.refreshAll(true);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                ClinicShopBindingActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * type is 1 for agree and 0 for reject, as passed by the click handler. On success it picks
     * the toast text from type and finishes the activity instead of reloading the list.
     */
    public void submitBindDecision(int type) {
        showLoadingDialog();
        ApiRepository.getInstance().handleBindApply(type, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String sss) {
                String tips = "拒绝绑定成功!";
                if (type == 1) {
                    tips = "同意绑定成功";
                }
                ToastUtils.showSuccess(ClinicShopBindingActivity.this.mContext, tips);
                ClinicShopBindingActivity.this.mActivity.finish();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                ClinicShopBindingActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * A false argument does nothing. With true, each request's handler redraws the adapter on its
     * own, so the row renders correctly whichever response comes first.
     */
    public void refreshAll(boolean refreshBool) {
        if (refreshBool) {
            loadShopList(refreshBool);
            loadCurrentBinding(refreshBool);
        }
    }

    public void loadShopList(boolean refreshBool) {
        ApiRepository.getInstance().loadRetailShopDetail(new ApiObserver<RetailShopResultBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(RetailShopResultBean.ListBean rootBean) {
                if (rootBean != null) {

                    // With refreshBool true, the single returned record replaces the list content.
                    // With false, the old content is only redrawn.
                    if (refreshBool) {
                        selectedPosition = 1;
                        shopList.clear();
                        shopList.add(rootBean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A null record empties the list, which brings the empty view back, and shows
                    // a warning toast.
                    shopList.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.showWarning(ClinicShopBindingActivity.this.mContext, "没有查询到相关信息！");
                }
            }
        });
    }

    public void loadCurrentBinding(boolean refreshBool) {
        ApiRepository.getInstance().loadRetailShopSingle(new ApiObserver<RetailShopResultBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(RetailShopResultBean.ListBean rootBean) {
                // A null response leaves the previous currentBinding in place, so the last known
                // status keeps showing.
                if (rootBean != null) {
                    currentBinding = rootBean;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}

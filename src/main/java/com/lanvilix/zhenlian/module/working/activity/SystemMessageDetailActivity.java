/*
 * Shows one system message passed in as a parcelable extra. For messages without an id, it lets
 * the user approve or refuse an unbind request. Messages with an id render their description as
 * HTML and call loadDetail. Messages without one show the plain description, an optional reason
 * line and the action buttons in ll_function. Refusing collects a reason in EditReasonPopup and
 * agreeing asks for confirmation in a tips dialog; both end in removeBind, which sends the reason
 * with the message's orgId and closes the screen on success.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.dialog.EditReasonPopup;
import app.net.ApiObserver;
import app.popup.DosagePopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public class SystemMessageDetailActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_message)
    public TextView tv_message;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.ll_function)
    public LinearLayout ll_function;

    /**
     * Set once in init; loadDetail and removeBind read it and rely on init having passed its null
     * check.
     */
    private SystemMessageBean message;

    @Override
    public int getView() {
        return R.layout.activity_system_message_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        // Hidden first so that only the branch for messages without an id shows the answer
        // buttons.
        ll_function.setVisibility(View.GONE);
        mTvTitle.setText("消息详情");
        // The extra must be present under "SystemMessageBean". createIntent only puts "fromType",
        // so an intent built there leaves message null and the screen closes.
        message = getIntent().getParcelableExtra("SystemMessageBean");
        if (message == null) {
            finish();
            return;
        }
        tv_name.setText(message.getTitle());
        // Whether the message has an id decides between the read-only view and the approve/refuse
        // view.
        if (!TextUtils.isEmpty(message.getId())) {
            if (!TextUtils.isEmpty(message.getDescription())) {
                // Parses the description as HTML, so tags in it become styled text instead of
                // showing literally.
                CharSequence text = Html.fromHtml(message.getDescription());
                tv_message.setText(text);
            } else {
                // An empty description shows a fixed placeholder instead of a blank line.
                tv_message.setText("未知");
            }
            loadDetail();
        } else {
            ll_function.setVisibility(View.VISIBLE);
            // This branch shows the description as plain text, with no HTML parsing.
            tv_message.setText(message.getDescription());
            // tv_time is reused for the request reason and becomes visible only when a reason
            // exists.
            if (!TextUtils.isEmpty(message.getRemoveBindReason())) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(String.format("申请理由：%s", message.getRemoveBindReason()));
            }
        }
    }

    public void loadDetail() {
        // Only called from the branch with a non-empty id, so the request always carries one.
        ApiRepository.getInstance().loadItemDetail(message.getId(),
                new ApiObserver<String>(mActivity) {

                    @Override
                    public void onHandleSuccess(String data) {

                    }
                });
    }

    @OnClick({R.id.tv_agreement_no, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement_no:
                // A new popup is built on each tap; its callback passes the typed reason to
                // removeBind.
                EditReasonPopup editReasonDialog = new EditReasonPopup(mActivity);
                editReasonDialog.setTitle("拒绝理由");
                editReasonDialog.setReasonHint("请输入拒绝理由");
                editReasonDialog.setReasonCallback(new EditReasonPopup.ReasonCallback() {
                    @Override
                    public void onReasonSubmitted(String reason) {
                        removeBind(reason);
                    }
                });
                editReasonDialog.show();
                break;
            case R.id.tv_agreement:
                AppUtils2.showCommonTipsDialog(mContext,
                        "温馨提示",
                        "是否同意解绑该分店，解绑成功后，将无法看到该门店的经营统计!",
                        "确定",
                        "取消",
                        new DosagePopup.OnUnitConfirmListener() {
                            @Override
                            public void onUnitConfirmed(String option) {
                                // Agreeing sends a null reason; only a refusal sends text.
                                removeBind(null);
                            }
                        });
                break;
            default:
                break;
        }
    }

    public void removeBind(String reason) {
        // The loading dialog shown here is dismissed in the onEndNetwork override below.
        showLoadingDialog();
        ApiRepository.getInstance().removeOrgBind(reason, message.getOrgId(), new ApiObserver<String>(mActivity) {

            @Override
            public void onHandleSuccess(String data) {
                ToastUtils.show(mContext, "成功！");
                // The screen closes only on success; otherwise it stays open so the user can try
                // again.
                finish();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    public void initView() {
        UserManager.clear();
    }

    public static Intent createIntent(Context context, int fromType) {
        Intent intent = new Intent(context, SystemMessageDetailActivity.class);
        intent.putExtra("fromType", fromType);
        return intent;
    }
}

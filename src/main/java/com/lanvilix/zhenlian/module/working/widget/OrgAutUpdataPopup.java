/*
 * Shows a centered popup with the organization's certification review status, using the layout for
 * the update flow. Views are bound first, then initData reads the approval status once from
 * UserDataUtils and picks the texts. Status 0 means pending and makes the button a plain "back"
 * action. Status 1 offers an update, and status 2 reports a rejection and shows tv_tips1. Tapping
 * the main button in any state other than pending posts event 558, and both buttons close the
 * popup.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;

import razerdp.basepopup.BasePopupWindow;

public class OrgAutUpdataPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_title, tv_tips, tv_tips1;
    private Button btn_go2aut;
    private int status;

    public OrgAutUpdataPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        bindEvent();
        initData();
    }

    private void initData() {
        // A null org info falls back to status 1, so the approved texts appear.
        status = UserDataUtils.getInstance().getOrgInfo() != null ? UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() : 1;
        tv_tips1.setVisibility(View.GONE);
        // Statuses outside 0 to 2 leave the layout texts as they are and tv_tips1 hidden.
        if (status >= 0) {
            if (status == 0) {
                tv_title.setText("您的认证资料正在审核中...");
                tv_tips.setText("审核结束后，我们会及时反馈结果\n请稍后再试！");
                btn_go2aut.setText("返回");
            } else if (status == 1) {
                tv_title.setText("您的认证资料已通过审核");
                tv_tips.setText("是否要更新认证资料！");
                btn_go2aut.setText("更新认证");
            } else if (status == 2) {
                tv_title.setText("认证不成功");
                tv_tips.setText("很抱歉，您的认证未通过！");
                btn_go2aut.setText("重新认证");
                tv_tips1.setVisibility(View.VISIBLE);
            }

        }
    }

    private void bindEvent() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_tips1 = (TextView) findViewById(R.id.tv_tips1);
        btn_go2aut = (Button) findViewById(R.id.btn_go2aut);
        findViewById(R.id.tv_close).setOnClickListener(this);
        btn_go2aut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go2aut:
                //跳转认证页面
                if (status != 0) {
                    APPUtil.post(new EventCenter<>(558));
                }
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        // The layout must supply a Button with id btn_go2aut, since the cast in bindEvent expects
        // one.
        return createPopupById(R.layout.custom_dialog_aut_update_org_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}

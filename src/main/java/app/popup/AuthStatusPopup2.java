/*
 * A centered popup that reads the organization's approval status from UserManager once, at
 * construction, and sets its title, tip text and action-button label to match status 0, 1 or 2.
 * The status is kept in a field so that onClick can decide whether the action button posts an
 * EventCenter event before it dismisses. The close view only dismisses. Views must be bound before
 * showStatus runs, because showStatus writes into the bound TextViews and button.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.session.UserManager;
import app.util2.AppUtils2;

import razerdp.basepopup.BasePopupWindow;

public class AuthStatusPopup2 extends BasePopupWindow implements View.OnClickListener{

    private TextView titleText;
    private TextView tipsText;
    private TextView extraTipText;
    private Button actionButton;

    /**
     * Set once by showStatus and read again in onClick; holds 1 when there is no org info.
     */
    private int approvalStatus;

    public AuthStatusPopup2(Context context) {
        super(context);
        this.setPopupGravity(Gravity.CENTER);
        bindViews();
        showStatus();
    }

    private void showStatus() {
        // With no org info the status falls back to 1, so the popup shows the status-1 texts.
        approvalStatus = UserManager.getInstance().getOrgInfo()!=null?UserManager.getInstance().getOrgInfo().getApprovalStatus():1;
        // Hidden first, so only the status-2 branch shows it.
        extraTipText.setVisibility(View.GONE);
        // A negative status, or one above 2, matches no branch, so the texts from the layout stay
        // as they are and the extra tip stays hidden.
        if(approvalStatus >= 0){
            if(approvalStatus==0){
                titleText.setText("您的认证资料正在审核中...");
                tipsText.setText("审核结束后，我们会及时反馈结果\n" +
                        "请稍后再试！");
                actionButton.setText("返回");
            }else if(approvalStatus==1){
                titleText.setText("您的认证资料已通过审核");
                tipsText.setText("是否要更新认证资料！");
                actionButton.setText("更新认证");
            }else if(approvalStatus==2){
                titleText.setText("认证不成功");
                tipsText.setText("很抱歉，您的认证未通过！");
                actionButton.setText("重新认证");
                extraTipText.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Must run before showStatus, which writes into these fields.
     */
    private void bindViews() {
        titleText = findViewById(R.id.tv_title);
        tipsText = findViewById(R.id.tv_tips);
        extraTipText = findViewById(R.id.tv_tips1);
        actionButton = findViewById(R.id.btn_go2aut);
        findViewById(R.id.tv_close).setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_go2aut) {
            // nothing to redo while the review is still pending
            if(approvalStatus != 0){
                // Posts an EventCenter built from 558 for every status but 0, then dismisses as
                // well.
                AppUtils2.postEvent(new EventCenter<>(558));
            }
            dismiss();
        } else if (id == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_aut_update_org_layout);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}

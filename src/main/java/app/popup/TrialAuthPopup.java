/*
 * Centred authentication dialog that also tracks trial use. Its texts come from the approval
 * status, which is read once when the popup is built. The owner calls updateTryDay with the trial
 * day count; this reveals a close row with a day counter and records trial use. saveTryUse marks
 * trial use in the session and writes a per-user flag to DiskCache, and it also runs whenever the
 * close row is tapped.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import app.util2.AppUtils2;

import app.session.UserManager;

import razerdp.basepopup.BasePopupWindow;

public class TrialAuthPopup extends BasePopupWindow implements View.OnClickListener {
    private int approvalStatus;
    private TextView tvTitle, tvTips, tvTips1, tvDay, goAuthButton;
    private LinearLayout closeLayout;
    /**
     * saveTryUse reads this value: 8 or more stores 0, and anything lower stores 1. It stays 0
     * until updateTryDay runs, so an early save stores 1.
     */
    public int tryDays = 0;

    public TrialAuthPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initViews();
        updateViewByStatus();
    }

    private void updateViewByStatus() {
        approvalStatus = UserManager.getInstance().getOrgInfo() != null ?
                UserManager.getInstance().getOrgInfo().getApprovalStatus() : 1;
        // tvTips1 stays hidden for every status, including 2.
        tvTips1.setVisibility(View.GONE);
        switch (approvalStatus) {
            case 0:
                tvTitle.setText("您的认证资料正在审核中...");
                tvTips.setText("审核结束后，我们会及时反馈结果\n请稍后再试！");
                goAuthButton.setText("返回");
                break;
            case 1:
                tvTitle.setText("您的认证资料已通过审核");
                tvTips.setText("是否要更新认证资料！");
                goAuthButton.setText("更新认证");
                break;
            case 2:
                tvTitle.setText("认证不成功");
                tvTips.setText("很抱歉，您的认证未通过！");
                goAuthButton.setText("重新认证");
                tvTips1.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 试用状态更新
     *
     * @param day 试用天数
     */
    public void updateTryDay(int day) {
        tryDays = day;
        // Needs non-null org info, because this line does not check for it. A day below 8 shows
        // the close row unless the status is 2; for example, day 3 shows "(3/7)". Day 8 or more
        // changes nothing here.
        if (day < 8 && UserManager.getInstance().getOrgInfo().getApprovalStatus() != 2) {
            closeLayout.setVisibility(View.VISIBLE);
            tvDay.setText(String.format("(%s/7)", day));
        }
        // A day below 8 also saves trial use unless the status is -1.
        if (day < 8 && UserManager.getInstance().getOrgInfo().getApprovalStatus() != -1) {
            saveTryUse();
        }
    }

    public void saveTryUse() {
        UserManager.getInstance().setTryUse(1);
        // The key is the user id followed by "tryUse", so id 42 gives "42tryUse".
        DiskCache.getInstance(getContext()).put(
                UserManager.getInstance().getUserInfo().getId() + "tryUse", tryDays >= 8 ? 0 : 1);
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvTips = findViewById(R.id.tv_tips);
        tvTips1 = findViewById(R.id.tv_tips1);
        goAuthButton = findViewById(R.id.btn_go2aut);
        closeLayout = findViewById(R.id.ll_close);
        tvDay = findViewById(R.id.tv_day);
        goAuthButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go2aut:
                if (approvalStatus != 0) {
                    AppUtils2.postEvent(new EventCenter<>(558));
                }
                dismiss();
                break;
            case R.id.tv_close:
            case R.id.ll_close:
                // Dismisses first, then saves, so closing before updateTryDay still writes 1
                // because tryDays is 0.
                dismiss();
                saveTryUse();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_aut_org_layout_new);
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

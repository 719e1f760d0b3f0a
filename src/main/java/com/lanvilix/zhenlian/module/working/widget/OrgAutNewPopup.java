/*
 * Shows a centered popup describing the organization's certification review state, plus a close
 * row tied to a remaining-day count. The constructor first looks up and binds the views, then
 * fills their texts from the approval status held by UserDataUtils. This order matters because
 * initData writes to the fields that bindEvent assigns. Callers may then call setDay, which can
 * reveal the close row and record a per-user "tryUse" value through setStatus. The main button
 * posts event 558 unless the review is pending, and the close row records that value before it
 * dismisses.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;

import razerdp.basepopup.BasePopupWindow;

public class OrgAutNewPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_title, tv_tips, tv_tips1, btn_go2aut, tv_day;
    private LinearLayout ll_close;
    private int status;
    /**
     * Stays 0 until setDay runs, so if setStatus runs first the stored value is 1, because 0 < 8.
     */
    int remainDay = 0;

    public OrgAutNewPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        bindEvent();
        initData();
    }

    private void initData() {
        // With no org info, status defaults to 1 and the popup shows the approved texts. A status
        // below 0 or above 2 leaves the layout's own texts in place.
        status = UserDataUtils.getInstance().getOrgInfo() != null ? UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() : 1;
        tv_tips1.setVisibility(View.GONE);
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
                tv_tips1.setVisibility(View.GONE);
            }

        }
    }

    public void setDay(int remainDay) {
        this.remainDay = remainDay;
        // Example: remainDay 3 with approval status 0 makes the row visible and sets the day text
        // to "(3/7)". Status 2 leaves the row at its layout visibility.
        if (remainDay < 8 && UserDataUtils.getInstance().getOrgInfo().getApprovalStatus()!=2){
            ll_close.setVisibility(View.VISIBLE);
            tv_day.setText(String.format("(%s/7)", remainDay));
        }
        // This check is separate from the one above. With status 2 and remainDay 3, the row is not
        // shown but setStatus still runs; status -1 skips it.
        if (remainDay < 8 && UserDataUtils.getInstance().getOrgInfo().getApprovalStatus()!=-1) {
            setStatus();
        }

    }
    public void setStatus(){
        UserDataUtils.getInstance().setStatus(1);
        // The key is the user id joined to "tryUse", and the value is 1 when remainDay is below 8,
        // else 0.
        DiskCache.getInstance(getContext()).put(UserDataUtils.getInstance().getUserInfo().getId()+"tryUse",remainDay < 8 ? 1 : 0);
    }

    private void bindEvent() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_tips1 = (TextView) findViewById(R.id.tv_tips1);
        btn_go2aut = (TextView) findViewById(R.id.btn_go2aut);
        ll_close = (LinearLayout) findViewById(R.id.ll_close);
        tv_day = (TextView) findViewById(R.id.tv_day);
        btn_go2aut.setOnClickListener(this);
        ll_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go2aut:
                //跳转认证页面
                if (status != 0) {
                    // When the review is pending (status 0), the button only dismisses the popup.
                    APPUtil.post(new EventCenter<>(558));
                }
                dismiss();
                break;
            case R.id.tv_close:
            case R.id.ll_close:
                dismiss();
                // Runs after dismiss, so closing always rewrites the stored flag from the current
                // remainDay.
                setStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        // The layout must contain every id that bindEvent looks up.
        return createPopupById(R.layout.custom_dialog_aut_org_layout_new);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Scales in on show and scales out on dismiss.
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}

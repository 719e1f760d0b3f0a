/*
 * Shows a centered popup for one reward, either a cash red packet or a coupon with its amount,
 * taken from a TaskMoneyBean. The popup cannot be closed by an outside touch or by back. The
 * sign-in button tells the server the reward was seen, sets isWindow to 1 on the bean, tells the
 * listener and closes the popup. The share button only shows a toast. setData has to run before
 * that button is tapped, since the request reads the bean's id.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.medknowledge.utils.StringUtils;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterShowMakeMoneyDialog;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class UserMakeMoneyPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_day;
    TextView tv_type;
    Context mContext;
    TextView tv_sign_in;
    /**
     * Called without a null check when the server accepts, so it must be set before the user taps
     * sign-in.
     */
    showDialogListener mShowDialogListener;
    MakeMoneyResultBean.TaskMoneyBean mTaskMoneyBean;
    double blance=0;
    public interface showDialogListener{
        void acceptDismiss();
    }
    public void setShowDialogListener(showDialogListener showDialogListener){
        this.mShowDialogListener=showDialogListener;
    }
    public MakeMoneyResultBean.TaskMoneyBean getData(){
         return mTaskMoneyBean;
    }

    public void setBlance(double blance) {
        this.blance = blance;
    }

    /**
     * Keeps the bean for getData and showMakeMoneyDialog; makeType 1 shows the cash amount, any
     * other value shows the coupon amount.
     */
    public void setData(MakeMoneyResultBean.TaskMoneyBean mTaskMoneyBean){
        this.mTaskMoneyBean=mTaskMoneyBean;
        if (mTaskMoneyBean.getMakeType()==1){//1 现金，否则优惠券
            tv_type.setText("现金红包");
            tv_day.setText(StringUtils.getString(mTaskMoneyBean.getCashAmount()));
        }else{
            tv_type.setText("优惠券");
            tv_day.setText(StringUtils.getString(mTaskMoneyBean.getCouponAmount()));
        }
    }

    public UserMakeMoneyPopup(Context context) {
        super(context);
        this.mContext=context;
        setPopupGravity(Gravity.CENTER);
        // With outside touch and back both turned off, the popup only closes through the success
        // callback in showMakeMoneyDialog.
        setAllowDismissWhenTouchOutside(false);
        setBackPressEnable(false);
        initView();
        bindEvent();
    }

    private void initView() {
        tv_day=(TextView) findViewById(R.id.tv_day);
        tv_type=(TextView) findViewById(R.id.tv_type);
        tv_sign_in=(TextView) findViewById(R.id.tv_sign_in);
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeiXin();

            }
        });
        tv_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMakeMoneyDialog();
            }
        });
    }

    private void shareToWeiXin() {
        ToastUtils.showShort(mContext,"暂不支持分享！");
    }

    private void bindEvent() {
    }

    /**
     * Sends a one-element list holding the bean's id and the value 1; mContext must be an Activity
     * for the observer cast.
     */
    private void showMakeMoneyDialog(){
        List<BodyParameterShowMakeMoneyDialog> listBody = new ArrayList<>();
        BodyParameterShowMakeMoneyDialog bean = new BodyParameterShowMakeMoneyDialog(mTaskMoneyBean.getId(),1);
        listBody.add(bean);
        HttpUtils.getInstance().showMakeMoneyDialog(listBody, new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String s) {
                // Updates the shared bean in place, so a caller holding it through getData sees
                // isWindow set to 1.
                mTaskMoneyBean.setIsWindow(1);
                mShowDialogListener.acceptDismiss();
                UserMakeMoneyPopup.this.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    public interface compeleteCallBack{
        void CallBack(OrgInfo bean);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_makemoney);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Scales in on show, and the dismiss animation uses the same helper with false to scale
        // out.
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}

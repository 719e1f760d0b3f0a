/*
 * Shows a modal that asks the user to accept the service agreement and privacy policy. The
 * constructor builds the body: a padded TextView whose text mixes plain sentences with two
 * clickable titles, each of which opens the agreement screen with its own title. Agreeing stores
 * true under "user_privacy_agreement" through SPUtils and closes the dialog. Declining runs the
 * base cancel handling and then finishes the host, so the dialog's context must be an Activity.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import circledemo.spannable.SpannableClickable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.study.widget.AbsDialog;
import com.lanvilix.zhenlian.utils.SPUtils;

import q.rorbin.badgeview.DisplayUtil;

public class ToastPrivacyDialog extends AbsDialog {
    private int itemImgColor;

    public ToastPrivacyDialog(Context context) {
        super(context);
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();

        setTitleText("服务协议和隐私政策");
        mTvOk.setText("同意");
        mTvCancel.setText("暂不使用");
        // The colour has to be read before the spans below are built, because setClickableUrlSpan
        // passes itemImgColor into each span's constructor.
        itemImgColor = getContext().getResources().getColor(R.color.blue);

        TextView subView = new TextView(mContext);
        ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subView.setLayoutParams(parentParams);
        // 8 dp is converted to pixels on every side, so the padding scales with screen density.
        subView.setPadding(DisplayUtil.dp2px(mContext, 8), DisplayUtil.dp2px(mContext, 8), DisplayUtil.dp2px(mContext, 8), DisplayUtil.dp2px(mContext, 8));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请你务必审慎阅读，充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、等个人信息。");
        builder.append("你可以在\"设置\"中查看、变更、删除、个人信息并管理你的授权。你可以阅读");
        // Each linked title is a separate SpannableString appended to the builder, so only the
        // bracketed title is clickable and the surrounding text is not.
        builder.append(setClickableUrlSpan("《服务协议》", "服务协议"));
        builder.append("和");
        builder.append(setClickableUrlSpan("《隐私政策》", "隐私政策"));
        builder.append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。");

        subView.setText(builder);

        setSubViewToParent(subView);
    }

    /**
     * The span covers the whole of info, from 0 to its length. A tap opens AgreementAcitivity with
     * title and the constant 1 after casting mContext to Activity. SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * text inserted at either edge outside the span.
     */
    private SpannableString setClickableUrlSpan(String info, String title) {
        SpannableString spannableString = new SpannableString(info);
        spannableString.setSpan(new SpannableClickable(itemImgColor) {
            @Override
            public void onClick(View widget) {
                AgreementAcitivity.open((Activity) mContext, title, 1);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }



    @Override
    protected void onClickOk() {
        // Only true is ever written here; nothing in this class clears the flag.
        SPUtils.getInstance(mContext).putBoolean("user_privacy_agreement", true);
        dismiss();
    }

    @Override
    protected void onClickCancel() {
        // After the base cancel handling, the host Activity is finished, so declining also closes
        // the screen that opened the dialog.
        super.onClickCancel();
        ((Activity) mContext).finish();
    }
}

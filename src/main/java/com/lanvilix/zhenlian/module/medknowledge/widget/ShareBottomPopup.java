/*
 * A bottom sheet with two share targets, a chat share and a moments share, that slides in and out.
 * The base class builds the content from onCreateContentView, and bindEvent then wires the
 * buttons. A tap calls selectConfirm, which hands the index to an outside listener if one is set
 * and otherwise builds and sends the share itself. func picks the content: 0 sends an
 * invite-to-register link, and 1 sends a zero-price purchase link. The purchase link uses shareId,
 * shareTitle and shareImgUrl, which must be set before the tap.
 */
package com.lanvilix.zhenlian.module.medknowledge.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.config.Config;
import com.lanvilix.zhenlian.config.ConfigDatas;
import com.lanvilix.zhenlian.utils.ShareUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享选择pop
 *
 */
public class ShareBottomPopup extends BasePopupWindow {
    /**
     * Read only when func is 1, through toString, to build the purchase link.
     */
    Object shareId;
    int func = 0; //1-0元购
    Context mContext;
    String shareTitle;
    String shareImgUrl;
    private TextView tv_cancel;

    public ShareBottomPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.mContext = context;
        // bindEvent looks views up with findViewById, so it runs only after the base constructor.
        bindEvent();
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    onItemClickListener onItemClickListener;

    /**
     * func is set after bindEvent has run, which works because func is read only when a target is
     * tapped.
     */
    public ShareBottomPopup(Context c, int func) {
        this(c);
        this.func = func;
    }

    private void bindEvent() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectConfirm(0);
            }
        });
        findViewById(R.id.ll_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectConfirm(1);
            }
        });
    }

    /**
     * When a listener is set, it takes over completely and no share is sent from here; the sheet
     * is dismissed in both cases.
     */
    private void selectConfirm(int pos) {
        if (onItemClickListener != null) {
            onItemClickListener.onPopupItemClick(pos);
        } else {
            shareToWeiXin(pos);
        }
        dismiss();
    }

    /**
     * 微信 朋友圈分享
     */
    private void shareToWeiXin(int pos) {
        // pos 0 maps to SHARE_DISPLAYS[0] and pos 1 to SHARE_DISPLAYS[1]; any other pos leaves the
        // target null.
        SHARE_MEDIA shareMedia = null;
        if (pos == 0) {
            shareMedia = Config.SHARE_DISPLAYS[0];
        } else if (pos == 1) {
            //朋友圈
            shareMedia = Config.SHARE_DISPLAYS[1];
        }
        String title = "", shareUrl = "", content = "", imgUrl = "";
        // A func other than 0 or 1 leaves title, link, text and image all empty.
        if (func == 0) {
            shareUrl = ConfigDatas.URL_WEB + "zLin/index.html#/pages/register?fid=" + UserDataUtils.getInstance().getUserInfo().getId();
            title = "永久免费的诊所管理系统，采购药品优惠超大，你快试试吧！";
            imgUrl = "";
            content = "注册认证即可获得大额优惠！签到能赚钱！系统永久免费！";
        } else if(func == 1){
            //0元抢购
            title = shareTitle + " 0元抢购！赶快领取>";
            imgUrl = TextUtils.isEmpty(shareImgUrl) ? "" : shareImgUrl;
            // The link is plain concatenation: the purchase base, then shareId, then "&userId="
            // and the current user's id.
            shareUrl = ConfigDatas.URL_WEB_ZERO_PURCHASE + shareId.toString() + "&userId=" + UserDataUtils.getInstance().getUserInfo().getId();
            content = "大家都在抢购，数量有限，赶快点击了解！";
        }
        // The context is cast to Activity, so the popup must be created from an Activity; the
        // share callbacks do nothing.
        ShareUtils.shareWithoutPanel((Activity) mContext, shareUrl,
                title, content, imgUrl, R.drawable.icon_share, shareMedia, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
    }

    public Object getShareId() {
        return shareId;
    }

    public void setShareId(Object shareId) {
        this.shareId = shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from below over 500 ms, and the dismiss animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_share_type_select);
    }


    /**
     * Receives the tapped target index, 0 for chat and 1 for moments, in place of the built-in
     * share.
     */
    public interface onItemClickListener {
        void onPopupItemClick(int pos);
    }
}

/*
 * Shows a bottom share popup with two targets. It either reports the tapped target to a listener
 * or shares a web page itself. bindViews maps ll_wechat to position 0 and ll_circle to position 1.
 * performShare passes the position to the OnShareSelectListener when one is set, otherwise to
 * shareTo, and then dismisses. shareTo picks the platform from the position and builds the title,
 * text, link and image from shareFunc and the shareId, shareTitle and shareImgUrl fields, which
 * must be set before a tap.
 */
package app.popup3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.wenzt.R;

import app.constants.AppConfig;
import app.constants.AppConstants;
import app.session.UserManager;
import app.util2.ShareUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享方式选择弹窗
 */
public class ShareGoodsPopup extends BasePopupWindow {
    private TextView cancelView;
    public Context context;
    public OnShareSelectListener selectListener;


    /**
     * Selects the share content in shareTo: 0 builds the registration invite and 1 builds the item
     * offer; any other value leaves the title, text and link empty.
     */
    public int shareFunc = 0;

    /**
     * 分享方式选择事件监听器
     */
    public interface OnShareSelectListener {
        /**
         * @param position 位置
         */
        void onSelect(int position);
    }

    public ShareGoodsPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        bindViews();

    }

    public void setOnItemClickListener(OnShareSelectListener onItemClickListener) {
        this.selectListener = onItemClickListener;
    }

    public ShareGoodsPopup(Context context, int function) {
        this(context);
        // Assigned after this(context) has bound the views, which is harmless because shareFunc is
        // read only when a target is tapped.
        shareFunc = function;
    }


    private void bindViews() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare(0);
            }
        });
        findViewById(R.id.ll_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare(1);
            }
        });
    }


    private void performShare(int position) {
        if (selectListener != null) {
            selectListener.onSelect(position);
        } else {
            shareTo(position);
        }
        dismiss();
    }

    private void shareTo(int position) {
        SHARE_MEDIA shareMedia = null;
        // Position 0 takes the first entry of AppConstants.SHARE_PLATFORMS and 1 takes the second,
        // matching the indexes that bindViews passes.
        if (position == 0) {
            shareMedia = AppConstants.SHARE_PLATFORMS[0];
        } else if (position == 1) {
            shareMedia = AppConstants.SHARE_PLATFORMS[1];
        }

        String title = "";
        String text = "";
        String url = "";
        String imgUrl = "";
        // imgUrl stays empty unless shareFunc is 1 and shareImgUrl is non-empty; imageID is passed
        // in every case alongside it.
        int imageID = R.drawable.icon_share;
        if (shareFunc == 0) {
            title = "永久免费的诊所管理系统，采购药品优惠超大，你快试试吧！";
            text = "注册认证即可获得大额优惠！签到能赚钱！系统永久免费！";
            // The link carries the current user's id as the fid query parameter.
            url = AppConfig.pcHost + "zLin/index.html#/pages/register?fid=" + UserManager.getInstance().getUserInfo().getId();
        } else if (shareFunc == 1) {
            // For example, a shareTitle of "Tea" yields "Tea" followed by a space and the fixed
            // offer suffix.
            title = shareTitle + " 0元抢购！赶快领取>";
            text = "大家都在抢购，数量有限，赶快点击了解！";
            if (!TextUtils.isEmpty(shareImgUrl)) {
                imgUrl = shareImgUrl;
            }
            // Appends the string form of shareId and then the user id as userId, so shareId must
            // be set whenever shareFunc is 1.
            url = AppConfig.zeroShareUrl + shareId.toString() + "&userId=" + UserManager.getInstance().getUserInfo().getId();
        }

        // Casts context to Activity, so the popup must be created from an Activity; the share
        // listener ignores every outcome.
        ShareUtils.shareWebPage((Activity) context, url, title, text, imgUrl, imageID, shareMedia, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        });
    }

    public Object shareId;
    public String shareTitle;
    public String shareImgUrl;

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
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_share_type_select);
    }

}

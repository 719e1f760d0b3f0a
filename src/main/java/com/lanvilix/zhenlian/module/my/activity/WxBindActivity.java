/*
 * Shows the user's WeChat binding on a settings screen and lets them bind, unbind and turn two
 * server-side WeChat switches on or off. init wires the listeners and then calls loadWxBindInfo,
 * whose response sets the bound flag, the profile shown and the starting position of both
 * switches. Tapping the action button either unbinds (confirm dialog, then cancelWxBinding, then
 * deleteOauth, then reset the screen and cached token) or rebinds (deleteOauth, then
 * getPlatformInfo, then authListener, then bindWeChat, then saveWeChatInfo). Switch toggles go
 * through onCheckedChanged to postSwitchStatus, and restoreSwitch reverts them when the server
 * refuses. The bound flag, wxBindEntity, weChatInfo and the token JSON cached under
 * "UserTokenBean" are the state these paths share.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.api.ApiRepository;
import app.image.ImageLoader;
import app.dorrevik.WarmTipDialog;
import app.dorrevik.WxPublicQrCodePopup;
import app.net.ApiObserver;
import app.popup.DosagePopup;
import androidx.core.content.ContextCompat;
import app.session.UserManager;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.bean.WeChatSubscriptioEntity;
import com.lanvilix.zhenlian.module.my.bean.WxBindEntity;
import com.lanvilix.zhenlian.module.my.bean.WxRqCodeUrlEntity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfoBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.Map;

/**
 * 微信绑定
 */
public class WxBindActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.iv_avatar)
    public RoundedImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.sw_wx_msg)
    public SwitchCompat switchCompatWxMsg;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_wx_authorization)
    public TextView tvWxAuthorization;
    @BindView(R.id.sw_wx_authorization)
    public SwitchCompat switchCompatWxAuthorization;

    /**
     * Background for the action button when nothing is bound; it is loaded in init, so callbacks
     * that use it depend on init having run first.
     */
    private Drawable authorizeBackground;
    /**
     * Background for the action button once an account is bound, paired with the "解除授权" label.
     */
    private Drawable boundBackground;

    /**
     * Last profile passed to saveWeChatInfo; read only to add the nickname to the follow prompts,
     * and null until binding info first arrives.
     */
    private WeChatSubscriptioEntity weChatInfo;
    /**
     * Created lazily and shared by showFollowQrCode and showFollowPrompt, so whichever runs last
     * sets the QR code and text shown.
     */
    private WxPublicQrCodePopup qrPopup;
    /**
     * Shared by the action button's unbind confirmation and the message switch's turn-off
     * confirmation; both assign a fresh dialog each time.
     */
    private WarmTipDialog unbindDialog;
    /**
     * Built on the first turn-off of the authorization switch and reused, with its cancel listener
     * set again on every show.
     */
    private WarmTipDialog authSwitchDialog;

    /**
     * Gate for every action: set true by showBoundState and saveWeChatInfo, and set false after an
     * unbind or when the status has no open id. Switch changes are refused while it is false.
     */
    public boolean bound = false;
    /**
     * Latest status response; null until loadWxBindInfo succeeds, which is why the message-switch
     * branch checks it. Binding or unbinding on this screen does not refresh it.
     */
    private WxBindEntity wxBindEntity;

    @Override
    public int getView() {
        return R.layout.activity_bind_wx;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The drawables are loaded before loadWxBindInfo runs, because its callback applies them
        // to the button.
        mTvTitle.setText("微信辅助功能");
        authorizeBackground = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_color_00ccaa_tv);
        boundBackground = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_color_999_tv);
        // The activity listens to both switches itself, and onCheckedChanged tells them apart by
        // view id.
        switchCompatWxAuthorization.setOnCheckedChangeListener(this);
        switchCompatWxMsg.setOnCheckedChangeListener(this);
        tvWxAuthorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bound) {//解除授权
                    // A new dialog is built on each tap, so its confirm listener always calls
                    // unbindWeChat.
                    unbindDialog = new WarmTipDialog(mContext);
                    unbindDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                        @Override
                        public void onUnitConfirmed(String value) {
                            unbindWeChat();
                        }
                    });
                    unbindDialog.setContent("确认要解除微信授权绑定");
                    unbindDialog.show();
                } else {//获取授权
                    rebindWeChat();
                }
            }
        });
        // The status is fetched last, so listeners and drawables are ready when the response
        // arrives.
        loadWxBindInfo();
    }

    /**
     * 获取微信绑定状态
     */
    private void loadWxBindInfo() {
        ApiRepository.getInstance().getWxBindStatus(new ApiObserver<WxBindEntity>(this) {
            @Override
            public void onHandleSuccess(WxBindEntity wxBindEntities) {
                // Stored before branching so onCheckedChanged can later read isAttention and
                // publicObj from this response.
                wxBindEntity = wxBindEntities;
                // Order of precedence: a public-account binding with an open id, then an
                // open-platform binding, then unbound. For example, if both objects carry an open
                // id, only publicObj is shown.
                if (wxBindEntities.getPublicObj() != null && !TextUtils.isEmpty(wxBindEntities.getPublicObj().getOpenId())) {
                    showBoundState(wxBindEntities.getPublicObj());
                    // A public-account binding whose user is not following the account
                    // (isAttention 0) opens the follow prompt at once, using the QR code from this
                    // response.
                    if (wxBindEntities.getIsAttention()==0){
                        showFollowPrompt(wxBindEntities);
                    }
                } else if (wxBindEntities.getOpenObj() != null && !TextUtils.isEmpty(wxBindEntities.getOpenObj().getOpenId())) {
                    showBoundState(wxBindEntities.getOpenObj());
                } else {
                    // No usable open id on either object, so the screen shows the unbound label
                    // and style.
                    tvUserName.setText("--");
                    bound = false;
                    tvWxAuthorization.setText("获取授权");
                    tvWxAuthorization.setBackground(authorizeBackground);
                    tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.color_00ccaa));
                }
                //设置是否开启开放平台开关
                if (wxBindEntities.getOpenEnable() == 0) {
                    switchCompatWxAuthorization.setOnCheckedChangeListener(null);
                    switchCompatWxAuthorization.setChecked(false);
                    switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
                } else {
                    switchCompatWxAuthorization.setOnCheckedChangeListener(null);
                    switchCompatWxAuthorization.setChecked(true);
                    switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
                }
                //设置是否开启公众号开关
                if (wxBindEntities.getPublicEnable() == 0) {
                    switchCompatWxMsg.setOnCheckedChangeListener(null);
                    switchCompatWxMsg.setChecked(false);
                    switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);
                } else {
                    switchCompatWxMsg.setOnCheckedChangeListener(null);
                    switchCompatWxMsg.setChecked(true);
                    switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                // Only the default error handling runs, so bound stays false and the switches keep
                // their layout defaults.
                super.onHandleError(t);
            }
        });
    }

    /**
     * 提交开关状态，失败时还原开关
     *
     * @param type   1授权，2消息提醒
     * @param enable 1开启
     */
    private void postSwitchStatus(int type, int enable) {
        // Refuses without calling the server and without reverting the switch that triggered it.
        if (!bound) {
            ToastUtils.show(mContext, "请先获取微信授权");
            return;
        }
        // type and enable are captured by both callbacks so the same pair can be reverted.
        ApiRepository.getInstance().setServiceState(type, enable, new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String s) {
                // The server reports a refusal as the literal string "false"; any other string is
                // taken as success and the switch stays where the user put it.
                if ("false".equals(s)) {
                    restoreSwitch(type, enable);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                // A failed request is treated like a refusal and the switch is reverted as well.
                restoreSwitch(type, enable);
            }
        });
    }

    /**
     * 还原开关状态
     *
     * @param type   1授权，2消息提醒
     * @param enable 1开启
     */
    private void restoreSwitch(int type, int enable) {
        // Maps the request to the opposite switch state. For example, a failed postSwitchStatus(2,
        // 1) leaves switchCompatWxMsg unchecked, and a failed (1, 0) checks the authorization
        // switch again. Other pairs change nothing.
        if (type == 1 && enable == 1) {//授权
            // The listener is detached so the revert is not handled as a new toggle.
            switchCompatWxAuthorization.setOnCheckedChangeListener(null);
            switchCompatWxAuthorization.setChecked(false);
            switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
        } else if (type == 1 && enable == 0) {
            switchCompatWxAuthorization.setChecked(true);
        } else if (type == 2 && enable == 1) {//消息提醒
            switchCompatWxMsg.setOnCheckedChangeListener(null);
            switchCompatWxMsg.setChecked(false);
            switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);
        } else if (type == 2 && enable == 0) {
            switchCompatWxMsg.setChecked(true);
        }
    }

    /**
     * 解除第三方登录的微信绑定
     */
    private void unbindWeChat() {
        // The server unbind comes first; the SDK's stored WeChat authorization is removed only
        // after the server succeeds.
        ApiRepository.getInstance().cancelWxBinding(new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String dosageDicBeans) {
                // Screen and cache are reset only in onComplete; onError and onCancel leave the
                // bound state and labels unchanged.
                UMShareAPI.get(mContext).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        ToastUtils.show(mContext, "已经解除授权");
                        tvWxAuthorization.setText("获取授权");
                        tvWxAuthorization.setBackground(authorizeBackground);
                        tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.color_00ccaa));
                        bound = false;
                        tvUserName.setText("--");
                        ivAvatar.setImageResource(R.color.gray_bg_t);
                        // Clears weixin_info on the current token and rewrites the whole token
                        // JSON under the same key saveWeChatInfo writes.
                        UserTokenBean userTokenBean = UserManager.getInstance().getUserToken();
                        userTokenBean.setWeixin_info(null);
                        DiskCache.getInstance(mActivity).put("UserTokenBean", JsonUtils.toJson(userTokenBean));
                        //更新按钮
                        switchCompatWxAuthorization.setOnCheckedChangeListener(null);
                        switchCompatWxMsg.setOnCheckedChangeListener(null);
                        switchCompatWxAuthorization.setChecked(false);
                        switchCompatWxMsg.setChecked(false);
                        switchCompatWxAuthorization.setOnCheckedChangeListener(WxBindActivity.this);
                        switchCompatWxMsg.setOnCheckedChangeListener(WxBindActivity.this);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                // A failed unbind request changed nothing, so both switches stay as they are.
            }
        });
    }

    /**
     * 清除旧授权后重新获取微信授权
     */
    private void rebindWeChat() {
        // Any stored WeChat authorization is deleted first, and getPlatformInfo is requested only
        // once that deletion completes.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Chained inside onComplete so the two SDK calls run in order; the profile then
                // arrives in authListener.onComplete.
                UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * 绑定第三方微信登录
     *
     * @param openId       openId
     * @param unionId      unionId
     * @param originalData 微信返回信息
     */
    private void bindWeChat(String openId, String unionId, String originalData) {
        // Sends the two ids plus the whole SDK profile map as JSON, and the server answers with
        // the bound account.
        ApiRepository.getInstance().bindWechat(openId, unionId, originalData, new ApiObserver<WeixinInfo>(mActivity) {
            @Override
            public void onHandleSuccess(WeixinInfo rootInfo) {
                // A null result changes nothing and shows no message.
                if (rootInfo != null) {
                    // Copies the server's WeixinInfo into the entity type that showBoundState and
                    // saveWeChatInfo use, so one method writes both cache and view.
                    WeChatSubscriptioEntity subscriptioEntity = new WeChatSubscriptioEntity();
                    subscriptioEntity.setCity(rootInfo.getCity());
                    subscriptioEntity.setProvince(rootInfo.getProvince());
                    subscriptioEntity.setCountry(rootInfo.getCountry());
                    subscriptioEntity.setHeadimgurl(rootInfo.getHeadimgurl());
                    subscriptioEntity.setNickname(rootInfo.getNickname());
                    subscriptioEntity.setOpenId(rootInfo.getOpenId());
                    subscriptioEntity.setUnionid(rootInfo.getUnionid());
                    subscriptioEntity.setId(rootInfo.getId());
                    subscriptioEntity.setOrgId(rootInfo.getOrgId());
                    // saveWeChatInfo sets bound, the name and the avatar; the button label and
                    // style are set here afterwards.
                    saveWeChatInfo(subscriptioEntity);
                    tvWxAuthorization.setText("解除授权");
                    tvWxAuthorization.setBackground(boundBackground);
                    tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    ToastUtils.showSuccess(mContext, "授权已开启");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(mContext, "微信授权失败...");
            }
        });
    }

    //第三方授权登录回调
    public UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null or empty map is ignored. Missing "openid" or "unionid" keys reach bindWeChat
            // as null, and the full map is sent as the raw data.
            if (data != null && !data.isEmpty()) {
                bindWeChat(data.get("openid"), data.get("unionid"), JsonUtils.toJson(data));
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 显示已经绑定的用户信息
     *
     * @param rootInfo 绑定信息
     */
    private void showBoundState(WeChatSubscriptioEntity rootInfo) {
        // saveWeChatInfo below sets the name, bound and avatar too, so this method mainly adds the
        // button's bound styling.
        tvUserName.setText(rootInfo.getNickname());
        if (TextUtils.isEmpty(rootInfo.getHeadimgurl())) ImageLoader.loadImage(ivAvatar, rootInfo.getHeadimgurl());
        bound = true;
        saveWeChatInfo(rootInfo);
        tvWxAuthorization.setText("解除授权");
        tvWxAuthorization.setBackground(boundBackground);
        tvWxAuthorization.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
    }

    /**
     * 保存微信用户信息
     *
     * @param rootInfo 微信用户信息
     */
    private void saveWeChatInfo(WeChatSubscriptioEntity rootInfo) {
        // Kept so the follow prompts can include the nickname.
        weChatInfo = rootInfo;
        UserTokenBean userTokenBean = UserManager.getInstance().getUserToken();
        // An existing WeixinInfoBean is reused, so only these four fields are overwritten and any
        // others on it are kept; one is created if the token has none.
        WeixinInfoBean weixinInfoBean = userTokenBean.getWeixin_info();
        if (weixinInfoBean == null) weixinInfoBean = new WeixinInfoBean();
        weixinInfoBean.setHeadimgurl(rootInfo.getHeadimgurl());
        weixinInfoBean.setNickname(rootInfo.getNickname());
        weixinInfoBean.setOpenid(rootInfo.getOpenId());
        weixinInfoBean.setUnionid(rootInfo.getUnionid());
        userTokenBean.setWeixin_info(weixinInfoBean);
        // Persisted as JSON under "UserTokenBean", the same key unbindWeChat rewrites.
        DiskCache.getInstance(mActivity).put("UserTokenBean", JsonUtils.toJson(userTokenBean));
        bound = true;
        tvUserName.setText(rootInfo.getNickname());
        // The avatar is loaded only when the URL is not the empty string.
        if (!"".equals(rootInfo.getHeadimgurl()))
            ImageLoader.loadImage(ivAvatar, rootInfo.getHeadimgurl());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this handler; any other view id is ignored.
        switch (buttonView.getId()) {
            case R.id.sw_wx_authorization://开放平台授权
                Log.e("onCheckedChanged1", isChecked + "");
                // Turning authorization on posts at once; turning it off first needs confirmation
                // in authSwitchDialog.
                if (bound) {
                    if (isChecked) {
                        postSwitchStatus(1, 1);
                    } else {
                        // The confirm listener is fixed on first creation and always posts type 1,
                        // enable 0.
                        if (authSwitchDialog == null) {
                            authSwitchDialog = new WarmTipDialog(mContext);
                            authSwitchDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                                @Override
                                public void onUnitConfirmed(String value) {
                                    postSwitchStatus(1, 0);
                                }
                            });
                        }
                        // Cancelling checks the switch again, since the user had just turned it
                        // off.
                        authSwitchDialog.setCancelListener(new WarmTipDialog.CancelListener() {
                            @Override
                            public void onCancel(String content) {
                                switchCompatWxAuthorization.setChecked(true);
                            }
                        });
                        authSwitchDialog.setCanceledOnTouchOutside(false);
                        authSwitchDialog.setContent("确定关闭微信授权登录?");
                        authSwitchDialog.show();
                    }
                } else {
                    ToastUtils.show(mContext, "请先获取微信授权");
                    // Not bound: shows a message and flips the switch back to where it was.
                    switchCompatWxAuthorization.setChecked(!isChecked);
                }
                break;
            case R.id.sw_wx_msg://公众号消息通知
                // The message switch needs a bound account and a public-account binding in the
                // last status response.
                if (bound && wxBindEntity != null && wxBindEntity.getPublicObj() != null) {
                    // The user is not following the account, so the QR code is shown, the toggle
                    // is undone and nothing is posted.
                    if (wxBindEntity.getIsAttention()==0){
                        showFollowPrompt(wxBindEntity);
                        switchCompatWxMsg.setChecked(!isChecked);
                        return;
                    }
                    if (isChecked) {
                        postSwitchStatus(2, 1);
                    } else {
                        // A fresh dialog is assigned to the shared unbindDialog field, replacing
                        // the one the action button may have left there.
                        unbindDialog = new WarmTipDialog(mContext);
                        unbindDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                            @Override
                            public void onUnitConfirmed(String value) {
                                postSwitchStatus(2, 0);
                            }
                        });
                        unbindDialog.setCancelListener(new WarmTipDialog.CancelListener() {
                            @Override
                            public void onCancel(String content) {
                                switchCompatWxMsg.setChecked(true);
                            }
                        });
                        unbindDialog.setCanceledOnTouchOutside(false);
                        unbindDialog.setContent("确定关闭微信消息提醒?");
                        unbindDialog.show();
                    }
                } else {//未授权或未绑定公众号
                    // Bound but with no public-account binding, or no status yet: the QR code is
                    // fetched from the server instead of taken from the response.
                    if (bound) {
                        showFollowQrCode();
                        switchCompatWxMsg.setChecked(!isChecked);
                    } else {
                        ToastUtils.show(mContext, "请先获取微信授权");
                        switchCompatWxMsg.setChecked(!isChecked);
                    }
                }
                break;
        }
    }

    /**
     * 显示提示关注的二维码
     */
    public void showFollowQrCode() {
        // Needs the cached OEM config for the account name; if it is missing or empty, no popup is
        // shown and the caller has already undone the toggle.
        String oemConfig = DiskCache.get(SampleApplication.getIntance()).getString("OemConfig");
        if (!MoneyFormatter.isEmpty(oemConfig)) {
            OemConfigBean oemConfigBean = JsonUtils.fromJson(oemConfig, OemConfigBean.class);
            // Asks for type 1 and passes the current time in milliseconds with each request.
            ApiRepository.getInstance().getWxQrCodeUrl(1, System.currentTimeMillis(), new ApiObserver<WxRqCodeUrlEntity>(this) {
                @Override
                public void onHandleSuccess(WxRqCodeUrlEntity wxRqCodeUrlEntity) {
                    if (qrPopup == null) qrPopup = new WxPublicQrCodePopup(mContext);
                    StringBuilder msg = new StringBuilder();
                    // The account name here comes from the cached OEM config, while
                    // showFollowPrompt takes it from the status response.
                    msg.append("检测到您绑定的微信号还未关注“" + oemConfigBean.getWxPublicName() + "”公众号，请使用");
                    // The nickname is added only when a profile is saved and its nickname is not
                    // the empty string.
                    if (weChatInfo != null && !"".equals(weChatInfo.getNickname())) {
                        msg.append("【" + weChatInfo.getNickname() + "】");
                    }
                    msg.append("微信号扫描下方二维码完成公众号绑定");
                    qrPopup.showQrCode(wxRqCodeUrlEntity.getUrl(), msg.toString());
                    qrPopup.showPopupWindow();
                }
            });
        }
    }


    /**
     * 显示关注提示的二维码
     */
    private void showFollowPrompt(WxBindEntity wxInfo) {
        // Same popup and text as showFollowQrCode, but the QR code comes straight from the status
        // response with no network request.
        if (qrPopup == null) qrPopup = new WxPublicQrCodePopup(mContext);
        StringBuilder msg = new StringBuilder();
        msg.append("检测到您绑定的微信号还未关注“" + wxInfo.getPublicName() + "”公众号，请使用");
        if (weChatInfo != null && !"".equals(weChatInfo.getNickname())) {
            msg.append("【" + weChatInfo.getNickname() + "】");
        }
        msg.append("微信号扫描下方二维码完成公众号绑定");
        qrPopup.showQrCode(wxInfo.getPublicQrCode(), msg.toString());
        qrPopup.showPopupWindow();
    }
}

/*
 * Shows the signed-in user's business card in two alternative layouts, filled first from the
 * session user and organisation, then updated with a QR code and a consulting-set entry that
 * initData asks the presenter to load. bindUI finds the views, initView wires clicks and
 * long-clicks onto them, and initData fills text and starts both loads. bindQrCode stores the
 * share URL and bindOnlineUser stores the matching online-user entry. shareDoctorText needs both
 * before it copies a share text to the clipboard, and a long press saves the card as an image. An
 * event-bus event with code 605 closes the page.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import app.consult.presenter.IdCardPresenter;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.constants.AppConstants;
import app.image.ImageLoader;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.BitmapUtils;
import app.util2.PageTracker;
import app.util2.ShareUtils;
import app.util2.ToastUtils;
import app.clipboard.ClipboardUtil;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.QRCodeBean;

import java.io.File;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

public class MyIDCardActivity extends XActivity<IdCardPresenter> implements View.OnClickListener {

    public ConstraintLayout typeOneLayout;
    public LinearLayout typeTwoLayout;
    public ImageView avatarView;
    public ImageView avatarTwoView;
    public ImageView qrCodeView;
    public ImageView qrCodeTwoView;
    public Bitmap avatarBitmap;
    public TextView titleLeftView;

    public TextView orgNameView;
    public TextView orgNameTwoView;
    public TextView userNameView;
    public TextView userNameTwoView;
    public TextView phoneView;
    /**
     * Set to 1 or 2 by the share icons in onClick, tracking which card layout is shown.
     */
    public int cardType = 2;
    public TextView supportView;
    public TextView supportTwoView;

    /**
     * Set by bindQrCode; while empty, shareDoctorText only shows a warning toast.
     */
    public String shareUrl;
    public ConsultingSetBean consultingSet;
    /**
     * The consulting-set entry whose user id matches the session user, found by bindOnlineUser;
     * stays null if none matches.
     */
    public OnlineUserBean onlineUser;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_doctor_card;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible stretch of
        // the page is tracked once.
        PageTracker.onPageStart(context, "MyIDCardActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "MyIDCardActivity");
    }

    @Override
    public IdCardPresenter createPresenter() {
        return new IdCardPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Every view used later is looked up here; initView attaches long-click listeners to
        // typeOneLayout and typeTwoLayout, so these lookups must have run first.
        typeOneLayout = (ConstraintLayout) findViewById(R.id.cl_type1);
        typeTwoLayout = (LinearLayout) findViewById(R.id.ll_type2);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        avatarTwoView = (ImageView) findViewById(R.id.iv_avatar_type2);
        orgNameView = (TextView) findViewById(R.id.tv_name);
        orgNameTwoView = (TextView) findViewById(R.id.tv_name_type2);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userNameTwoView = (TextView) findViewById(R.id.tv_user_name_type2);
        phoneView = (TextView) findViewById(R.id.tv_phone_type2);
        qrCodeView = (ImageView) findViewById(R.id.iv_qc_code);
        qrCodeTwoView = (ImageView) findViewById(R.id.iv_qc_code_type2);
        titleLeftView = (TextView) findViewById(R.id.tv_title_left);
        supportView = (TextView) findViewById(R.id.tv_suppot);
        supportTwoView = (TextView) findViewById(R.id.tv_suppot2);

    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
        findViewById(R.id.iv_share_type1).setOnClickListener(this);
        findViewById(R.id.iv_share_type2).setOnClickListener(this);
        // Returning false leaves the long press unconsumed. The file suffix is the user id plus
        // "_type1" or "_type2", so each layout is saved under its own name.
        typeOneLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                saveCardImage(typeOneLayout, UserManager.getInstance().getUserInfo().getId() + "_type1");
                return false;
            }
        });
        typeTwoLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                saveCardImage(typeTwoLayout, UserManager.getInstance().getUserInfo().getId() + "_type2");
                return false;
            }
        });
    }

    /**
     * Renders the given view into a bitmap and saves it under "idcard_code" plus the suffix. The
     * success toast appears only when rendering returned a bitmap.
     */
    private void saveCardImage(View view, String userId) {
        Bitmap bitmap = BitmapUtils.viewToBitmap(view);
        if (bitmap != null) {
            BitmapUtils.saveBitmap(context, bitmap, "idcard_code"+userId);
            ToastUtils.showSuccess(context, "名片二维码保存成功！请打开微信分享！");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // INVISIBLE rather than GONE keeps the space these views take in the layout.
        supportView.setVisibility(View.INVISIBLE);
        supportTwoView.setVisibility(View.INVISIBLE);

        // Session data is shown at once; bindOnlineUser may later replace the user-name text when
        // the consulting set arrives.
        fillUserInfo();
        getPresenter().loadQrCode();
        getPresenter().loadConsultingSet();

    }

    /**
     * Each field falls back to a fixed placeholder when the session object is null or the value is
     * empty. Name X with role Y shows as "X • Y". For boss or online-doctor users the organisation
     * line is blanked and only "X" is shown. The same text goes into both layouts so either can be
     * displayed.
     */
    public void fillUserInfo() {
        String hospitalName = (UserManager.getInstance().getOrgInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getOrgName())) ? UserManager.getInstance().getOrgInfo().getOrgName() : "未知机构";
        String userName = (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName())) ? UserManager.getInstance().getUserInfo().getUserName() : "未知姓名";
        String roleName = (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getRoleName())) ? UserManager.getInstance().getUserInfo().getRoleName() : "未知角色";
        String phone = (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())) ? UserManager.getInstance().getUserInfo().getPhone() : "未知电话";
        String userNameShow = userName + " • " + roleName;
        if (UserManager.getInstance().isBoss() || UserManager.getInstance().isOnlineDoctor()) {//不显示机构名称
            hospitalName = "";
            userNameShow = userName;
        }
        orgNameView.setText(hospitalName);
        orgNameTwoView.setText(hospitalName);
        userNameView.setText(userNameShow);
        userNameTwoView.setText(userNameShow);
        phoneView.setText(phone);
        // With no avatar URL, a bundled default head is chosen. The male image is used only when
        // sex equals the male marker; any other value, including null, gets the female image.
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.loadUrl(avatarView, UserManager.getInstance().getUserInfo().getAvatar());
            ImageLoader.loadUrl(avatarTwoView, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bitmap);
                avatarTwoView.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bitmap);
                avatarTwoView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a click that follows the previous one too quickly, before any other handling.
        if (AppUtils2.isFastClick()) return;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_share_type1:
                // The two share icons switch between the layouts, showing exactly one of them and
                // recording the choice in cardType.
                cardType = 1;
                typeOneLayout.setVisibility(View.VISIBLE);
                typeTwoLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_share_type2:
                cardType = 2;
                typeOneLayout.setVisibility(View.GONE);
                typeTwoLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_title_left:
                shareDoctorText();
                break;
            default:
                break;
        }
    }

    private void openWeChat() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    private void saveAndShareQrCode(View view, String userId) {
        if (!TextUtils.isEmpty(shareUrl) && consultingSet != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapUtils.viewToBitmap(view);
                    if (bitmap != null) {
                        BitmapUtils.saveBitmap(context, bitmap, "idcard_code"+userId);
                    }
                    String path = AppUtils2.getExternalAppPath(context);
                    File fileDir = new File(path);
                    if (!fileDir.exists()) {
                        fileDir.mkdir();
                    }
                    File file = new File(path + "idcard_code" + userId + ".jpg");
                    if (file.exists()) {
                        ShareUtils.shareImageFile(activity, file, AppUtils2.getDefaultAppName(), AppConstants.SHARE_PLATFORMS, null);
                    }
                }
            });
        } else {
            ToastUtils.showWarning(activity, "请等待二维码图片加载完成，如果不行，重新进入此页面！");
        }


    }

    /**
     * Requires both shareUrl and onlineUser. With name N, job title T, organisation O and field G,
     * the clipboard gets "【预约挂号】N-T-O擅长领域：G", a newline, then the URL. Boss or online-doctor users
     * drop the "-T" and "-O" parts, and an empty field G becomes an empty string.
     */
    private void shareDoctorText() {
        if (!TextUtils.isEmpty(shareUrl) && onlineUser != null) {
            String orgName = "-" + onlineUser.getOrgName();
            String roleName = "-" + onlineUser.getJobTitle();
            if (UserManager.getInstance().isBoss() || UserManager.getInstance().isOnlineDoctor()) {//不显示机构名称
                orgName = "";
                roleName = "";
            }
            ClipboardUtil.copyText(context,
                    "【预约挂号】" + onlineUser.getUserName() + roleName + orgName + "擅长领域：" + (TextUtils.isEmpty(onlineUser.getGoodField()) ? "" : onlineUser.getGoodField()) + "\n" + shareUrl);
        } else {
            ToastUtils.showWarning(activity, "请等待二维码图片加载完成，如果不行，重新进入此页面！");
        }

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Event code 605 finishes the page; all other codes are ignored.
        if (null != eventCenter && activity != null) {
            switch (eventCenter.getEventCode()) {
                case 605:
                    activity.finish();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Keeps the bean, then scans its online-user list and takes the first entry whose user id
     * equals the session user's id. The scan stops at that match. When a match exists, both name
     * views are rewritten as "name • title", using a fixed doctor title when the job title is
     * empty.
     */
    public void bindOnlineUser(ConsultingSetBean bean) {
        consultingSet = bean;
        for (int i = 0; i < consultingSet.getTonlineUserList().size(); i++) {
            OnlineUserBean item = consultingSet.getTonlineUserList().get(i);
            if (item.getUserId() == UserManager.getInstance().getUserInfo().getId()) {
                onlineUser = item;
                break;
            }
        }

        if (onlineUser != null) {
            String title = TextUtils.isEmpty(onlineUser.getJobTitle()) ? "医师" : onlineUser.getJobTitle();
            userNameView.setText(onlineUser.getUserName() + " • " + title);
            userNameTwoView.setText(onlineUser.getUserName() + " • " + title);
        }
    }


    /**
     * The same code image URL is loaded into both layouts' QR views. Storing shareUrl here is what
     * unlocks shareDoctorText.
     */
    public void bindQrCode(QRCodeBean qrCode) {
        shareUrl = qrCode.getShareUrl();
        AppUtils2.loadCenterImage(qrCodeView, qrCode.getCodeUrl());
        AppUtils2.loadCenterImage(qrCodeTwoView, qrCode.getCodeUrl());
    }
}

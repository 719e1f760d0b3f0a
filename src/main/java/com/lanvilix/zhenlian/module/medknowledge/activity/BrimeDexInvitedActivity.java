/*
 * Shows invitation statistics and lets the user share a registration link to WeChat or Moments.
 * The "function" extra, kept in functionType, picks one of two variants. 0 selects one set of
 * images, one statistics endpoint and the registerCompany link; any other value selects the doctor
 * images, endpoint and link. initData sets the images and calls loadInviteData, whose JSON result
 * fills inviteData and then the three counters through updateViews. Clicks either open the record
 * list with the same functionType or share through ShareUtils.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;
import app.util2.MoneyFormatter;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.medknowledge.bean.InviteDataBean;

import app.api.ApiRepository;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ShareUtils;

import lib.itkr.comm.mvp.XActivity;

public class BrimeDexInvitedActivity extends XActivity implements View.OnClickListener {


    public ImageView bgImage;
    public ImageView skillImage;
    public NestedScrollView contentScrollView;
    public FrameLayout topBar;
    public TextView registerCountText;
    public TextView checkedCountText;
    public TextView rewardsText;
    /**
     * Set once in initData and read by loadInviteData, share and the detail click. Only 0 is
     * treated specially.
     */
    public int functionType;
    /**
     * Last parsed statistics; null until the first non-empty response.
     */
    public InviteDataBean inviteData;

    /**
     * Single-element arrays; share uses only the first entry.
     */
    public SHARE_MEDIA[] wechatShareTargets = { SHARE_MEDIA.WEIXIN};
    public SHARE_MEDIA[] circleShareTargets = { SHARE_MEDIA.WEIXIN_CIRCLE};

    /**
     * Plain startActivity, so no result comes back. The function value defaults to 0 when the
     * extra is absent.
     */
    public static void start(Activity tActivity, int function) {
        Intent intent = new Intent(tActivity, BrimeDexInvitedActivity.class);
        intent.putExtra("function", function);
        tActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brimedex_invited;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing uses a fixed string key instead of the canonical class name.
        PageTracker.onPageStart(context, "BrimeDexInvitedActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "BrimeDexInvitedActivity");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        bgImage = findViewById(R.id.iv_bg);
        skillImage = findViewById(R.id.iv_invited_skill);
        contentScrollView = findViewById(R.id.nsv_content);
        topBar = findViewById(R.id.topbar);
        registerCountText = findViewById(R.id.tv_register_count);
        checkedCountText = findViewById(R.id.tv_checked_count);
        rewardsText = findViewById(R.id.tv_invite_rewards);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.left_txt).setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_circle).setOnClickListener(this);
        contentScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For any scroll offset of zero or more, the top bar background is set to
                // transparent.
                if (scrollY == 0) {
                    topBar.setBackgroundResource(R.color.transparent);
                }

                int offsetHeight = v.getChildAt(0).getMeasuredHeight();
                int height = v.getMeasuredHeight();

                if (scrollY > 0) {
                    topBar.setBackgroundResource(R.color.transparent);
                }

                float val = (0.0f + scrollY) / 500f;
                if (val > 1.0f) {
                    val = 1.0f;
                }
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        functionType = getIntent().getIntExtra("function", 0);
        // Any value other than 0 falls through to the doctor images.
        if (functionType == 0) {
            bgImage.setImageResource(R.drawable.ic_brimedex_invited_bg);
            skillImage.setImageResource(R.drawable.ic_brimedex_invited_skill);
        } else {
            bgImage.setImageResource(R.drawable.ic_brimedex_doctor_bg);
            skillImage.setImageResource(R.drawable.ic_brimedex_invited_doctor_skill);
        }
        loadInviteData();
    }

    /**
     * The two branches differ only in endpoint, and neither passes query parameters.
     */
    public void loadInviteData() {
        if (functionType == 0) {
            ApiRepository.getInstance().getWithParams("https://api.clinic.example/sharetest/sdk/invite/sale/total", null, new BaseObserverMK<String>(activity) {
                @Override
                public void onHandleSuccess(String rootStr) {
                    // Empty responses are ignored, so the counters keep their layout values.
                    // Parsing expects the JSON to match InviteDataBean.
                    if (!TextUtils.isEmpty(rootStr)) {
                        inviteData = JsonUtils.fromJson(rootStr, InviteDataBean.class);
                        updateViews();
                    }
                }
            });
        } else {
            ApiRepository.getInstance().getWithParams("https://api.clinic.example/sharetest/sdk/invite/doctor/total", null, new BaseObserverMK<String>(activity) {
                @Override
                public void onHandleSuccess(String rootStr) {
                    if (!TextUtils.isEmpty(rootStr)) {
                        inviteData = JsonUtils.fromJson(rootStr, InviteDataBean.class);
                        updateViews();
                    }
                }
            });
        }
    }

    private void updateViews() {
        // Called only right after inviteData is assigned. The money value goes through
        // MoneyFormatter, and the two counts are shown as plain numbers.
        registerCountText.setText(String.valueOf(inviteData.getInviteCount()));
        checkedCountText.setText(String.valueOf(inviteData.getSuccessCount()));
        rewardsText.setText(MoneyFormatter.format(inviteData.getMoney()));
    }

    @Override
    public void onClick(View v) {
        // Returns early when AppUtils2 reports a repeat click within 1000 ms. This covers every
        // button, including sharing and opening the record list.
        if (AppUtils2.isFastClickWithin(1000L)) return;

        switch (v.getId()) {
            case R.id.left_txt:
            case R.id.left_btn:
                finish();
                break;
            case R.id.ll_wechat:
                share(wechatShareTargets);
                break;
            case R.id.ll_circle:
                share(circleShareTargets);
                break;
            case R.id.tv_detail:
                // Passes functionType on so the record list shows the same variant.
                Intent intent = new Intent(context, BrimeDexMyInvitedRecordActivity.class);
                intent.putExtra("function", functionType);
                startActivity(intent);
                break;
        }
    }

    private void share(SHARE_MEDIA[] targets) {
        String shareUrl = "";
        String desc = "";
        if (functionType == 0) {
            desc = "维护医生关系好帮手，赶紧注册吧～";
            // The link ends with tokenUser=, and the current user's token is appended to it below.
            shareUrl = "http://h5.clinic.example/#/registerCompany?tokenUser=";
        } else {
            desc = "【诊所在线APP】让看病更轻松，学习可以赚钱～";
            shareUrl = "http://h5.clinic.example/#/registerDoctor?tokenUser=";
        }

        shareUrl += BrimeDexUserDataUtils.getInstance().getUserToken();
        // Falls back to fixed text when the stored name or role is empty, so the title is never
        // blank. With no name and no role, for example, the title is "佚名医生给您推荐了好工具".
        String name = TextUtils.isEmpty(BrimeDexUserDataUtils.getInstance().getUserName()) ? "佚名" : BrimeDexUserDataUtils.getInstance().getUserName();
        String job = TextUtils.isEmpty(BrimeDexUserDataUtils.getInstance().getRoleName()) ? "医生" : BrimeDexUserDataUtils.getInstance().getRoleName();

        String title = name + job + "给您推荐了好工具";

        // Shares with an empty image URL plus R.drawable.icon_share as the image resource. Only
        // targets[0] is used, and none of the listener callbacks takes any action.
        ShareUtils.shareWebPage(activity, shareUrl, title, desc, "", R.drawable.icon_share, targets[0], new UMShareListener() {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }
}

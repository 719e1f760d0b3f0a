/*
 * Shows the current member's card for renewal: validity end, member number, experience on a
 * read-only seek bar, and name, phone and avatar from UserManager. The member data comes from the
 * MemberInfo extra that startForResult sets, and startForResult launches with request code 9595.
 * Back closes the screen, while renew and confirm both open OpenVipActivity. When onActivityResult
 * gets request code 9595 with RESULT_OK, it reports RESULT_OK to its own caller and closes.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;

import app.image.ImageLoader;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

/**
 * 请求会员续费界面
 **/
public class RenewVipActivity extends XActivity implements View.OnClickListener {
    public ImageView avatarView;
    public TextView nameView;
    public TextView phoneView;
    public TextView validityView;
    public TextView noView;
    public TextView stateView;
    public SeekBar experienceSeekBar;
    public LinearLayout backButton;
    public TextView confirmButton;

    /**
     * Puts func and the Serializable MemberInfo into the intent. showMemberInfo reads MemberInfo
     * back and calls methods on it, so it must not be null.
     */
    public static void startForResult(Activity tActivity, int func, MemberInfo memberInfo) {
        Intent intent = new Intent(tActivity, RenewVipActivity.class);
        intent.putExtra("func", func);
        intent.putExtra("MemberInfo",memberInfo);
        tActivity.startActivityForResult(intent,9595);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page start here is paired with the page end in onPause, under the same page name.
        PageTracker.onPageStart(context, "RenewVipActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "RenewVipActivity");
    }
    @Override
    public boolean useEventBus() {
        // Returns true so that XActivity treats this screen as an event-bus user.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    public Object createPresenter() {
        // No presenter is used; all the work happens in this class.
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        backButton = findViewById(R.id.back);
        confirmButton = findViewById(R.id.tv_confirm);

        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        validityView = findViewById(R.id.tv_youxiaoqi);
        noView = findViewById(R.id.tv_no);
        stateView = findViewById(R.id.tv_state);
        experienceSeekBar = findViewById(R.id.sb_state);
        // The seek bar only displays experience. Turning off its click, enable and focus states
        // keeps touches from changing the progress.
        experienceSeekBar.setClickable(false);
        experienceSeekBar.setEnabled(false);
        experienceSeekBar.setSelected(false);
        experienceSeekBar.setFocusable(false);
    }

    @Override
    public void initView() {
        super.initView();
        backButton.setOnClickListener(this);
        findViewById(R.id.tv_renew).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills the views first, then passes a fixed code string to AppUtils2.submitCode.
        showMemberInfo();
        AppUtils2.submitCode("203005500",activity);
    }

    public void showMemberInfo(){
        // A missing MemberInfo extra throws on the next line, so every launch has to go through
        // startForResult with a member.
        MemberInfo memberInfo= (MemberInfo) getIntent().getSerializableExtra("MemberInfo");
        String validEndTime = memberInfo.getValidEndTime();
        // An empty end time shows the unknown text. A longer value keeps only its first 10
        // characters, so a 19-character value is cut at index 10.
        if (TextUtils.isEmpty(validEndTime)){
            validEndTime = "未知";
        }else if (validEndTime.length()>10){
            validEndTime = validEndTime.substring(0,10);
        }
        validityView.setText("有效期至" + validEndTime);
        noView.setText("No." + memberInfo.getId());

        // Experience stays 0 when there is no user info. The same value sets both the label and
        // the seek bar progress.
        int experience = 0;
        if (UserManager.getInstance().getUserInfo()!=null){
            experience = UserManager.getInstance().getUserInfo().getExperience();
        }
        stateView.setText("当前经验值" + experience);
        experienceSeekBar.setProgress(experience);

        nameView.setText((UserManager.getInstance().getUserInfo() == null ||
                TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName())) ? "未知姓名" : UserManager.getInstance().getUserInfo().getUserName());
        phoneView.setText((UserManager.getInstance().getUserInfo() == null ||
                TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())) ? "未知手机" : UserManager.getInstance().getUserInfo().getPhone());
        // With no avatar URL, the bundled male image is used when sex equals the male string. The
        // female image is used otherwise, including when user info is null.
        if (UserManager.getInstance().getUserInfo() == null ||
                TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())){
            if (UserManager.getInstance().getUserInfo() != null
                    && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {//男
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bmp);
            } else {//女
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bmp);
            }
        }else  {
            ImageLoader.loadUrl(avatarView, UserManager.getInstance().getUserInfo().getAvatar());
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_select_coupon:
                startActivity(MyCouponActivity.class);
                break;
            case R.id.tv_renew:
            case R.id.tv_confirm:
                // Both renew buttons open OpenVipActivity with the argument 1.
                OpenVipActivity.launch(activity,1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 9595 and RESULT_OK is forwarded. This screen then sets
        // RESULT_OK for its own caller and finishes.
        if (requestCode==9595&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}

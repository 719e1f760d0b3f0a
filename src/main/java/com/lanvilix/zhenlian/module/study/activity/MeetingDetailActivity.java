/*
 * Shows one meeting and hands sign-up over to SignUpMeetingActivity. init resolves the int meeting
 * id and loadMeeting fetches the details. showMeeting stores them in meetingInfo and enables the
 * button only while seats remain. signUp repeats the seat check and passes the loaded MeetingInfo
 * on under the "MeetingInfo" key.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.bean.MeetingInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 会议详情：会议介绍、报名费和剩余名额，报名进入 SignUpMeetingActivity（填写、短信验证码、支付）。
 */
public class MeetingDetailActivity extends BaseActivity {
    public ImageView bannerImage;
    public TextView titleText;
    public TextView costText;
    public TextView numberText;
    public TextView introduceText;
    public TextView signUpText;
    public MeetingInfo meetingInfo;
    /**
     * Becomes 0 when neither extra is given, since the getIntExtra call in init uses 0 as its
     * default.
     */
    private int meetingId;

    /**
     * Passes only the id. init falls back to it when no "MeetingInfo" extra is present.
     */
    public static void start(Activity activity, int id) {
        Intent intent = new Intent(activity, MeetingDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, int id) {
        start(activity, id);
    }

    public static void opan(Activity activity, int id) {
        start(activity, id);
    }

    @Override
    public int getView() {
        return R.layout.activity_meeting_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return (AutoToolbar) findViewById(R.id.tool_bar);
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("会议详情");
        bannerImage = (ImageView) findViewById(R.id.iv_banner);
        titleText = (TextView) findViewById(R.id.tv_meeting_title);
        costText = (TextView) findViewById(R.id.tv_cost);
        numberText = (TextView) findViewById(R.id.tv_number);
        introduceText = (TextView) findViewById(R.id.tv_introduce);
        signUpText = (TextView) findViewById(R.id.tv_sign_up);
        // 列表页传来整条会议，其它入口只传 id
        MeetingInfo fromList = getIntent().getParcelableExtra("MeetingInfo");
        // A MeetingInfo extra wins over the id extra. Only its id is kept, and the details are
        // always fetched again from the server.
        meetingId = fromList != null ? fromList.getId() : getIntent().getIntExtra("id", 0);
        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
        loadMeeting();
    }

    public void loadMeeting() {
        ApiRepository.getInstance().loadMeetingDetail(meetingId, new ApiObserver<MeetingInfo>(mActivity) {
            @Override
            public void onHandleSuccess(MeetingInfo info) {
                if (info != null) {
                    showMeeting(info);
                }
            }
        });
    }

    private void showMeeting(MeetingInfo info) {
        meetingInfo = info;
        AppUtils2.loadImageWithCache(mContext, bannerImage, info.getHeadPictureUrl());
        titleText.setText(info.getTitle());
        costText.setText(info.getSignCost() == 0 ? "免费" : "￥" + AppUtils2.roundHalfUp(info.getSignCost(), 2));
        // Seats taken over the maximum, for example 48/50.
        numberText.setText(info.getActualNumber() + "/" + info.getMaxNumber());
        introduceText.setText(info.getIntroduce() == null ? "" : Html.fromHtml(info.getIntroduce()));
        // The button stays open only while actual is below max. 48 of 50 enables it; 50 of 50, or
        // more, disables it and the next line shows the full label.
        signUpText.setEnabled(info.getActualNumber() < info.getMaxNumber());
        signUpText.setText(info.getActualNumber() < info.getMaxNumber() ? "立即报名" : "名额已满");
    }

    private void signUp() {
        // Nothing has loaded yet, so the tap is ignored.
        if (meetingInfo == null) {
            return;
        }
        // Applies the same rule as the button state in showMeeting, guarding the click even if the
        // view is enabled.
        if (meetingInfo.getActualNumber() >= meetingInfo.getMaxNumber()) {
            ToastUtils.showMessage(mContext, "名额已满");
            return;
        }
        Intent intent = new Intent(mActivity, SignUpMeetingActivity.class);
        // Sends the whole loaded MeetingInfo rather than just the id, so the next page starts from
        // the details fetched last.
        intent.putExtra("MeetingInfo", meetingInfo);
        startActivity(intent);
    }

}

/*
 * Shows a sign-in dialog with a five-cell strip of consecutive sign-in days around the user's
 * current streak, which the server returns. Days already signed are filled, and days that are a
 * multiple of the activity condition show a reward icon. The constructor sets up the adapter in
 * initView before initData starts the request, because the response updates that adapter. Tapping
 * sign-in posts the sign-in. On a non-null result it opens a web page built from the access token
 * and user id, then closes the dialog.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.config.ConfigDatas;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.working.bean.LuckyResultBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class UserSignInDialog extends BaseDialog {
    RecyclerView rv_lucky;
    TextView tv_day;
    TextView tv_sign_in;
    /**
     * Bound to list, which stays empty until the streak request returns, so convert never runs
     * while userSignInDay is still null.
     */
    BaseAdapter mListAdapter;
    TextView tv_content;

    public UserSignInDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_lucky);
        this.mContext = context;
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    List<Integer> list = new ArrayList<>();
    Context mContext;
    /**
     * Consecutive sign-in days from the server; null until initData's callback sets it.
     */
    Integer userSignInDay;

    private void initData() {
        HttpUtils.getInstance().userSignInContinuousCountForShow(new BaseObserver<Integer>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(Integer day) {
                userSignInDay = day;
                list.clear();
                // Picks the five days shown: a streak of 0 gives 1 to 5, a streak of 1 also gives
                // 1 to 5, and a streak of 3 gives 2 to 6, one day before the current one.
                if (userSignInDay < 1) {
                    list.add(userSignInDay + 1);
                    list.add(userSignInDay + 2);
                    list.add(userSignInDay + 3);
                    list.add(userSignInDay + 4);
                    list.add(userSignInDay + 5);
                } else if (userSignInDay == 1) {
                    list.add(userSignInDay);
                    list.add(userSignInDay + 1);
                    list.add(userSignInDay + 2);
                    list.add(userSignInDay + 3);
                    list.add(userSignInDay + 4);
                } else {
                    list.add(userSignInDay - 1);
                    list.add(userSignInDay);
                    list.add(userSignInDay + 1);
                    list.add(userSignInDay + 2);
                    list.add(userSignInDay + 3);
                }
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Used as a divisor in convert, so setData must give it a nonzero value before the strip binds
     * any cells.
     */
    int activityCondition = 0;

    /**
     * Fills the streak goal and the winner count into the header texts.
     */
    public void setData(LuckyResultBean.LuckyBean bean) {
        this.activityCondition =bean.getActivityCondition();
        tv_day.setText(String.format("连续%s天签到可免费抽奖", activityCondition));
        tv_content.setText(String.format("已有%s人领到奖品",bean.getActivityWinnerCount()));
    }

    public void signIn() {
        HttpUtils.getInstance().signIn(new BaseObserver<UserInfo>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(UserInfo userInfo) {
                if (userInfo!=null){
                    ToastUtils.showLong(mContext, "签到成功！");
                    // Reads the token from the user_config preferences, or an empty string if it
                    // is missing; it and the user id are added to the sign-in URL as query
                    // parameters.
                    String accesstoken = APPUtil.getReadSharedPreferences(mContext, "user_config").getString("access_token", "");
                    String url = ConfigDatas.URL_WEB_SIGNIN+"&token="+accesstoken;
                    url += "&userId=" + UserDataUtils.getInstance().getUserInfo().getId();
                    WebActivity.opanWebActivity((Activity) mContext,"签到赢豪礼",url);
                    UserSignInDialog.this.dismiss();
                }
            }
        });
    }

    private void initView() {
        View iv_close = (View) findViewById(R.id.iv_close);
        tv_content = (TextView) findViewById(R.id.tv_content);
        rv_lucky = (RecyclerView) findViewById(R.id.rv_lucky);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        tv_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mListAdapter = new BaseAdapter<Integer, BaseViewHolder>(R.layout.item_sign_in, list) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {

                View view1 = (View) helper.getView(R.id.v_line_left);
                View view2 = (View) helper.getView(R.id.v_line_right);
                // Hides the left connector on the first cell and the right one on the fifth, so
                // the line only runs between the five days.
                if (helper.getLayoutPosition() == 0) {
                    view1.setVisibility(View.INVISIBLE);
                } else if (helper.getLayoutPosition() == 4) {
                    view2.setVisibility(View.INVISIBLE);
                } else {
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_title, String.format("第%s天", item));
                TextView tv_sing_in_day = (TextView) helper.getView(R.id.tv_sign_in_day);
                tv_sing_in_day.setText(String.valueOf(item));
                ImageView v_radio = (ImageView) helper.getView(R.id.v_radio);
                // The condition holds for days up to the streak: with a streak of 3 and days 2 to
                // 6, days 2 and 3 are orange and 4 to 6 are gray.
                if (userSignInDay + 1 > item) {
                    v_radio.setImageResource(R.color.orange);
                } else {
                    v_radio.setImageResource(R.color.gray_other_bg_t);
                }
                // On a reward day the number is blanked and an icon shows instead: with a
                // condition of 5 and a streak of 3, day 5 gets the not-signed icon.
                if (item % activityCondition == 0) {
                    tv_sing_in_day.setText("");
                    if (userSignInDay + 1 > item) {
                        v_radio.setImageResource(R.drawable.ic_is_sign_in);
                    } else {
                        v_radio.setImageResource(R.drawable.ic_not_sign_in);
                    }
                }

            }
        };
        // Five columns, so the five-day window fills exactly one row.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_lucky.setLayoutManager(layoutManager);
        rv_lucky.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
    }
}

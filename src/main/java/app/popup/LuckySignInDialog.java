/*
 * Shows a lucky-draw sign-in dialog with a five-day strip. The constructor wires the views and the
 * adapter, then requests an integer day count. That request's callback fills a window of five day
 * numbers around the count and refreshes the grid, and the adapter marks each day as reached or
 * not. bindLuckyResult supplies a streak length, and every multiple of it is drawn as a prize
 * icon. The sign-in button calls the sign-in request; a non-null response opens the draw page in
 * WebActivity with the token and user id, then closes the dialog.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.working.bean.LuckyResultBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.constants.AppConfig;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.utils.view.BaseDialog;

/**
 * 抽奖签到弹窗
 */
public class LuckySignInDialog extends BaseDialog {

    /**
     * Cast to Activity for every request observer and for WebActivity, so the dialog must be built
     * with an Activity context or the cast throws as soon as loading starts.
     */
    public Context context;
    public RecyclerView rvLucky;
    public TextView tvSignIn;
    public TextView tvContent;
    public TextView tvDay;
    public BaseAdapter adapter;
    /**
     * Backing list shared with the adapter by reference; it stays empty until the day count
     * arrives, so convert never unboxes signInDay before it is set.
     */
    public List<Integer> days = new ArrayList<>();
    /**
     * Day count from the server; rows with a day number at or below it are drawn as signed. It is
     * null until the first response.
     */
    public Integer signInDay;
    /**
     * Streak length from bindLuckyResult; 0 means no prize days are marked, and it keeps the
     * modulo in convert from dividing by zero.
     */
    public int activityCondition = 0;

    public LuckySignInDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_lucky);
        this.context = context;
        setCanceledOnTouchOutside(false);
        initViews();
        // Runs after initViews because the callback calls adapter.notifyDataSetChanged().
        loadSignInDays();
    }

    private void loadSignInDays() {
        ApiRepository.getInstance().loadUnreadCount(new ApiObserver<Integer>((Activity) context) {
            @Override
            public void onHandleSuccess(Integer integer) {
                signInDay = integer;
                days.clear();
                // Every branch adds five consecutive days. A value below 1 starts at value + 1, so
                // 0 gives 1..5. A value of 1 gives 1..5. Larger values start one day back, so 4
                // gives 3..7 and the latest signed day sits second.
                if (signInDay < 1) {
                    days.add(signInDay + 1);
                    days.add(signInDay + 2);
                    days.add(signInDay + 3);
                    days.add(signInDay + 4);
                    days.add(signInDay + 5);
                } else if (signInDay == 1) {
                    days.add(signInDay);
                    days.add(signInDay + 1);
                    days.add(signInDay + 2);
                    days.add(signInDay + 3);
                    days.add(signInDay + 4);
                } else {
                    days.add(signInDay - 1);
                    days.add(signInDay);
                    days.add(signInDay + 1);
                    days.add(signInDay + 2);
                    days.add(signInDay + 3);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Does not refresh the adapter, so rows already bound keep their old marks until they bind
     * again, for example when the day count loads.
     */
    public void bindLuckyResult(LuckyResultBean.LuckyBean result) {
        activityCondition = result.getActivityCondition();
        tvDay.setText(String.format("连续%s天签到可免费抽奖", activityCondition));
        tvContent.setText(String.format("已有%s人领到奖品", result.getActivityWinnerCount()));
    }

    public void doSignIn() {
        ApiRepository.getInstance().signIn(new ApiObserver<UserInfo>((Activity) context) {
            @Override
            public void onHandleSuccess(UserInfo loginData) {
                // A null response does nothing: no toast, no navigation, and the dialog stays
                // open.
                if (loginData != null) {
                    ToastUtils.show(LuckySignInDialog.this.context, "签到成功！");
                    // 获取令牌
                    String cookieToken = AppUtils2.getSharedPreferences(LuckySignInDialog.this.context, "user_config").getString("access_token", "");
                    // 跳转签到抽奖页面
                    String webUrl = AppConfig.luckDrawUrl + "&token=" + cookieToken;
                    // Token and user id are appended as "&" parameters after
                    // AppConfig.luckDrawUrl.
                    webUrl = webUrl + "&userId=" + UserManager.getInstance().getUserInfo().getId();
                    WebActivity.startWebActivity((Activity) LuckySignInDialog.this.context, "签到赢豪礼", webUrl);
                    LuckySignInDialog.this.dismiss();
                }
            }
        });
    }

    private void initViews() {
        View ivClose = findViewById(R.id.iv_close);
        tvContent = findViewById(R.id.tv_content);
        rvLucky = findViewById(R.id.rv_lucky);
        tvDay = findViewById(R.id.tv_day);
        tvSignIn = findViewById(R.id.tv_sign_in);
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSignIn();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new BaseAdapter<Integer, BaseViewHolder>(R.layout.item_sign_in, days) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                View v_line_left = helper.getView(R.id.v_line_left);
                View v_line_right = helper.getView(R.id.v_line_right);
                // Positions 0 and 4 are the ends of the five-day row, so the connector on the
                // outer side is hidden there.
                if (helper.getLayoutPosition() == 0) {
                    v_line_left.setVisibility(View.INVISIBLE);
                } else if (helper.getLayoutPosition() == 4) {
                    v_line_right.setVisibility(View.INVISIBLE);
                } else {
                    v_line_left.setVisibility(View.VISIBLE);
                    v_line_right.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_title, String.format("第%s天", item));
                TextView tv_sign_in_day = helper.getView(R.id.tv_sign_in_day);
                tv_sign_in_day.setText(String.valueOf(item));
                ImageView v_radio = helper.getView(R.id.v_radio);
                // A day counts as signed when item <= signInDay: with signInDay 4, days 3 and 4
                // are orange and days 5 to 7 are gray.
                if (signInDay + 1 > item) {
                    v_radio.setImageResource(R.color.orange);
                } else {
                    v_radio.setImageResource(R.color.gray_other_bg_t);
                }
                if (activityCondition != 0) {
                    // Every multiple of the streak length shows an icon instead of its number:
                    // with activityCondition 3 and signInDay 4, day 3 gets the signed icon and day
                    // 6 the unsigned one.
                    if (item % activityCondition == 0) {
                        tv_sign_in_day.setText("");
                        if (signInDay + 1 > item) {
                            v_radio.setImageResource(R.drawable.ic_is_sign_in);
                        } else {
                            v_radio.setImageResource(R.drawable.ic_not_sign_in);
                        }
                    }
                }
            }
        };
        // Five spans put the five days in a single row.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, 5);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLucky.setLayoutManager(layoutManager);
        rvLucky.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}

/*
 * Runs the launch screen. On first use it shows three guide pages with indicator dots, and the
 * start button on the last page records that the guide was seen and opens phone login. On later
 * launches it shows one plain page; once the permissions requested in init are granted, it waits
 * three seconds and then either opens phone login, if no user is logged in, or stores the user
 * identity, and finishes. In both cases init also tries to log in with the token and uid stored in
 * the user_config preferences.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.api.ApiRepository;
import app.constants.AppConstants;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PermissionUtils;

import app.ui2.PageViewAdapter;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

public class StartActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code passed to PermissionUtils and checked again in onPermissionsGranted.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 16;
    @BindView(R.id.guide_viewpager)
    public ViewPager viewPager;
    @BindView(R.id.open_now)
    public Button btnStart;
    @BindView(R.id.layout)
    public LinearLayout linearLayout;
    private PageViewAdapter pagerAdapter;
    /**
     * Holds one ImageView per guide image; initPageViews fills it before the adapter is created.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Read from preferences at the start of init. initPageViews, the dots and the page listener
     * all depend on it, so it has to be set first.
     */
    private boolean isFirstUse = true;
    public int[] guideImages;

    @Override
    public int getView() {
        return R.layout.activity_start;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Has to run before initPageViews, which chooses the image list from this flag.
        isFirstUse = checkFirstUse();

        initPageViews();
        pagerAdapter = new PageViewAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        if (isFirstUse) {
            updateIndicatorDots();
        }
        viewPager.addOnPageChangeListener(this);

        int perm = REQUEST_CODE_PERMISSIONS;
        String[] requestPermissions = AppConstants.LEGACY_PERMISSIONS;
        String notice = "请允许基本权限,否则影响APP的基本运行.";
        PermissionUtils.requestPermissions(this, perm, notice, this, requestPermissions);
        // autoLogin runs alongside the permission request; its result only updates the session and
        // does not decide where this screen goes.
        autoLogin();
    }

    private void navigateAfterDelay() {
        Consumer subscriber = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // On a later launch, this check sees whatever session autoLogin has set by the
                // time the three-second timer fires.
                boolean loggedIn = UserManager.getInstance().isLoggedIn();
                if (!loggedIn) {
                    startActivity(PhoneLoginActivity.class);
                } else {
                    int identity = AppUtils2.getIdentity(StartActivity.this);
                    AppUtils2.setUserIdentity(StartActivity.this, identity);
                }
                finish();
            }
        };
        // timer emits once after three seconds; the consumer then picks the next screen and
        // finishes.
        Observable.timer(3, TimeUnit.SECONDS).subscribe(subscriber);
    }

    /**
     * Reads the stored access token and uid, using empty strings if they are absent, and sends
     * them to loginByToken. On success the returned token replaces the session. The error and
     * login-check callbacks are overridden with empty bodies, so nothing in this class reacts to a
     * failed attempt.
     */
    private void autoLogin() {
        int userIdentity = AppUtils2.getIdentity(this);
        SharedPreferences sp = AppUtils2.getSharedPreferences(this, "user_config");
        String token = sp.getString("access_token", "");
        String uid = sp.getString("uid", "");

        ApiRepository.getInstance().loginByToken(token, uid, new ApiObserver<UserTokenBean>(this) {

            @Override
            public void onHandleSuccess(UserTokenBean userTokenBean) {
                saveUserToken(userTokenBean, userIdentity);
            }

            @Override
            public void onCheckLogin(BaseEntity<UserTokenBean> value) {

            }

            @Override
            public void onHandleErrorHint(String msg) {

            }
        });

    }

    /**
     * Sets the token on UserManager and then rebuilds the API repository so later requests use it.
     */
    private void saveUserToken(UserTokenBean userTokenBean, int userIdentity) {
        UserManager.getInstance().setUserToken(userTokenBean);
        ApiRepository.getInstance().reinit(StartActivity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // On first use, navigation waits for the start button instead, so the timer starts only
        // when the guide is not shown.
        if (requestCode == REQUEST_CODE_PERMISSIONS && !isFirstUse) {
            navigateAfterDelay();
        }
    }

    private void initPageViews() {
        final ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Example: first use builds three pages, at positions 0 to 2, while later launches build a
        // single page.
        if (isFirstUse) {
            guideImages = new int[]{
                    R.drawable.no_data
                    , R.drawable.no_data
                    , R.drawable.no_data
            };
        } else {
            guideImages = new int[]{R.drawable.bg_shape_white};
        }
        for (int index : guideImages) {
            final ImageView imageView = new ImageView(this);
            imageView.setImageResource(index);
            imageView.setLayoutParams(mParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(imageView);
        }
    }

    /**
     * Sets every dot to normal, tags it with its index, and then selects dot 0. The dot container
     * must hold at least one child and no more children than there are guide images, because the
     * array is sized by guideImages.
     */
    public void updateIndicatorDots() {
        final View[] dots = new View[guideImages.length];
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            dots[i] = linearLayout.getChildAt(i);
            dots[i].setBackgroundResource(R.drawable.white_point_normal);
            dots[i].setTag(i);
        }
        dots[0].setBackgroundResource(R.drawable.white_point_select);
    }

    /**
     * Returns the dots with all of them reset to normal, so the caller can highlight only the
     * current one.
     */
    private View[] getIndicatorDots() {
        final View[] dots = new View[guideImages.length];
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            dots[i] = linearLayout.getChildAt(i);
            dots[i].setBackgroundResource(R.drawable.white_point_normal);
        }
        return dots;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        if (isFirstUse) {
            // Position 2 is the last of the three guide pages, where the start button takes the
            // place of the dots.
            if (arg0 == 2) {
                btnStart.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            } else {
                btnStart.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
            View[] dots = getIndicatorDots();
            dots[arg0].setBackgroundResource(R.drawable.white_point_select);
        } else {
            // The single page shown on later launches has neither the button nor the dots.
            btnStart.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @OnClick(R.id.open_now)
    public void onViewClicked() {
        // Stores first_use as false so the next launch skips the guide.
        markFirstUseDone();
        startActivity(PhoneLoginActivity.class);
        finish();
    }

    /**
     * Defaults to true when no value is stored, so a fresh install counts as first use.
     */
    public boolean checkFirstUse() {
        SharedPreferences settings = getSharedPreferences("first_use_record", MODE_PRIVATE);
        return settings.getBoolean("first_use", true);
    }

    public void markFirstUseDone() {
        SharedPreferences settings = getSharedPreferences("first_use_record", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("first_use", false);
        editor.apply();
        editor.commit();
    }
}

/*
 * Builds the "My" tab for the signed-in user. initData fills the header views from the UserManager
 * session and from DiskCache, then starts network requests (member, coupons, balance, sign-in,
 * doctor auth, merchant auth, version). Each request's observer writes back into the same views.
 * Two RecyclerView menus of FunctionBean items share one child-click listener, which routes each
 * tap by the item's name. Auth results are stored in fields and in the status of gridFunctions
 * items, and later taps read them back. A new avatar passes through a bottom sheet, a permission
 * request, the photo picker, onActivityResult, an upload and finally a user update. initData
 * writes to the views that bindViews assigns in initView, so initView must have run first.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.login.BusinessPayAuthActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.activity.AuthenticationCenterActivity;
import com.lanvilix.zhenlian.module.my.activity.FackbookAdviceActivity;
import com.lanvilix.zhenlian.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.zhenlian.module.my.activity.MakeMoneyActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.my.activity.MyGiftActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.my.activity.OpenVipActivity;
import com.lanvilix.zhenlian.module.my.activity.RenewVipActivity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.my.activity.SetActivity;
import com.lanvilix.zhenlian.module.my.adapter.SetFunGridAdapter;
import com.lanvilix.zhenlian.module.my.adapter.SetFunLinear3Adapter;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateUser;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.shop.activity.MyOrderActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectCommentActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectVideoActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.LinearManager;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfoBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.api.ApiRepository;
import app.constants.AppConfig;
import app.image.ImageLoader;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.OssUploader;
import app.util2.PageTracker;
import app.util2.PermissionUtils;
import app.util2.PhotoPicker;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import q.rorbin.badgeview.QBadgeView;

import app.clipboard.ClipboardUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 『我的』页面Fragment
 */
public class MyFragment extends BaseFragment  {
    // ==================== 常量 ====================
    private static final int REQUEST_CODE_PHOTO = 188;
    /**
     * Request code for the merchant confirmation screen started in openMerchantAuth.
     * onActivityResult matches it to mark the merchant item as pending without fetching the status
     * again.
     */
    private static final int REQUEST_CODE_MERCHANT = 996;

    // ==================== 成员变量 ====================
    public TextView tvCallPhone;
    public RecyclerView rvSetFunctionL;
    public RecyclerView rvSetFunctionG;
    public ConstraintLayout clAllOrder;
    public ImageView ivBind;
    /**
     * Holds the member info that refreshMemberInfo last read from the session, and is passed to
     * RenewVipActivity when the member button shows the renew text. It stays null until a member
     * request succeeds.
     */
    public MemberInfo memberInfo;
    /**
     * Created on the first showAvatarDialog call and reused afterwards. handlePhotoChoice
     * dismisses it, so that method only runs after the dialog exists.
     */
    private BottomSheetDialog bottomSheetDialog;
    
    /**
     * Null until setupMineFunctions runs. setVersionTag checks for null so that it can be called
     * before the list is built.
     */
    public BaseAdapter mineAdapter;

    public SetFunGridAdapter funGridAdapter;

    /**
     * Created once in showMallBadge and bound to the tv_mall view. Later calls only reset its
     * text.
     */
    public Badge badgeView;
    public ImageView ivAvatar;
    public TextView tvName;
    public TextView tvPhone;
    public TextView tvOrgName;
    public TextView tvCouponNum;
    public TextView tvEndDate;
    public TextView tvOpenMember;
    public TextView tvIntegralNum;
    public TextView tvWechatName;
    public TextView tvWechatBind;
    public TextView tvSignIn;
    public LinearLayout llBoughtVideo;
    public TextView tvIdentification;
    public TextView tvBalance;
    public TextView tvVersionName;
    public LinearLayout llMingpianshezhi;
    public LinearLayout llWechatBind;

    public ConstraintLayout clVersion;

    /**
     * Last doctor auth response from loadDoctorAuth. showDoctorAuthDialog reads its audit status,
     * and null means no response or an empty body.
     */
    public DoctorAutBean doctorAut = null;
    /**
     * Passed to the picker as the current selection and replaced by the picker's result in
     * onActivityResult. uploadSelectedMedia then walks this same list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * 我的　 底部 各个板块功能
     */
    public ArrayList<FunctionBean> mineFunctions = new ArrayList<FunctionBean>();
    /**
     * Both menu adapters share this listener. A repeated fast tap is ignored, a guest only posts
     * event 606 and stops, and anyone else is routed by comparing the tapped item's name with
     * fixed labels. The first matching label wins, and an unmatched name falls through to a toast.
     * The labels must match exactly the names set in setupMineFunctions and in
     * AppConfig.mineMenuNames, or the tap shows the toast.
     */
    public BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (AppUtils2.isFastClick()) {
                return;
            }
            // Guests never reach any screen from the menus. The handler posts EventCenter code 606
            // to the event bus and returns.
            if (UserManager.getInstance().isGuest()) {
                AppUtils2.postEvent(new EventCenter<>(606));
                return;
            }
            // The item comes from whichever adapter fired, linear or grid, so both lists must hold
            // FunctionBean items or this cast fails.
            FunctionBean item = (FunctionBean) adapter.getItem(position);
            //平台订单、全部订单
            if ("平台订单".equals(item.getName()) || "全部订单".equals(item.getName())) {
                // Both order labels open the order list on tab index 0, the same tab the video and
                // study order labels use further down.
                MyOrderActivity.start(activity, 0);
                return;
            }
            //认证中心
            if ("认证中心".equals(item.getName())) {
                openActivity(AuthenticationCenterActivity.class);
                return;
            }
            //我的收藏
            if ("我的收藏".equals(item.getName())) {
                openActivity(MyCollectVideoActivity.class);
                return;
            }
            //我的奖品
            if ("我的奖品".equals(item.getName())) {
                openActivity(MyGiftActivity.class);
                return;
            }
            //当前版本
            if ("当前版本".equals(item.getName())) {
                // The version item does not open the picker directly. It goes through
                // openSelectVersion, which first requires org approval status 1.
                openSelectVersion();
                return;
            }
            //设置
            if ("设置".equals(item.getName())) {

                openActivity(SetActivity.class);
                return;
            }
            //联系客服
            if ("联系客服".equals(item.getName()) || "联系我们".equals(item.getName())) {
                // Both contact labels read the service phone from the cached OEM config in
                // callServicePhone. Without that config the user sees an error toast.
                callServicePhone();
                return;
            }
            //意见反馈
            if ("意见反馈".equals(item.getName()) || "问题反馈".equals(item.getName())) {
                openActivity(FackbookAdviceActivity.class);
                return;
            }
            //视频订单
            if ("视频订单".equals(item.getName()) || "学习订单".equals(item.getName())) {
                MyOrderActivity.start(activity, 0);
                return;
            }
            if ("任务赚钱".equals(item.getName())) {
                MakeMoneyActivity.start(activity,0);
                return;
            }
            if ("分享赚钱".equals(item.getName())) {
                openShareMoney();
                return;
            }
            if ("商城".equals(item.getName())) {
                openActivity(ShopActivity.class);
                return;
            }
            if("我的评价".equals(item.getName())||"我的评论".equals(item.getName())){
                 openActivity(MyCollectCommentActivity.class);

                return;
            }
            if ("医师认证".equals(item.getName())||"医生认证".equals(item.getName())) {
                // Either doctor label opens the same dialog. Status updates from loadDoctorAuth
                // target only the grid item named "医师认证".
                showDoctorAuthDialog();
                return;
            }
            //商户认证
            if ("商户认证".equals(item.getName())) {
                // Passes the orgAuthBean field. It is null until loadOrgAuth returns, and it stays
                // null for sub and chain accounts because initData never loads it for them.
                openMerchantAuth(orgAuthBean);
                return;
            }
            // Reached by any label not matched above, including the shop label when the shop item
            // is present but its name differs.
            ToastUtils.show(context,"暂时不可点击!");
        }
    };
    /**
     * 通用工具，添加功能
     */
    public ArrayList<FunctionBean> gridFunctions = new ArrayList<>();
    /**
     * The full grid set built from AppConfig by buildGridFunctions. gridFunctions holds only the
     * entries whose show flag is set, and that is the list the grid adapter displays.
     */
    public ArrayList<FunctionBean> allGridFunctions = new ArrayList<>();
    /**
     * True only after loadDoctorAuth receives audit status 1. onClick uses it to allow the share
     * card, so it reads false until that response arrives.
     */
    public boolean isDoctorAuth = false;
    /**
     * Cached merchant auth result from loadOrgAuth, read by openMerchantAuth both to skip an
     * approved merchant and to prefill the confirmation form.
     */
    public OrgAuthBean orgAuthBean = null;

    /**
     * Looks up the header views and registers the ids this fragment answers in onClick. Any id
     * added to the onClick switch must also be listed in setClickListeners, or its case never
     * runs.
     */
    public void bindViews() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvOrgName = findViewById(R.id.tv_org_name);
        tvCouponNum = findViewById(R.id.tv_coupon_num);
        tvEndDate = findViewById(R.id.tv_end_date);
        tvOpenMember = findViewById(R.id.tv_open_member);
        tvIntegralNum = findViewById(R.id.tv_integral_num);
        tvWechatName = findViewById(R.id.tv_wechat_name);
        tvWechatBind = findViewById(R.id.tv_wechat_bind);
        tvSignIn = findViewById(R.id.tv_sign_in);
        llBoughtVideo = findViewById(R.id.ll_bought_video);
        // The ll_identification view is read as a TextView, so the layout must declare it as a
        // TextView or a subclass, or this lookup throws ClassCastException.
        tvIdentification = findViewById(R.id.ll_identification);
        tvBalance = findViewById(R.id.tv_balance);
        tvVersionName = findViewById(R.id.tv_version_name);
        llMingpianshezhi = findViewById(R.id.ll_mingpianshezhi);
        llWechatBind = findViewById(R.id.ll_wechat_bind);
        clVersion = findViewById(R.id.cl_version);
        tvCallPhone = findViewById(R.id.tv_call_phone);
        rvSetFunctionL = findViewById(R.id.rv_set_function_l);
        rvSetFunctionG = findViewById(R.id.rv_set_function_g);
        clAllOrder = findViewById(R.id.cl_all_order);
        ivBind = findViewById(R.id.iv_bind);
        setClickListeners(R.id.tv_privacy_policy, R.id.iv_bind, R.id.cl_version, R.id.ll_refund, R.id.ll_obligation,
            R.id.tv_all_order, R.id.ll_my_wallet, R.id.tv_call_phone, R.id.tv_user_agreement,
            R.id.tv_wechat_bind, R.id.tv_sign_in, R.id.ll_bought_video, R.id.ll_coupon, R.id.tv_open_member, R.id.ll_mingpianshezhi,
            R.id.ll_share, R.id.ll_my_order, R.id.iv_avatar, R.id.tv_name, R.id.ll_identification);
    }


    /**
     * Creates the fragment with an empty argument bundle. No arguments are read back anywhere in
     * this class.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pairs each show with a page start and each hide with a page end, so every visible period is
     * tracked as one page view under "ModuleMy".
     */
    public void onVisibilityChanged(boolean shown) {
        if (shown) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    /**
     * Runs only while the fragment is visible. It re-reads the auth label from the session and
     * fetches the balance again with needOpen false, so the wallet screen does not open on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            refreshAuthStatus();
            loadBalance(false);
        }
    }

    @Override
    public void umengPageStart() {
        PageTracker.onPageStart(context, "ModuleMy");
    }

    @Override
    public void umengPageEnd() {
        PageTracker.onPageEnd(context, "ModuleMy");
    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Handles bus events only while visible. An event that arrives while hidden is dropped rather
     * than queued, and code 700 reloads the sign-in label.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null) return;
        if (!isVisible()) return;
        switch (event.getEventCode()) {
            case 700://刷新签到状态
                loadSignInStatus();
                break;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_my3;
    }

    /**
     * Finds the views first, then hides the card-settings and WeChat-bind rows unconditionally,
     * whatever the config says.
     */
    @Override
    public void initView() {
        bindViews();

        llMingpianshezhi.setVisibility(View.GONE);
        llWechatBind.setVisibility(View.GONE);


    }

    /**
     * 加载头像
     */
    private void loadAvatar(String avatarUrl) {
        ImageLoader.loadImage(ivAvatar, avatarUrl);
    }

    /**
     * No deferred loading happens here. All loading is started from initData.
     */
    @Override
    public void lazyInitData() {

    }

    /**
     * 初始化设置功能列表
     */

    private void setupMineFunctions() {
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID") || "YOUR_WECHAT_APP_ID".length() < 4) {
            ivBind.setVisibility(View.GONE);
        }
        // getView() must be non-null here. That holds because initData calls this method after the
        // layout exists. The version, order and common-tools sections are hidden in favour of the
        // linear menu.
        getView().findViewById(R.id.cl_version).setVisibility(View.GONE);
        getView().findViewById(R.id.cl_all_order).setVisibility(View.GONE);
        getView().findViewById(R.id.cl_common_tools).setVisibility(View.GONE);
        //我的：商城、平台订单、认证中心、我的收藏、我的奖品、当前版本、设置、联系客服、意见反馈

        if (AppConfig.mineMenuEnabled[0]) {
            // The shop entry is added only when the first flag in AppConfig.mineMenuEnabled is
            // set. Each call to this method appends to mineFunctions without clearing it, so
            // calling it twice would duplicate every entry.
            mineFunctions.add(new FunctionBean("商城", R.drawable.ic_my_shop3));
        }
        mineFunctions.add(new FunctionBean("平台订单", R.drawable.ic_my_dingdan3));
        mineFunctions.add(new FunctionBean("认证中心", R.drawable.ic_my_renz3));
        mineFunctions.add(new FunctionBean("我的收藏", R.drawable.ic_my_shouc3));
        mineFunctions.add(new FunctionBean("我的奖品", R.drawable.ic_my_jiangp));
        // The version item starts with "版本升级" as its tag. setVersionTag later replaces that tag
        // with the organisation's version name.
        mineFunctions.add(new FunctionBean("当前版本", R.drawable.ic_my_yiwen3, "版本升级"));
        mineFunctions.add(new FunctionBean("设置", R.drawable.ic_my_shezhi3));
        mineFunctions.add(new FunctionBean("联系客服", R.drawable.ic_my_kefu3));
        mineFunctions.add(new FunctionBean("意见反馈", R.drawable.ix_my_yijian3));
        // The adapter gets the shared listener before it is attached. Taps in this list are
        // therefore routed by item name like those in the grid.
        mineAdapter = new SetFunLinear3Adapter(mineFunctions);
        mineAdapter.setOnItemChildClickListener(itemChildClickListener);
        rvSetFunctionL.setAdapter(mineAdapter);
        rvSetFunctionL.setLayoutManager(new LinearManager(context));
        rvSetFunctionL.setNestedScrollingEnabled(false);
        mineAdapter.notifyDataSetChanged();
    }

    /**
     * 分享赚钱功能
     */
    private void onShareClick(View view) {
        // Same action as the share label in itemChildClickListener. Opening the web page still
        // requires a logged-in user.
        openShareMoney();
    }

    /**
     * 任务赚钱功能
     */
    private void onMakeMoneyClick(View view) {
        // Opens the task screen with argument 0, matching the menu route for "任务赚钱".
        MakeMoneyActivity.start(activity,0);
    }

    /**
     * 更新版本号标签
     */
    private void setVersionTag(String versionName) {
        // Only the first item named "当前版本" receives the tag. If no such item exists, the loop
        // changes nothing and the adapter is simply redrawn.
        for (FunctionBean functionBean : mineFunctions) {
            if (functionBean.getName().equals("当前版本")) {
                functionBean.setModelTag(versionName);
                break;
            }
        }
        if (mineAdapter != null) {
            mineAdapter.notifyDataSetChanged();
        }
    }

    public void setupGridFunctions() {
        // Copies the visible entries from allGridFunctions into gridFunctions, so
        // buildGridFunctions must run first or the grid is empty. Like setupMineFunctions, it
        // appends without clearing the list.
        for (FunctionBean functionBean : allGridFunctions) {
            if (functionBean.isShow()) {
                gridFunctions.add(functionBean);
            }
        }
        // 功能按钮
        funGridAdapter = new SetFunGridAdapter(gridFunctions);
        funGridAdapter.setOnItemChildClickListener(itemChildClickListener);
        // The adapter supplies its own layout manager, which decides the grid's column layout.
        rvSetFunctionG.setLayoutManager(funGridAdapter.getLayoutManager());
        rvSetFunctionG.setAdapter(funGridAdapter);
        rvSetFunctionG.setNestedScrollingEnabled(false);
        funGridAdapter.notifyDataSetChanged();
    }

    /**
     * @param name           功能名称
     * @param approvalStatus 0 认证中， 1 认证通过  2  认证失败
     */
    private void updateFunctionStatus(String name, int approvalStatus) {
        // Searches only gridFunctions, so an item whose show flag is off is never updated.
        // Example: loadOrgAuth receiving status 10 calls this with "商户认证" and 0, which sets that
        // visible item to the in-progress status and redraws the grid.
        for (FunctionBean bean : gridFunctions) {
            if (bean.getName().equals(name)) {
                bean.setStatus(approvalStatus);
                break;
            }
        }
        if (funGridAdapter != null) {
            funGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 通用工具
     */
    private void buildGridFunctions() {
        // Reads AppConfig.mineMenuNames, mineMenuIcons and mineMenuEnabled at the same index. The
        // icon and flag arrays must be at least as long as the name array, or this loop throws
        // ArrayIndexOutOfBoundsException. The first entry is given status 100.
        for (int index = 0; index < AppConfig.mineMenuNames.length; index++) {
            FunctionBean f = new FunctionBean(AppConfig.mineMenuNames[index], AppConfig.mineMenuIcons[index]);
            f.setShow(AppConfig.mineMenuEnabled[index]);
            if (index == 0) {
                f.setStatus(100);
            }
            allGridFunctions.add(f);
        }
    }

    @Override
    public void initData() {
        // Falls back to the placeholder name when there is no user or the name is empty. onClick
        // later treats that exact placeholder text as a sign to open the login screen.
        tvName.setText(UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName()) ? UserManager.getInstance().getUserInfo().getUserName() : "未知姓名");
        tvPhone.setText(UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone()) ? UserManager.getInstance().getUserInfo().getPhone() : "未知手机");
        // Chain and sub accounts show the org alias when one is set. All other accounts, or those
        // without an alias, use the org name. With no org info the placeholder stays.
        String org_name = "未知机构";
        if (UserManager.getInstance().getOrgInfo() != null) {
            if ((UserManager.getInstance().isChainAccount() || UserManager.getInstance().isSubAccount()) && !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getAlias())) {
                org_name = UserManager.getInstance().getOrgInfo().getAlias();
            } else if (!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getOrgName())) {
                org_name = UserManager.getInstance().getOrgInfo().getOrgName();
                if ("不选择机构，直接进入".endsWith(org_name)) {
                    org_name = "未选择机构";
                }
            }
        }
        tvOrgName.setText(org_name);
        //通用
        buildGridFunctions();
        setupGridFunctions();
        setupMineFunctions();
        //积分
        tvIntegralNum.setText(UserManager.getInstance().getUserInfo() == null ? "0" : "" + UserManager.getInstance().getUserInfo().getIntegral());
        //头像
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            // A non-empty avatar URL is loaded through ImageLoader. Otherwise a bundled default is
            // decoded: the male image when sex is "男", and the female image in every other case,
            // including a missing user.
            loadAvatar(UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                ivAvatar.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                ivAvatar.setImageBitmap(bitmap);
            }
        }
        // A version name already in the session is shown and tagged at once. Otherwise
        // loadVersionInfo fetches it, and does nothing when there is no org info at all.
        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
        if (orgInfo != null && orgInfo.getVersionInfo() != null && !TextUtils.isEmpty(orgInfo.getVersionInfo().getName())) {
            tvVersionName.setText(orgInfo.getVersionInfo().getName());
            setVersionTag(orgInfo.getVersionInfo().getName());
        } else {
            loadVersionInfo();
        }
        //认证状态
        refreshAuthStatus();
        //微信
        refreshWechatStatus();
        //我的会员
        loadMemberInfo();
        //优惠券
        loadCoupons();
        //我的钱包
        loadBalance(false);
        //我的签到
        loadSignInStatus();
        //加载医生认证
        loadDoctorAuth();
        //加载商户认证
        if (!UserManager.getInstance().isSubAccount() && !UserManager.getInstance().isChainAccount()) {
            // Merchant auth is loaded only for main accounts, so orgAuthBean stays null for sub
            // and chain accounts.
            loadOrgAuth();
        }

        //OEM信息
        showOemInfo();

        //分享
        if (!AppConfig.workMenuEnabled[15]) {
            // Flag index 15 of AppConfig.workMenuEnabled controls whether the share card is shown
            // at all.
            getView().findViewById(R.id.ll_share).setVisibility(View.GONE);
        }
    }

    private void showOemInfo() {
        // Reads the OEM config JSON cached under "OemConfig" and writes four of its fields into
        // the footer text. Nothing changes when the cache is empty. A missing field prints as
        // "null", because String.format renders a null %s argument that way.
        String oemConfig = DiskCache.getInstance(SampleApplication.getIntance()).getString("OemConfig");
        if (!MoneyFormatter.isEmpty(oemConfig)) {
            OemConfigBean oemConfigBean = JsonUtils.fromJson(oemConfig, OemConfigBean.class);
            tvCallPhone.setText(String.format("%s \n 互联网药品信息服务资格证：%s \n 备案号：%s \n 客服热线：%s ", oemConfigBean.getCopyrightMassage(), oemConfigBean.getCertificate(), oemConfigBean.getRecord(), oemConfigBean.getServicePhone()));
        }
    }

    /**
     * 认证状态
     */
    public void refreshAuthStatus() {
        // Defaults to 1 (approved) when there is no org info. Values -2 to 2 each map to one
        // label, and any other value leaves the previous text in place.
        int auditStatus = 1;
        if (UserManager.getInstance().getOrgInfo() != null) {
            auditStatus = UserManager.getInstance().getOrgInfo().getApprovalStatus();
        }
        if (auditStatus == -2) {
            tvIdentification.setText("认证已过期");
        } else if (auditStatus == -1) {
            tvIdentification.setText("机构未认证");
        } else if (auditStatus == 0) {
            tvIdentification.setText("认证中");
        } else if (auditStatus == 1) {
            tvIdentification.setText("机构已认证");
        } else if (auditStatus == 2) {
            tvIdentification.setText("认证失败");
        }
        // Only institutions see the label. The check after this one hides it again for sub, chain
        // and personal accounts, even when the account is also an institution.
        if (UserManager.getInstance().isInstitution()) {
            tvIdentification.setVisibility(View.VISIBLE);
        } else {
            tvIdentification.setVisibility(View.GONE);
        }
        //隐藏认证
        if (UserManager.getInstance().isSubAccount() || UserManager.getInstance().isChainAccount() || UserManager.getInstance().isPersonalAccount()) {
            tvIdentification.setVisibility(View.GONE);
        }


    }

    /**
     * The account counts as bound only when the token, its WeChat info and a non-empty nickname
     * all exist. The selected state of ivBind set here is what onClick checks to choose unbinding
     * over binding.
     */
    public void refreshWechatStatus() {
        // 微信是否绑定
        if (UserManager.getInstance().getUserToken() != null && UserManager.getInstance().getUserToken().getWeixin_info() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserToken().getWeixin_info().getNickname())) {
            tvWechatName.setText(UserManager.getInstance().getUserToken().getWeixin_info().getNickname());
            tvWechatBind.setText("解绑");
            ivBind.setImageResource(R.drawable.ic_wechat_bind3);
            ivBind.setSelected(true);
        } else {
            ivBind.setSelected(false);
            ivBind.setImageResource(R.drawable.ic_wechat_bindno3);
            tvWechatName.setText("");
            tvWechatBind.setText("绑定");
        }
    }

    /**
     * Reads member info from the session and, when present, shows its end time cut to the first 10
     * characters. For example, a 19-character timestamp keeps only its leading 10. The button text
     * switches to the renew label, which onClick uses to choose the renew screen. A null member
     * leaves both views unchanged.
     */
    public void refreshMemberInfo() {
        memberInfo = UserManager.getInstance().getMemberInfo();
        if (memberInfo != null) {
            String validEndTime = memberInfo.getValidEndTime();
            if (TextUtils.isEmpty(validEndTime)) {
                validEndTime = "未知";
            } else if (validEndTime.length() > 10) {
                validEndTime = validEndTime.substring(0, 10);
            }
            tvEndDate.setText(validEndTime + "到期");
            tvOpenMember.setText("去续费 >");
        }
    }

    /**
     * 加载会员信息
     */
    public void loadMemberInfo() {
        // Seeds the session with the cached member info before the request goes out.
        // refreshMemberInfo runs only from the success callback, so the cached value is not
        // displayed until the network answers. A non-null response is written back to the cache,
        // while a null response still clears the session value.
        String memberInfoStr = DiskCache.getInstance(context).get("MemberInfo");
        if (!MoneyFormatter.isEmpty(memberInfoStr)) {
            MemberInfo memberInfo = JsonUtils.fromJson(memberInfoStr, MemberInfo.class);
            UserManager.getInstance().setMemberInfo(memberInfo);
        }

        ApiRepository.getInstance().getMemberInfo(new ApiObserver<MemberInfo>(activity) {
            @Override
            public void onHandleSuccess(MemberInfo memberInfo) {
                if (memberInfo != null) {
                    DiskCache.getInstance(context).put("MemberInfo", JsonUtils.toJson(memberInfo));
                }
                UserManager.getInstance().setMemberInfo(memberInfo);
                refreshMemberInfo();
            }
        });
    }

    private void loadBalance(boolean needOpen) {
        // getUserInfo() must not be null, because its id is read before the request starts. The
        // balance text changes only when the money is above zero, so a zero balance keeps the
        // layout's default text.
        ApiRepository.getInstance().getBalance(UserManager.getInstance().getUserInfo().getId(), new ApiObserver<BalanceBean>(activity) {
            @Override
            public void onHandleSuccess(BalanceBean rootBean) {
                if (rootBean != null) {
                    double mBalance = rootBean.getMoney();
                    if (mBalance > 0) {
                        tvBalance.setText(String.valueOf(mBalance));
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Opening the wallet happens in onEndNetwork rather than on success. The wallet
                // therefore opens once the request has finished.
                if (needOpen) {
                    openActivity(MyWalletActivity.class);
                }
            }
        });
    }

    /**
     * 加载优惠券
     */
    public void loadCoupons() {

        // The body carries the user id as a Long plus 0. The three leading arguments are passed as
        // 1, and only the total from the result is shown, not a list.
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(Long.valueOf(UserManager.getInstance().getUserInfo().getId()), Integer.valueOf(0));
        ApiRepository.getInstance().loadCoupons(1, 1, 1, bodyParameterLoadCoupon, new ApiObserver<CouponResultBean>(activity) {
            @Override
            public void onHandleSuccess(CouponResultBean rootBean) {
                if (rootBean != null) {
                    tvCouponNum.setText(String.valueOf(rootBean.getTotal()));
                }
            }
        });
    }

    public void signIn() {
        // On success the label, the points count and the session user are all replaced with the
        // returned user. An error with code -1002 and the message "已签到" also sets the label to the
        // signed-in text.
        ApiRepository.getInstance().signIn(new ApiObserver<UserInfo>(activity) {
            @Override
            public void onHandleSuccess(UserInfo rootBean) {
                if (rootBean != null) {
                    ToastUtils.show(context, "已签到");
                    tvSignIn.setText("已签到");
                    tvIntegralNum.setText(String.valueOf(rootBean.getIntegral()));
                    UserManager.getInstance().setUserInfo(rootBean);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                if (t != null && "-1002".equals(t.getCode())
                    && "已签到".equals(t.getMessage())) {
                    tvSignIn.setText("已签到");
                }
            }
        });
    }

    public void loadSignInStatus() {
        // A response of exactly "false" is shown as already signed in. Any other value, including
        // null, shows the sign-in prompt.
        ApiRepository.getInstance().getSignInStatus(new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String resultStr) {
                if ("false".equals(resultStr)) {
                    tvSignIn.setText("已签到");
                } else {
                    tvSignIn.setText("签到领积分");
                }
            }
        });

    }

    /**
     * 医生认证状态
     */

    public void loadDoctorAuth() {
        // getUserInfo() must not be null. isDoctorAuth becomes true only for audit status 1, is
        // cleared for 0, 2 and an empty body, and is left as it was for any other value. The
        // status is also pushed to the grid item named "医师认证".
        int userId = UserManager.getInstance().getUserInfo().getId();
        ApiRepository.getInstance().loadDoctorAuth(userId, 1, new ApiObserver<DoctorAutBean>(activity) {
            @Override
            public void onHandleSuccess(DoctorAutBean doctorAutBean) {
                if (doctorAutBean != null) {
                    doctorAut = doctorAutBean;
                    if (doctorAutBean.getAuditStatus() == 1) {//认证成功
                        isDoctorAuth = true;
                    } else if (doctorAutBean.getAuditStatus() == 0) {//认证中
                        isDoctorAuth = false;
                    } else if (doctorAutBean.getAuditStatus() == 2) {//认证失败
                        isDoctorAuth = false;
                    }
                    updateFunctionStatus("医师认证", doctorAutBean.getAuditStatus());
                } else {
                    isDoctorAuth = false;
                }
            }
        });
    }

    /**
     * 显示红点
     */
    private void showMallBadge() {
        // The layout must contain tv_mall, and getView() must be non-null. The badge is bound once
        // and then only its text is set to "New".
        TextView radio_study = getView().findViewById(R.id.tv_mall);
        if (badgeView == null) {
            badgeView = new QBadgeView(context).bindTarget(radio_study).setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            badgeView.setGravityOffset(DisplayUtil.dp2px(context, 5), DisplayUtil.dp2px(context, 0), true);
        }
        badgeView.setBadgeText("New");
    }


    /**
     * 选择头像框
     */


    private void showAvatarDialog() {
        // The sheet offers two choices. The gallery passes choice 1 and the camera passes choice
        // 16 to handlePhotoChoice.
        if (bottomSheetDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePhotoChoice(1);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePhotoChoice(16);

                }
            });
            bottomSheetDialog = new BottomSheetDialog(context);
            bottomSheetDialog.setContentView(view);
        }
        bottomSheetDialog.show();
    }

    /**
     * 选择拍照、图库
     */
    private void handlePhotoChoice(int pos) {
        // The sheet is dismissed first. Choice 16 asks for the camera permissions, and every other
        // value asks for storage read. The request code equals the choice, so onPermissionsGranted
        // can tell the two apart.
        bottomSheetDialog.dismiss();
        switch (pos) {
            case 16:
                PermissionUtils.requestPermissions(activity, 16, "请允许使用摄像头", this, InstitutionalAccreditationActivity.CAMERA_PERMISSIONS);
                break;
            default:
                PermissionUtils.requestPermissions(activity, 1, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 16 opens the picker with the camera, and code 1 opens it as a gallery. Both limit
        // the picker to images.
        if (requestCode == 16) {
            //拍照
            openPhotoPicker(PictureMimeType.ofImage(), true);
        } else if (requestCode == 1) {
            //选择
            openPhotoPicker(PictureMimeType.ofImage(), false);
        }
    }

    private void openPhotoPicker(int enterPosition, boolean takeCamera) {
        // The second argument receives the image mime type from PictureMimeType.ofImage(). The
        // current selectedMedia is passed in, and the result comes back under REQUEST_CODE_PHOTO.
        PhotoPicker.startSelectionWithCamera(this, enterPosition, takeCamera, selectedMedia, REQUEST_CODE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so cancelled pickers and screens leave the state as
        // it is. Request code 9595 reloads the member info and the coupon count.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extra = data == null ? null : data.getExtras();
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    uploadSelectedMedia();
                    break;
                case REQUEST_CODE_MERCHANT:
                    // A successful merchant confirmation marks the merchant item as in progress
                    // (0) locally, without asking the server for the new status.
                    updateFunctionStatus("商户认证", 0);
                    break;
                case 9595:
                    loadMemberInfo();
                    loadCoupons();
                    break;

            }
        }
    }

    /**
     * For each selected item, builds an object key made of the bucket, the user id, "-a-" and a
     * formatted timestamp, then derives the public URL from that key. It chooses which local file
     * to send, shows that file as the avatar straight away, and uploads it. When an upload
     * succeeds, the user record is updated with the first URL in the accumulated list.
     */
    private void uploadSelectedMedia() {
        StringBuffer urlfilenames = new StringBuffer();
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia media = selectedMedia.get(i);
            StringBuffer filename = new StringBuffer();
            filename.append("media-bucket");
            filename.append("/");
            filename.append(UserManager.getInstance().getUserInfo().getId());
            filename.append("-a-");
            filename.append(OssUploader.getInstance(context).getDateFormat().format(
                new Date(System.currentTimeMillis())));
            // The extension follows the item's mime type: video gets .mp4 and everything else gets
            // .jpg.
            boolean isVideo = PictureMimeType.getMimeType(media.getMimeType()) == PictureConfig.TYPE_VIDEO;
            if (isVideo) {
                filename.append(".mp4");
            } else {
                filename.append(".jpg");
            }
            StringBuffer url = new StringBuffer();// 网络路径
            url.append("http://");
            url.append("media-bucket");
            url.append(".");
            url.append("oss-cn-beijing.aliyuncs.com");
            url.append("/");
            url.append(filename);
            // URLs pile up across iterations, separated by commas. split[0] is therefore always
            // the URL built in the first iteration, and with one picked image that is this image's
            // URL.
            urlfilenames.append(url);
            urlfilenames.append(",");
            String path;
            // A cropped but uncompressed file uses the crop path, and any compressed file uses the
            // compress path. An original file whose path does not start with "file" is resolved
            // from its content URI to a real path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过,未压缩
                path = media.getCutPath();
            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                // 压缩过或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
                if (!path.startsWith("file")) {
                    path = AppUtils2.getRealPathFromUri(context, Uri.parse(media.getPath()));
                }
            }
            // The local path is shown as the avatar before the upload finishes, as an immediate
            // preview.
            AppUtils2.logLongMessage("oss", "url:" + url.toString());

            //临时赋值用于显示
            loadAvatar(path);

            final String[] split = urlfilenames.toString().split(",");
            // The avatar update below is sent only after the upload succeeds.
            OssUploader.getInstance(SampleApplication.getIntance()).upload(path, filename.toString(), new OssUploader.UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    // The session avatar is replaced only after the server accepts the update, so
                    // a failed update leaves the session value untouched.
                    ApiRepository.getInstance().updateUser(new BodyParameterUpdateUser(split[0], UserManager.getInstance().getUserInfo().getId()), new ApiObserver<String>(activity) {
                        @Override
                        public void onHandleSuccess(String s) {
                            UserManager.getInstance().getUserInfo().setAvatar(split[0]);
                        }

                        @Override
                        public void onHandleError(BaseErrorBean t) {
                            super.onHandleError(t);
                        }
                    });
                }

                @Override
                public void onFailure(String resCode) {
                }
            });
        }
    }


    /**
     * 各项功能按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Taps within 700 ms of the previous one are ignored.
        if (AppUtils2.isFastClickWithin(700)) {
            return;
        }
        switch (v.getId()) {
            case R.id.cl_version:
                openSelectVersion();
                break;
            case R.id.iv_avatar:
            case R.id.tv_name:
                // The placeholder name set in initData means there is no user name, so the tap
                // opens login instead of the avatar picker.
                if ("未知姓名".equals(tvName.getText().toString())) {
                    startActivity(new Intent(activity, Login.class));
                } else {
                    showAvatarDialog();
                }
                break;
            case R.id.iv_bind:
            case R.id.tv_wechat_bind:
                // Either the selected state set by refreshWechatStatus or the unbind button text
                // triggers the unbind confirmation. Only a positive answer calls unbindWechat.
                if (ivBind.isSelected() || "解绑".equals(tvWechatBind.getText().toString().trim())) {
                    MaterialDialog loadingDialog = AppUtils2.buildDialog(activity, "提示", "是否确认解绑？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                unbindWechat();
                            }
                        }
                    });
                    loadingDialog.show();
                    return;
                }
                // Reached when the account is not bound, and starts the WeChat authorisation flow.
                wechatLogin();
                break;
            case R.id.ll_bought_video:
                MyOrderActivity.start(activity, 5);
                break;
            case R.id.ll_coupon:
                openActivity(MyCouponActivity.class);
                // Opens the coupon screen and also refreshes the count in the header.
                loadCoupons();
                break;
            case R.id.ll_identification:
                openOrgAuth(0);
                break;
            case R.id.ll_mingpianshezhi:
                ToastUtils.showInfo(context, "该功能尚未开通，敬请期待!");
                break;
            case R.id.ll_my_order:
            case R.id.tv_all_order:
                MyOrderActivity.start(activity, 0);
                break;
            case R.id.ll_my_wallet:
                // Fetches the balance first. The wallet screen opens when that request ends.
                loadBalance(true);
                break;
            case R.id.ll_obligation:
                MyOrderActivity.start(activity, 1);
                break;
            case R.id.ll_refund:
                MyOrderActivity.start(activity, 4);
                break;
            case R.id.ll_share:
                // The share card depends on isDoctorAuth, which stays false until loadDoctorAuth
                // receives audit status 1.
                if (isDoctorAuth) {
                    startActivity(new Intent(activity, MyIDCardActivity.class));
                } else {
                    ToastUtils.showInfo(context, "请先通过医师认证!");
                }
                break;
            case R.id.tv_call_phone:
                callServicePhone();
                break;
            case R.id.tv_open_member:
                // The text written by refreshMemberInfo decides the route: the renew label goes to
                // renewal with the stored memberInfo, and anything else goes to opening a
                // membership.
                if (tvOpenMember.getText().toString().contains("去续费")) {
                    RenewVipActivity.startForResult(activity, 0, memberInfo);
                } else {
                    OpenVipActivity.launch(activity, 0);
                }
                break;
            case R.id.tv_privacy_policy:
                // context is cast to Activity here. The privacy page is opened with code 11, while
                // the user agreement uses 1.
                AgreementAcitivity.start((Activity) context, "隐私政策", 11);
                break;
            case R.id.tv_sign_in:
                signIn();
                break;
            case R.id.tv_user_agreement:
                AgreementAcitivity.start((Activity) context, "用户协议", 1);
                break;
        }

    }

    /**
     * The phone number comes only from the cached OEM config. An empty number shows an error
     * toast, and otherwise a confirmation dialog dials the number on a positive answer.
     */
    private void callServicePhone() {
        String phone = "";
        String oemConfig = DiskCache.getInstance(SampleApplication.getIntance()).getString("OemConfig");
        if (!MoneyFormatter.isEmpty(oemConfig)) {
            OemConfigBean oemConfigBean = JsonUtils.fromJson(oemConfig, OemConfigBean.class);
            phone = oemConfigBean.getServicePhone();
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showInfo(context, "电话号码不正确！");
            return;
        }
        // An effectively final copy, so the anonymous dialog callback can capture the number.
        String finalPhone = phone;
        MaterialDialog loadingDialog = AppUtils2.buildDialog(activity, "提示", String.format("是否致电客服热线：%s？", phone), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    ClipboardUtil.dial(context, finalPhone);
                }
            }
        });
        loadingDialog.show();

    }

    private void openSelectVersion() {
        // Choosing a version requires org approval status 1. A missing org or any other status
        // only shows a toast.
        if (UserManager.getInstance().getOrgInfo() != null && UserManager.getInstance().getOrgInfo().getApprovalStatus() == 1) {
            SelectVersionActivity.startForResult(activity, 0);
        } else {
            ToastUtils.showInfo(context, "请先通过机构认证！");
        }
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        // Asks the share library for the WeChat profile. A non-empty result map passes its openid,
        // its unionid and the whole map as JSON to bindWechat, while an empty or null map does
        // nothing.
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (map != null && !map.isEmpty()) {
                    bindWechat(map.get("openid"), map.get("unionid"), JsonUtils.toJson(map));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(context, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 绑定微信
     */
    private void bindWechat(String openId, String unionid, String extData) {
        // getUserToken() must not be null. On a non-null response the token's WeChat info is
        // created if it is missing, filled from the response, and saved under "UserTokenBean". The
        // views are then refreshed from that token.
        ApiRepository.getInstance().bindWechat(openId, unionid, extData, new ApiObserver<WeixinInfo>(activity) {
            @Override
            public void onHandleSuccess(WeixinInfo rootInfo) {
                if (rootInfo != null) {
                    // 绑定成功
                    UserTokenBean tokenBean = UserManager.getInstance().getUserToken();
                    WeixinInfoBean infoBean = tokenBean.getWeixin_info();
                    if (infoBean == null) {
                        infoBean = new WeixinInfoBean();
                    }
                    infoBean.setHeadimgurl(rootInfo.getHeadimgurl());
                    infoBean.setNickname(rootInfo.getNickname());
                    infoBean.setOpenid(rootInfo.getOpenId());
                    infoBean.setUnionid(rootInfo.getUnionid());
                    tokenBean.setWeixin_info(infoBean);
                    DiskCache.getInstance(activity).put("UserTokenBean", JsonUtils.toJson(tokenBean));

                    ToastUtils.showInfo(context, "绑定微信成功...");
                    refreshWechatStatus();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showInfo(context, "绑定微信失败...");
            }
        });
    }

    private void unbindWechat() {
        // Only a response of exactly "true" clears the token's WeChat info, saves it under
        // "UserTokenBean" and redraws the bind row. Any other response leaves the account shown as
        // bound.
        ApiRepository.getInstance().unbindWechat("YOUR_WECHAT_APP_ID", new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String resultStr) {
                if ("true".equals(resultStr)) {
                    // 解绑成功
                    UserTokenBean info = UserManager.getInstance().getUserToken();
                    info.setWeixin_info(null);
                    DiskCache.getInstance(activity).put("UserTokenBean", JsonUtils.toJson(info));

                    ToastUtils.showInfo(context, "解绑微信成功...");
                    refreshWechatStatus();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showInfo(context, "解绑微信失败...");
            }
        });
    }

    private void openWechatFollow() {
        // Opens a VIEW intent limited to the WeChat package. If that package is not installed,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("android.intent.action.VIEW");
        // guanzhu_URL为公众号二维码扫描结果
        String guanzhu_URL = "https://weixin.qq.com/r/OFFICIAL_ACCOUNT_ID";
        intent.setData(Uri.parse(guanzhu_URL));
        // 微信包名为com.tencent.mm
        intent.setPackage("com.tencent.mm");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 提示开通认证弹窗
     */
    public void showDoctorAuthDialog() {
        // With no loaded record, the dialog shows its default text. Status 0 skips the dialog and
        // opens UserAuthenticationActivity directly, while statuses 1 and 2 change the button text
        // before showing it.
        AuthDialog authDialog = new AuthDialog(activity);
        if (doctorAut != null) {
            if (doctorAut.getAuditStatus() == 1) {
                authDialog.setButtonText("认证通过，可重新认证");
            } else if (doctorAut.getAuditStatus() == 0) {//认证中
                activity.startActivity(new Intent(activity, UserAuthenticationActivity.class));
                return;
            } else if (doctorAut.getAuditStatus() == 2) {//认证失败
                authDialog.setButtonText("认证失败，请重新认证");
            }
        }

        authDialog.show();
    }

    /**
     * 打开机构认证页，function 为传入的功能类型
     */
    public void openOrgAuth(int function) {
        // The "function" extra tells OrgAuthActivity why it was opened: 0 when started from the
        // identification label, 1 when started from the merchant flow.
        Intent intent = new Intent(context, OrgAuthActivity.class);
        intent.putExtra("function", function);
        startActivity(intent);
    }

    public void loadVersionInfo() {
        // Needs org info in order to read its version id. Without org info the version label keeps
        // its layout text.
        if (UserManager.getInstance().getOrgInfo() == null) {
            return;
        }
        // context is cast to Activity here, where the other requests pass the activity field.
        ApiRepository.getInstance().getOrgVersion(UserManager.getInstance().getOrgInfo().getVersion(), new ApiObserver<OrgVersionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionResultBean rootBean) {
                if (rootBean != null) {
                    tvVersionName.setText(rootBean.getName());
                    setVersionTag(rootBean.getName());
                }
            }
        });
    }

    private void loadOrgAuth() {
        // Skips the request when the user has no org id, which leaves orgAuthBean null. Otherwise
        // the response is cached even when it is null. Status 0 or 10 maps to in progress, 1 to
        // passed, and every other value to failed. For example, status 3 updates the merchant item
        // to 2.
        if (UserManager.getInstance().getUserInfo().getOrgId() == null) {
            return;
        }
        ApiRepository.getInstance().getOrgAuth(UserManager.getInstance().getUserInfo().getOrgId(), new ApiObserver<OrgAuthBean>(activity) {
            @Override
            public void onHandleSuccess(OrgAuthBean tOrgAuthBean) {
                orgAuthBean = tOrgAuthBean; // 缓存商户认证信息
                if (tOrgAuthBean != null) {
                    if (tOrgAuthBean.getStatus() == 0 || tOrgAuthBean.getStatus() == 10) { // 商户认证中
                        updateFunctionStatus("商户认证", 0);
                    } else if (tOrgAuthBean.getStatus() == 1) { // 商户认证通过
                        updateFunctionStatus("商户认证", 1);
                    } else { // 商户认证失败
                        updateFunctionStatus("商户认证", 2);
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);

            }
        });
    }

    /**
     * 商户认证
     */
    private void openMerchantAuth(OrgAuthBean tOrgAuthBean) {
        // Only institutions may continue. An already approved merchant stops with a toast. The org
        // approval status then decides whether to send the user to org auth, make them wait, or go
        // on to the confirmation form.
        if (UserManager.getInstance().isInstitution()) {
            // 是否认证通过
            if (orgAuthBean != null && orgAuthBean.getStatus() == 1) {
                ToastUtils.showInfo(context, "商户认证审核已通过！");
                return;
            }

            // Defaults to 1 when there is no org info. The status-1 branch below then catches the
            // null org and asks the user to log in again.
            int orgStatus = 1;
            if (UserManager.getInstance().getOrgInfo() != null) {
                orgStatus = UserManager.getInstance().getOrgInfo().getApprovalStatus();
            }
            // Any negative status (unverified or expired) and status 2 both send the user back to
            // org auth with function 1.
            if (orgStatus < 0) {
                ToastUtils.showInfo(context, "请先进行机构认证！");
                openOrgAuth(1);
                return;
            } else if (orgStatus == 0) {
                ToastUtils.showInfo(context, "请先等待机构认证结果！");
                return;
            } else if (orgStatus == 1) {//门头照和候诊区照片
                OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
                if (orgInfo == null) {
                    ToastUtils.showInfo(context, "机构信息异常，请退出后重新登录！");
                    return;
                }
                // Approved orgs still need both the facade photo path and the waiting-area photo
                // path before merchant auth can start.
                if (TextUtils.isEmpty(orgInfo.getFacadePath()) || TextUtils.isEmpty(orgInfo.getWaitingAreaPath())) {
                    ToastUtils.showInfo(context, "请先完善机构信息！");
                    openOrgAuth(1);
                    return;
                }
            } else if (orgStatus == 2) {
                ToastUtils.showInfo(context, "请先进行机构认证！");
                openOrgAuth(1);
                return;
            }

            AutUserInfo userInfo = new AutUserInfo();

            // Prefills the form from the cached payment account when one exists. Otherwise an
            // empty AutUserInfo is sent.
            if (tOrgAuthBean != null && tOrgAuthBean != null && tOrgAuthBean.getTpaymentAccount() != null) {
                userInfo.setDepositBank(tOrgAuthBean.getTpaymentAccount().getAccountBank());
                userInfo.setBankAccountNo(tOrgAuthBean.getTpaymentAccount().getBankAccountNo());
                userInfo.setBankName(tOrgAuthBean.getTpaymentAccount().getBankName());
                userInfo.setPhone(tOrgAuthBean.getTpaymentAccount().getPhone());
                // The bank address code is parsed as an int, so a non-numeric code throws
                // NumberFormatException.
                if (!TextUtils.isEmpty(tOrgAuthBean.getTpaymentAccount().getBankAddressCode())) {
                    userInfo.setBankCountyId(Integer.parseInt(tOrgAuthBean.getTpaymentAccount().getBankAddressCode()));
                }
                userInfo.setBankAccountName(tOrgAuthBean.getTpaymentAccount().getBankAccountName());
                userInfo.setIdFrontUrl(tOrgAuthBean.getTpaymentAccount().getIdFrontUrl());
                userInfo.setIdBackUrl(tOrgAuthBean.getTpaymentAccount().getIdBackUrl());
                userInfo.setBankAccountNo(tOrgAuthBean.getTpaymentAccount().getBankAccountNo());
                userInfo.setIdNo(tOrgAuthBean.getTpaymentAccount().getIdNo());
                if (!TextUtils.isEmpty(tOrgAuthBean.getTpaymentAccount().getIdCardValidTime())) {
                    // The validity field is a JSON array of strings: the first entry is the sign
                    // date, and the second entry, if present, is the expiry date. An empty array
                    // makes get(0) throw.
                    List<String> idCardValidTime = JsonUtils.fromJsonList(tOrgAuthBean.getTpaymentAccount().getIdCardValidTime(), String.class);
                    userInfo.setIdSignDate(idCardValidTime.get(0));
                    if (idCardValidTime.size() > 1) {
                        userInfo.setIdExpiryDate(idCardValidTime.get(1));
                    }
                }
            }
            Intent intent = new Intent();
            intent.putExtra("AutUserInfo", userInfo);
            intent.setClass(context, UserAuthenticationConfirmActivity.class);
            // Started for a result, so a successful confirmation returns through onActivityResult
            // under REQUEST_CODE_MERCHANT.
            startActivityForResult(intent, REQUEST_CODE_MERCHANT);

            return;
        }
        // Non-institution accounts only get a toast telling them to contact the owner.
        ToastUtils.showInfo(context, "请联系老板进行商户认证！");
    }

    private void loadBusinessPayAuth(OrgAuthBean tOrgAuthBean, int function) {
        // Looks up the org by the user's phone and passes the org fields, both beans and the
        // function code to BusinessPayAuthActivity. A null result opens nothing.
        ApiRepository.getInstance().getOrgByPhone(UserManager.getInstance().getUserInfo().getPhone(), new ApiObserver<OrgResultBean>(activity) {
            @Override
            public void onHandleSuccess(OrgResultBean resultBean) {
                if (resultBean != null) {
                    Intent intent = new Intent(context, BusinessPayAuthActivity.class);
                    intent.putExtra("orgId", resultBean.getId());
                    intent.putExtra("orgName", resultBean.getOrgName());
                    intent.putExtra("phone", resultBean.getPhone());
                    intent.putExtra("OrgResultBean", resultBean);
                    intent.putExtra("OrgAuthBean", tOrgAuthBean);
                    intent.putExtra("function", function);
                    startActivity(intent);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                // Shows a retry toast after the default error handling has run.
                ToastUtils.showInfo(context, "网络异常请重试");
            }
        });
    }

    /**
     * Does nothing unless the user is logged in.
     */
    private void openShareMoney() {
        // 分享
        if (UserManager.getInstance().isLoggedIn()) {
            // The token is read from the "user_config" preferences and defaults to an empty
            // string. Every parameter is appended with '&', so AppConfig.shareUrl must already
            // contain a query part.
            String token = AppUtils2.getSharedPreferences(context, "user_config").getString("access_token", "");
            StringBuilder builder = new StringBuilder();
            builder.append(AppConfig.shareUrl);
            builder.append("&token=");
            builder.append(token);
            builder.append("&userId=");
            builder.append(UserManager.getInstance().getUserInfo().getId());
            builder.append("&orgId=");
            builder.append(UserManager.getInstance().getUserInfo().getOrgId());
            builder.append("&type=0");

            String url = builder.toString();
            // context is cast to Activity here. The page opens with the share title and the URL
            // assembled above.
            WebActivity.startWebActivity((Activity) context, "分享赚钱", url);
        }
    }
}

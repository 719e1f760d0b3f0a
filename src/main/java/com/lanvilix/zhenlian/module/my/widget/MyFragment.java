/*
 * Builds the "my" tab screen. It fills profile, organization, membership, balance, coupon and
 * sign-in views from the UserDataUtils singleton and DiskCache, then refreshes several of them
 * through HttpUtils requests whose BaseObserver callbacks write back into the views. A function
 * grid is built from parallel ConfigDatas arrays into setFunctionAllList and filtered into
 * functionList, which backs the adapter. Its status badges are updated by item name as doctor and
 * merchant authentication results arrive. lazyInitData drives the first load and creates the
 * adapter in initRv before starting the requests whose callbacks update it. Clicks go through one
 * ButterKnife handler that opens other screens, runs sign-in, wallet and WeChat flows, or starts
 * an avatar picker whose result goes through onActivityResult into an upload and a user update.
 */
package com.lanvilix.zhenlian.module.my.widget;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.config.ConfigDatas;
import com.lanvilix.zhenlian.driver.working.event.ExitEvent;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.login.BusinessPayAuthActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.zhenlian.module.my.activity.InvitationsToRegisterActivity;
import com.lanvilix.zhenlian.module.my.activity.MakeMoneyActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.my.activity.MyGiftActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.my.activity.OpenVipActivity;
import com.lanvilix.zhenlian.module.my.activity.RenewVipActivity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.my.activity.SetActivity;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateUser;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.shop.activity.MyOrderActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopActivity;
import com.lanvilix.zhenlian.module.study.activity.MyBuyedVideoActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectCommentActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectVideoActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfoBean;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.UMengUtil;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.glideHelper.GlideUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import q.rorbin.badgeview.QBadgeView;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {
    /**
     * Creates the fragment with an empty argument bundle; the shown code reads nothing back from
     * it.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lets the host forward visibility changes: true starts and false ends analytics tracking for
     * this page, both under the same page name so that each start can be paired with an end.
     */
    public void setUMPageStartBool(boolean bool) {
        if (bool) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-derived on every resume from the cached org info and role, so the certification label
        // follows whatever UserDataUtils holds after other screens have been in front.
        setIdentificationState();
    }

    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleMy");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleMy");
    }

    /**
     * Receives EventCenter posts, which needs the EventBus registration requested by
     * isBindEventBusHere returning true.
     */
    @Subscribe
    public void onEventMainThread(EventCenter mEvent) {
        // Only code 700 is handled, and only once hasFetchData is set, so an event that arrives
        // before the first lazy load does not start a sign-status request ahead of the views being
        // filled.
        if (mEvent != null && hasFetchData && mEvent.getEventCode() == 700) {
            getSignStates();
        }
    }

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_org_name)
    TextView tv_org_name;
    @BindView(R.id.tv_version_name)
    TextView tv_version_name;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_integral_num)
    TextView tv_integral_num;
    @BindView(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_open_member)
    TextView tv_open_member;
    @BindView(R.id.tv_call_phone)
    TextView tv_call_phone;

    @BindView(R.id.rv_set_function)
    RecyclerView rv_set_function;

    @BindView(R.id.ll_identification)
    TextView ll_identification;
    @BindView(R.id.cl_version)
    ConstraintLayout cl_version;
    @BindView(R.id.ll_mingpianshezhi)
    LinearLayout ll_mingpianshezhi;
    @BindView(R.id.ll_wechat_bind)
    LinearLayout ll_wechat_bind;
    @BindView(R.id.cl_all_order)
    ConstraintLayout cl_all_order;
    @BindView(R.id.cl_video_order)
    ConstraintLayout cl_video_order;
    @BindView(R.id.tv_sign_in)
    TextView tv_sign_in;

    @BindView(R.id.tv_wechat_name)
    TextView tv_wechat_name;
    @BindView(R.id.tv_wechat_bind)
    TextView tv_wechat_bind;
    @BindView(R.id.ll_bought_video)
    LinearLayout ll_bought_video;
    @BindView(R.id.ll_yaoyuezhuce)
    ConstraintLayout ll_yaoyuezhuce;
    /**
     * Last doctor-authentication record from getDoctorAutState; go2DoctorAut reads it to choose
     * the dialog text, and it stays null until that request succeeds with a body.
     */
    DoctorAutBean mDoctorAutBean = null;
    /**
     * Media returned by the picker; onActivityResult replaces it and upAvatarFile walks it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Every grid entry built from the ConfigDatas arrays, whether shown or not, in array order.
     */
    ArrayList<FunctionBean> setFunctionAllList = new ArrayList<>();
    /**
     * Visible subset of setFunctionAllList. The adapter is built over this exact list instance, so
     * it is cleared and refilled in place rather than reassigned.
     */
    ArrayList<FunctionBean> functionList = new ArrayList<>();
    /**
     * Set to true only when the doctor audit status is 1; gates opening the ID card screen from
     * tv_save.
     */
    boolean doctorAut = false;
    /**
     * Merchant-auth record stored by goBusinessPayAuthState; stays null for doctor roles because
     * that request is not made for them.
     */
    OrgAuthBean mOrgAuthBean = null;
    /**
     * Membership read in setMemberStates and handed to RenewVipActivity when the renew label is
     * showing.
     */
    MemberInfo memberInfo;

    @Override
    public void initData() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true so that this fragment takes part in the EventBus delivery that
        // onEventMainThread depends on.
        return true;
    }

    @Override
    public void initView() {
        // Both rows start hidden; nothing shown in this class makes them visible again.
        ll_mingpianshezhi.setVisibility(View.GONE);
        ll_wechat_bind.setVisibility(View.GONE);
    }

    /**
     * Avatar source picker, built once on first use in showDialog and reused afterwards.
     */
    private BottomSheetDialog mDlBottom;

    private void initAvatar(String avatarUrl) {
        // Called with the stored avatar URL from lazyInitData and with a local file path from
        // upAvatarFile, so the picked image shows before the upload finishes.
        GlideUtils.onLoadImg(iv_avatar, avatarUrl);
    }

    /**
     * Badge on the tv_mall view, created lazily in showNewBadge and then only re-texted.
     */
    Badge newBadge;
    /**
     * Grid adapter over functionList; upFunctionStatus and initDataModelShow call
     * notifyDataSetChanged on it, so it must exist before their callbacks arrive.
     */
    BaseAdapter mFuncitonAdapter;

    /**
     * Builds the function grid from functionList. lazyInitData calls this after initDataModel and
     * before the network requests whose callbacks refresh the badges through this adapter.
     */
    public void initRv() {
        // Runs before the adapter is assigned, so on the first call mFuncitonAdapter is still null
        // and initDataModelShow skips its notify.
        initDataModelShow();
        mFuncitonAdapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_set_function, functionList) {
            @Override
            protected void convert(BaseViewHolder helper, FunctionBean item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setImageResource(R.id.iv_function, item.getImgSrc());
                helper.addOnClickListener(R.id.ll_item_root);
                TextView tv_count = (TextView) helper.getView(R.id.message_count_notify);
                // Negative status hides the badge. 0, 1 and 2 show audit texts on yellow, and 100
                // shows "New" on red. Other non-negative values show a yellow badge without
                // setting new text, so the view keeps whatever text it had.
                if (item.getStatus() >= 0) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setBackgroundResource(R.drawable.shape_yellow);
                    if (item.getStatus() == 0) {
                        tv_count.setText("审核中");
                    } else if (item.getStatus() == 1) {
                        tv_count.setText("已认证");
                    } else if (item.getStatus() == 2) {
                        tv_count.setText("认证失败");
                    } else if (item.getStatus() == 100) {
                        tv_count.setText("New");
                        tv_count.setBackgroundResource(R.drawable.shape_red);
                    }
                } else {
                    tv_count.setVisibility(View.GONE);
                }
            }
        };
        mFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps before any checks run.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // A doctor-visit role without approval is blocked from every grid item; instead,
                // event 606 is posted for other subscribers to handle.
                if (UserDataUtils.getInstance().isDoctorVisitsNoAuth()) {
                    //个人医生未通过审核，不能使用任何功能
                    APPUtil.post(new EventCenter(606));
                    return;
                }
                FunctionBean item = (FunctionBean) mFuncitonAdapter.getItem(position);
                // Only entries given a listener in initDataModel react; for positions past those,
                // the tap does nothing.
                if (item.getmOpanListenerr() != null) {
                    item.getmOpanListenerr().opan();
                }
            }
        });
        // Four columns, laid out vertically, without reversing.
        FullyGridLayoutManager mg = new FullyGridLayoutManager(mContext, 4, OrientationHelper.VERTICAL, false);
        rv_set_function.setLayoutManager(mg);
        rv_set_function.setAdapter(mFuncitonAdapter);
        // Turned off so the grid does not scroll on its own inside the page's scrolling parent.
        rv_set_function.setNestedScrollingEnabled(false);
        mFuncitonAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the status on the first entry whose name equals the given text exactly, then redraws.
     * With no match, nothing changes but the adapter is still refreshed. The adapter must already
     * exist here.
     */
    private void upFunctionStatus(String name, int status) {
        for (FunctionBean item : functionList) {
            if (item.getName().equals(name)) {
                item.setStatus(status);
                break;
            }
        }
        mFuncitonAdapter.notifyDataSetChanged();
    }

    private void initDataModelShow() {
        // Refilled in place because the adapter holds this same list; assigning a new list would
        // leave the adapter showing stale data.
        functionList.clear();
        for (FunctionBean item : setFunctionAllList) {
            if (item.isShow()) {
                functionList.add(item);
            }
        }
        if (mFuncitonAdapter != null)
            mFuncitonAdapter.notifyDataSetChanged();

    }


    /**
     * Turns the parallel ConfigDatas arrays into FunctionBean entries. The name, icon and
     * show-flag arrays are read with the same index, so they must be the same length. Each call
     * appends to setFunctionAllList without clearing it.
     */
    private void initDataModel() {
        for (int i = 0; i < ConfigDatas.mySetNameArr.length; i++) {
            // Index i pairs the i-th name with the i-th icon.
            FunctionBean item = new FunctionBean(ConfigDatas.mySetNameArr[i], ConfigDatas.mySetImgSrcArr[i]);
            item.setShow(ConfigDatas.mySetShowArr[i]);

            // The action is chosen by array position, not by name, so reordering the ConfigDatas
            // arrays changes which screen each tile opens.
            if (i == 0) {
                // Status 100 makes the adapter show a red "New" badge on this first tile.
                item.setStatus(100);
                item.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        //我的商店
                        openActivity(ShopActivity.class);
                    }
                });
            } else if (i == 1) {
                item.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        //我收藏的视频
                        openActivity(MyCollectVideoActivity.class);
                    }
                });
            } else if (i == 2) {
                item.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        //我收藏的文章、社区帖子、评论
                        openActivity(MyCollectCommentActivity.class);
                    }
                });
            } else if (i == 3) {
                // 医师认证
                item.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        go2DoctorAut();
                    }
                });
            } else if (i == 4) {
                //商户认证
                item.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        initAuthInfo(mOrgAuthBean);
                    }
                });
            } else if (i == 5) {
                //我的赠品
                item.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        openActivity(MyGiftActivity.class);
                    }
                });
            } else if (i == 6) {
                //设置
                item.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        openActivity(SetActivity.class);
                    }
                });
            }
            // Every entry is kept here, including hidden ones; initDataModelShow filters by isShow
            // afterwards.
            setFunctionAllList.add(item);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my;
    }

    /**
     * First full load of the screen. Views are filled from cached data, the grid is built, and
     * then requests for coupons, balance, sign state, doctor auth and, for non-doctor roles,
     * merchant auth are started. Several of those getters are called on getUserInfo directly, so a
     * stored user is required by this point.
     */
    @Override
    protected void lazyInitData() {
        // The same flag that controls the first grid tile also picks which order block is shown:
        // the all-orders block when it is true, and the video-order block otherwise.
        if (ConfigDatas.mySetShowArr[0]) {
            cl_all_order.setVisibility(View.VISIBLE);
            cl_video_order.setVisibility(View.GONE);
        } else {
            cl_all_order.setVisibility(View.GONE);
            cl_video_order.setVisibility(View.VISIBLE);
        }
        // Falls back to a placeholder when there is no user or the name is empty; onViewClick
        // compares the label with this placeholder to decide whether to open login.
        tv_name.setText(UserDataUtils.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName()) ? "未知姓名" : UserDataUtils.getInstance().getUserInfo().getUserName());
        tv_phone.setText(UserDataUtils.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone()) ? "未知手机" : UserDataUtils.getInstance().getUserInfo().getPhone());

        // Doctor-visit and doctor-online roles see the org alias when it is set. Otherwise the org
        // name is used, and the placeholder stays when there is no org info or both are empty.
        String orgString = "未知机构";
        if (UserDataUtils.getInstance().getOrgInfo() != null) {
            if ((UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) && !TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getAlias())) {
                orgString = UserDataUtils.getInstance().getOrgInfo().getAlias();
            } else if (!TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getOrgName())) {
                orgString = UserDataUtils.getInstance().getOrgInfo().getOrgName();
                // endsWith is called on the literal with orgString as the argument, so the swap
                // happens when orgString equals that literal or any trailing part of it.
                if ("不选择机构，直接进入".endsWith(orgString)) {
                    orgString = "未选择机构";
                }
            }
        }
        tv_org_name.setText(orgString);


        // The entries must be built before initRv filters them into functionList.
        initDataModel();
        initRv();

        // Shows 0 without a user; otherwise the integral value is converted to text by string
        // concatenation.
        tv_integral_num.setText(UserDataUtils.getInstance().getUserInfo() == null ? "0" : (UserDataUtils.getInstance().getUserInfo().getIntegral() + ""));
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            initAvatar(UserDataUtils.getInstance().getUserInfo().getAvatar());
        } else {
            // With no avatar URL, a male default is used only for sex "男"; a missing user or any
            // other value gets the female default.
            if (UserDataUtils.getInstance().getUserInfo() != null && "男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }
        }

        // The version name comes from the cached org info when present. With org info but no name,
        // it is fetched by loadOrgVersion; with no org info, the label keeps its layout text.
        OrgInfo mOrgInfo = UserDataUtils.getInstance().getOrgInfo();
        if (mOrgInfo != null && mOrgInfo.getVersionInfo() != null && !TextUtils.isEmpty(mOrgInfo.getVersionInfo().getName())) {
            tv_version_name.setText(mOrgInfo.getVersionInfo().getName());
        } else if (mOrgInfo != null) {
            loadOrgVersion();
        }

        // Both labels are derived from cached data before the network refreshes start.
        setIdentificationState();
        setWeChatName();

        setMemberStates();

        getCouponNum();
        loadBalance(false);
        getSignStates();
        getDoctorAutState();
        // The merchant-auth lookup runs only for roles that are neither doctor-online nor
        // doctor-visit, which is why mOrgAuthBean can stay null.
        if (!UserDataUtils.getInstance().isDoctorOnline() && !UserDataUtils.getInstance().isDoctorVisits()) {
            goBusinessPayAuthState();
        }
        setOemConfig();
    }

    /**
     * Fills the footer text from the cached OEM config JSON.
     */
    private void setOemConfig() {
        // The invite row is hidden here each time, regardless of the cached config.
        ll_yaoyuezhuce.setVisibility(View.GONE);
        String oemConfig = DiskCache.getInstance(mContext).get("OemConfig");
        // Without a cached config the footer keeps its layout text.
        if (oemConfig != null) {
            OemConfigBean oemConfigBean = JSON.parseObject(oemConfig, OemConfigBean.class);
            String callString = String.format("%s \n 互联网药品信息服务资格证：%s \n 备案号：%s \n 客服热线：%s ", oemConfigBean.getCopyrightMassage(), oemConfigBean.getCertificate(), oemConfigBean.getRecord(), oemConfigBean.getServicePhone());
            tv_call_phone.setText(callString);
        }
    }

    /**
     * Maps the org approval status to the label text, then shows the label only to the boss role.
     */
    public void setIdentificationState() {
        // Defaults to 1 without org info, so such users see the certified text. Values outside
        // -2..2 leave the previous text in place.
        int orgStatus = 1;
        if (UserDataUtils.getInstance().getOrgInfo() != null) {
            orgStatus = UserDataUtils.getInstance().getOrgInfo().getApprovalStatus();
        }
        // 0 待审核、1 审核通过、2 审核拒绝、-1 未认证、-2 认证过期
        if (orgStatus == -2) {
            ll_identification.setText("认证已过期");
        } else if (orgStatus == -1) {
            ll_identification.setText("机构未认证");
        } else if (orgStatus == 0) {
            ll_identification.setText("认证中");
        } else if (orgStatus == 1) {
            ll_identification.setText("机构已认证");
        } else if (orgStatus == 2) {
            ll_identification.setText("认证失败");
        }

        if (UserDataUtils.getInstance().isBoss()) {
            ll_identification.setVisibility(View.VISIBLE);
        } else {
            ll_identification.setVisibility(View.GONE);
        }
    }

    public void setWeChatName() {
        // Any missing link from token to WeChat info to nickname counts as unbound. The bind label
        // text set here is later read by onViewClick to pick bind or unbind.
        if (UserDataUtils.getInstance().getUserTokenBean() == null || UserDataUtils.getInstance().getUserTokenBean().getWeixin_info() == null || TextUtils.isEmpty(UserDataUtils.getInstance().getUserTokenBean().getWeixin_info().getNickname())) {
            tv_wechat_name.setText("");
            tv_wechat_bind.setText("绑定");
        } else {
            tv_wechat_name.setText(UserDataUtils.getInstance().getUserTokenBean().getWeixin_info().getNickname());
            tv_wechat_bind.setText("解绑");
        }

    }

    /**
     * Reads the cached membership. With none, the expiry and renew labels keep their current text,
     * so the open-member button keeps its default behaviour.
     */
    public void setMemberStates() {
        memberInfo = UserDataUtils.getInstance().getMemberInfo();
        if (memberInfo != null) {
            String endTime = memberInfo.getValidEndTime();
            if (TextUtils.isEmpty(endTime)) {
                endTime = "未知";
            } else if (endTime.length() > 10) {
                endTime = endTime.substring(0, 10);
            }
            tv_end_date.setText(endTime + "到期");
            // This label text is what onViewClick tests for "去续费" to choose the renew screen over
            // the open screen.
            tv_open_member.setText("去续费 》");
        }
    }

    /**
     * Loads membership in two steps: the disk copy first, so UserDataUtils has a value right away,
     * then a network request that replaces it.
     */
    public void getMemberStates() {
        String json = DiskCache.getInstance(mContext).get("MemberInfo");
        if (json != null) {
            MemberInfo info = JSON.parseObject(json, MemberInfo.class);
            UserDataUtils.getInstance().setMemberInfo(info);
        }
        // Runs after member-related screens return with result 9595 in onActivityResult.
        HttpUtils.getInstance().getMemberStates(new BaseObserver<MemberInfo>(mActivity) {

            @Override
            protected void onHandleSuccess(MemberInfo info) {
                if (info != null) {
                    // Only non-null results are written to disk, so a null response keeps the
                    // previous disk copy.
                    DiskCache.getInstance(mContext).put("MemberInfo", JSON.toJSONString(info));
                }
                // The in-memory value is replaced even when null; setMemberStates then leaves the
                // labels unchanged in that case.
                UserDataUtils.getInstance().setMemberInfo(info);
                setMemberStates();
            }
        });
    }

    /**
     * Fetches the wallet balance for the current user. When go2MyWallet is true, the wallet screen
     * is opened after the request ends.
     */
    private void loadBalance(boolean go2MyWallet) {
        HttpUtils.getInstance().loadBalance(UserDataUtils.getInstance().getUserInfo().getId(), new BaseObserver<BalanceBean>(mActivity) {

            @Override
            protected void onHandleSuccess(BalanceBean bean) {
                if (bean != null) {
                    double balanceNum = bean.getMoney();
                    // Only positive amounts are written, so a zero balance leaves the label's
                    // existing text.
                    if (balanceNum > 0) {
                        tv_balance.setText(String.valueOf(balanceNum));
                    }
                }
            }

            // The wallet opens from this end hook, not from the success hook, so opening it does
            // not depend on the bean check above.
            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (go2MyWallet) {
                    openActivity(MyWalletActivity.class);
                }
            }
        });
    }

    /**
     * Requests the user's coupons and shows the reported total count. The user id is converted to
     * Long for the request body, so a stored user is required.
     */
    public void getCouponNum() {
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(Long.valueOf(UserDataUtils.getInstance().getUserInfo().getId()), 0);
        HttpUtils.getInstance().loadUserCoupon(1, 1, 1, bodyParameterLoadCoupon, new BaseObserver<CouponResultBean>(mActivity) {

            @Override
            protected void onHandleSuccess(CouponResultBean bean) {
                if (bean != null) {
                    // The total from the response is shown, not the size of the returned page.
                    tv_coupon_num.setText(String.valueOf(bean.getTotal()));
                }
            }
        });
    }


    /**
     * Performs sign-in. On success, it updates the label and the points, then replaces the
     * in-memory user and its "UserInfoBean" disk copy with the returned user.
     */
    public void signIn() {
        HttpUtils.getInstance().signIn(new BaseObserver<UserInfo>(mActivity) {

            @Override
            protected void onHandleSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    ToastUtils.showShort(mContext, "已签到");
                    tv_sign_in.setText("已签到");
                    tv_integral_num.setText(String.valueOf(userInfo.getIntegral()));
                    UserDataUtils.getInstance().setUserInfo(userInfo);
                    // Keeps the disk copy in step with the in-memory user just set.
                    DiskCache.getInstance(mContext).put("UserInfoBean", JSON.toJSONString(userInfo));
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                // Server code -1002 with the matching message is treated as already signed in, so
                // the label shows the signed state even though the call failed.
                if ("-1002".equals(bean.getCode()) && "已签到".equals(bean.getMessage())) {
                    tv_sign_in.setText("已签到");
                }
            }
        });

    }

    /**
     * Refreshes the sign-in label. It runs on first load and again on EventCenter code 700.
     */
    public void getSignStates() {
        HttpUtils.getInstance().getSignStates(new BaseObserver<String>(mActivity) {

            @Override
            protected void onHandleSuccess(String bean) {
                // The body is compared as text: "false" shows the signed-in label, and any other
                // value, including null, shows the earn-points prompt.
                if ("false".equals(bean)) {
                    tv_sign_in.setText("已签到");
                } else {
                    tv_sign_in.setText("签到领积分");
                }
            }
        });
    }

    /**
     * Loads the user's doctor authentication (type 1), stores it for go2DoctorAut, and reflects
     * its audit status on the "医师认证" grid badge.
     */
    public void getDoctorAutState() {
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        HttpUtils.getInstance().loadByAuthTypeUser(userId, 1, new BaseObserver<DoctorAutBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DoctorAutBean mDoctorAutBean) {
                if (mDoctorAutBean != null) {
                    // The callback parameter shadows the field, so the field is written through
                    // MyFragment.this.
                    MyFragment.this.mDoctorAutBean = mDoctorAutBean;
                    // Only status 1 enables the ID card. 0 and 2 disable it, and other values
                    // leave doctorAut as it was.
                    if (mDoctorAutBean.getAuditStatus() == 1) {
                        doctorAut = true;
                    } else if (mDoctorAutBean.getAuditStatus() == 0) {
                        doctorAut = false;
                    } else if (mDoctorAutBean.getAuditStatus() == 2) {
                        doctorAut = false;
                    }
                    // The raw audit status goes to the badge, for example 2 shows "认证失败".
                    upFunctionStatus("医师认证", mDoctorAutBean.getAuditStatus());
                } else {
                    // A null body disables the ID card and leaves the badge untouched.
                    doctorAut = false;
                }
            }

        });
    }

    /**
     * Shows a "New" badge next to tv_mall, centered vertically at the end with a 5dp horizontal
     * offset. It needs the fragment view to exist, since it looks the target up through getView.
     */
    private void showNewBadge() {
        TextView targetView = getView().findViewById(R.id.tv_mall);
        // The badge view is created and bound only once; later calls only set the text again.
        if (newBadge == null) {
            newBadge = new QBadgeView(mContext)
                    .bindTarget((View) targetView)
                    .setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            newBadge.setGravityOffset(DisplayUtil.dp2px(mContext, 5), DisplayUtil.dp2px(mContext, 0), true);
        }
        newBadge.setBadgeText("New");
    }

    /**
     * Opens the avatar source sheet. The gallery option passes type 1 and the camera option passes
     * type 16, and these become the permission request codes.
     */
    private void showDialog() {
        // Built only on the first call; the same dialog and listeners are reused afterwards.
        if (mDlBottom == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_popwindow, null);
            TextView tv_click_xc = view.findViewById(R.id.tv_xc);
            TextView tv_click_sxt = view.findViewById(R.id.tv_sxt);
            tv_click_xc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(1);
                }
            });
            tv_click_sxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(16);
                }
            });

            mDlBottom = new BottomSheetDialog(mContext);//创建Dialog使用的这个bottomSheetDialog
            mDlBottom.setContentView(view);

        }

        mDlBottom.show();
    }

    /**
     * 根据请求码获取权限
     *
     * @param type 16是相机权限，其他是读取本地图片权限
     */
    private void onCheckPerms(int type) {
        // The sheet is closed before the permission check, so it is not left open behind the
        // permission prompt or the picker.
        mDlBottom.dismiss();
        // The request code passed here comes back in onPermissionsGranted: 16 for camera and 1 for
        // storage.
        switch (type) {
            case 16:
                APPUtil.checkPermissions(mActivity, 16, "请允许使用摄像头", this, InstitutionalAccreditationActivity.CAMERA_PERMISSION);
                break;
            default:
                APPUtil.checkPermissions(mActivity, 1, "请允许读取本地图片", this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 16 opens the camera and 1 opens the gallery; other codes are ignored.
        if (requestCode == 16) {
            commonAction(PictureMimeType.ofImage(), true);
        } else if (requestCode == 1) {
            commonAction(PictureMimeType.ofImage(), false);
        }
    }

    /**
     * 选择自拍还是本地图片
     *
     * @param requestCode PictureMimeType.ofImage()用于区分图片和视频预选择
     * @param openCamera  true是打开相机，false是打开图片选择
     */
    private void commonAction(int requestCode, boolean openCamera) {
        if (openCamera) {
            // Both branches share one configuration: single selection, cropping with a free-style
            // frame, and compression for files of at least 100 KB. Because the first argument is
            // the image type, maxSelectNum resolves to 9, but single-selection mode governs what
            // is picked. The result arrives in onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(this)
                    .openCamera(requestCode)
                    .theme(R.style.picture_QQ_style)
                    .maxSelectNum(requestCode == PictureMimeType.ofImage() ? 9 : 1)
                    .minSelectNum(1)// 最少选择一张
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.SINGLE)/*PictureConfig.MULTIPLE:多选 or PictureConfig.SINGLE单选*/
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(true)// 是否开启点击声音
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .recordVideoSecond(10)//视频秒数录制
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            // Gallery branch with the same settings as the camera branch; only the opening call
            // differs.
            PictureSelector.create(this)
                    .openGallery(requestCode)
                    .theme(R.style.picture_QQ_style)
                    .maxSelectNum(requestCode == PictureMimeType.ofImage() ? 9 : 1)
                    .minSelectNum(1)// 最少选择一张
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.SINGLE)/*PictureConfig.MULTIPLE:多选 or PictureConfig.SINGLE单选*/
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(true)// 是否开启点击声音
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .recordVideoSecond(10)//视频秒数录制
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    upAvatarFile();
                    break;
                // On 9595, both membership and coupon count are reloaded.
                case 9595:
                    getMemberStates();
                    getCouponNum();
                    break;
                // 996 is the code used by initAuthInfo when it opens the merchant confirmation
                // screen, so an OK result marks the merchant tile as under review (status 0).
                case 996:
                    upFunctionStatus("商户认证", 0);
                    break;
            }
        }
    }

    /**
     * 上传头像
     */
    private void upAvatarFile() {
        // Collects the public URLs of all uploaded files, separated by commas.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            String jpegKey;
            AliYunOssUploadOrDownFileConfig ossConfig = AliYunOssUploadOrDownFileConfig.getInstance(mContext);
            StringBuffer fileNameBf = new StringBuffer();
            // The object key has the form "zl-circle/<userId>-a-<time>.<ext>". For user id 42 and
            // an image, it becomes "zl-circle/42-a-" plus the formatted time plus ".jpg".
            fileNameBf.append("zl-circle");
            fileNameBf.append("/");
            fileNameBf.append(UserDataUtils.getInstance().getUserInfo().getId());
            fileNameBf.append("-a-");// a代表头像img
            fileNameBf.append(ossConfig.getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
            // Video media gets an .mp4 extension, and everything else gets .jpg.
            if (PictureMimeType.isPictureType(media.getPictureType()) == PictureConfig.TYPE_VIDEO) {
                fileNameBf.append(".mp4");
            } else {
                fileNameBf.append(".jpg");
            }
            jpegKey = fileNameBf.toString();
            // The public address is built from the scheme, the bucket name, the endpoint host and
            // the key; it is what gets saved as the user's avatar.
            StringBuffer fileStr = new StringBuffer();
            fileStr.append("http://");
            fileStr.append("zl-circle");
            fileStr.append(".");
            fileStr.append("oss-cn-beijing.aliyuncs.com");
            fileStr.append("/");
            fileStr.append(jpegKey);
            buffer.append(fileStr.toString());
            buffer.append(",");
            final String layFullPicUrl;
            // The local file to upload is picked as follows: the cropped file when cropped but not
            // compressed, the compressed file when compressed, and otherwise the original path.
            if ((media.isCut() && !media.isCompressed())) {//裁剪了但没有压缩
                layFullPicUrl = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                layFullPicUrl = media.getCompressPath();
            } else {
                layFullPicUrl = media.getPath();
            }
            Log.e("oss", "url:" + fileStr.toString());
            // Shows the local file right away, without waiting for the upload.
            initAvatar(layFullPicUrl);

            ossConfig = AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance());
            // The upload uses the key built above. Both callbacks are empty, so the avatar update
            // below runs without waiting for the upload result.
            ossConfig.uploadFile(layFullPicUrl, jpegKey, new AliYunOssUploadOrDownFileConfig.OnUploadFile() {

                @Override
                public void onUploadFileSuccess(String url) {

                }

                @Override
                public void onUploadFileFailed(String url) {

                }
            });
            // split[0] is always the first URL collected so far, so every loop pass sends the
            // first selected item's address; with single selection there is one pass.
            String[] split = buffer.toString().split(",");
            HttpUtils.getInstance().updateUser(new BodyParameterUpdateUser(split[0], UserDataUtils.getInstance().getUserInfo().getId()), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String bean) {
                    // Only the in-memory user gets the new address; the "UserInfoBean" disk copy
                    // is not rewritten here.
                    UserDataUtils.getInstance().getUserInfo().setAvatar(split[0]);
                }

                @Override
                public void onHandleError(BaseErrorBean bean) {
                    super.onHandleError(bean);
                }
            });
        }
    }

    @OnClick(value = {
            R.id.tv_all_order, R.id.ll_obligation, 2131298188,
            R.id.ll_bought_video, R.id.ll_refund, R.id.ll_my_wallet, R.id.ll_makemoney, R.id.tv_open_member,
            R.id.cl_version, R.id.ll_mingpianshezhi, R.id.ll_coupon, R.id.ll_identification, R.id.ll_yaoyuezhuce,
            R.id.ll_my_order, R.id.iv_avatar, R.id.tv_name, R.id.tv_sign_in, R.id.cl_video_order,
            R.id.tv_save, R.id.tv_wechat_bind, R.id.tv_user_agreement, R.id.tv_privacy_policy
    })
    public void onViewClick(View view) {
        // A 700 ms guard drops repeat taps on every view in the list.
        if (APPUtil.isDoubleClick(700)) {
            return;
        }
        switch (view.getId()) {
            // The avatar tap falls through to the name case, so both share one path.
            case R.id.iv_avatar:
                //更换头像
            case R.id.tv_name:
                String userName = tv_name.getText().toString();
                // The placeholder set in lazyInitData means there is no user, so login is opened;
                // otherwise the avatar source sheet is shown.
                if ("未知姓名".equals(userName)) {
                    startActivity(new Intent(mActivity, Login.class));
                } else {
                    showDialog();
                }
                break;
            case R.id.ll_my_order:
            case R.id.tv_all_order: // 全部订单
                MyOrderActivity.opan(mActivity, 0);
                break;
            case R.id.tv_save: // 名片
                // Depends on getDoctorAutState having seen audit status 1; before that response
                // arrives, the toast is shown.
                if (doctorAut) {
                    Intent mIntent = new Intent(mActivity, MyIDCardActivity.class);
                    startActivity(mIntent);
                } else {
                    ToastUtils.showLong(mContext, "请先通过医师认证!");
                }
                break;
            case R.id.ll_obligation: // 待付款
                MyOrderActivity.opan(mActivity, 1);
                break;
            case R.id.ll_refund: // 退款中
                MyOrderActivity.opan(mActivity, 4);
                break;
            case R.id.ll_bought_video: // 已购视频
                MyOrderActivity.opan(mActivity, 5);
                break;
            case R.id.cl_video_order:
                openActivity(MyBuyedVideoActivity.class);
                break;
            case R.id.ll_coupon: // 我的优惠券	：可用的优惠券
                openActivity(MyCouponActivity.class);
                // The count is requested right after opening the coupon screen, not when returning
                // from it.
                getCouponNum();
                break;
            case R.id.tv_sign_in:
                signIn();
                break;
            case R.id.ll_my_wallet: // 我的钱包：金额
                // The balance is reloaded first, and the wallet opens when that request ends.
                loadBalance(true);
                break;
            case R.id.tv_open_member:
                // The choice follows the label text set by setMemberStates, so the renew screen
                // opens only after cached membership has been shown.
                if (tv_open_member.getText().toString().contains("去续费")) {
                    RenewVipActivity.opan(mActivity, 0, memberInfo);
                } else {
                    OpenVipActivity.opan(mActivity, 0);
                }
                break;
            case R.id.ll_makemoney:
                //赚钱-我的收益：余额
                MakeMoneyActivity.opan(mActivity, 0);
                break;
            case R.id.ll_identification:
                // 机构认证
                go2OrgAut(0);
                break;
            case R.id.cl_version:
                // Version selection needs org approval status 1; missing org info also gets the
                // toast.
                if (UserDataUtils.getInstance().getOrgInfo() != null && UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() == 1) {
                    SelectVersionActivity.opan(mActivity, 0);
                } else {
                    ToastUtils.showLong(mContext, "请先通过机构认证！");
                }
                break;
            case R.id.ll_mingpianshezhi:
                // 名片设置
                ToastUtils.showLong(mContext, "该功能尚未开通，敬请期待!");
                break;
            case R.id.tv_wechat_bind: // 微信解绑/绑定
                // 是否要解绑
                if ("解绑".equals(tv_wechat_bind.getText().toString().trim())) {
                    // An unbind asks for confirmation first and unbinds only on the positive
                    // button; otherwise the binding flow starts.
                    APPUtil.getConfirmDialog(mActivity, "提示", "是否确认解绑？",
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // 确定要解绑
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        unBindWechat();
                                    }
                                }
                            }).show();
                } else {
                    // 绑定微信
                    wechat();
                }
                break;
            case R.id.tv_user_agreement: // 用户协议
                // Both document links reuse one screen, with a title and a type value of 1 or 11.
                AgreementAcitivity.open(((Activity) mContext), "用户协议", 1);
                break;
            case R.id.tv_privacy_policy: // 隐私政策
                AgreementAcitivity.open(((Activity) mContext), "隐私政策", 11);
                break;
            case R.id.ll_yaoyuezhuce:
                //邀请注册
                shareToWeiXin();
                break;
        }
    }

    /**
     * 绑定微信
     */
    private void wechat() {
        // Asks the Umeng SDK for the user's WeChat profile; on success, the returned map is sent
        // to the server by bindWechat.
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // An empty or null map is ignored silently; openid and unionid are passed along
                // with the whole map as JSON.
                if (data != null && !data.isEmpty()) {
                    bindWechat(data.get("openid"), data.get("unionid"), JSON.toJSONString(data));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Errors and cancellations only show a toast, and nothing is sent to the server.
                Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 绑定微信
     *
     * @param openId   微信openid
     * @param unionId  微信unionid
     * @param userJson 微信信息json
     */
    private void bindWechat(String openId, String unionId, String userJson) {
        // Binds the WeChat account to the current user on the server, then copies the returned
        // profile into the cached token.
        HttpUtils.getInstance().bindWechatByUserid(openId, unionId, userJson, new BaseObserver<WeixinInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(WeixinInfo userInfo) {
                if (userInfo != null) {
                    // The token bean is assumed to exist; only its WeChat part may be missing.
                    UserTokenBean userTokenBean = UserDataUtils.getInstance().getUserTokenBean();
                    WeixinInfoBean weixinInfoBean = userTokenBean.getWeixin_info();
                    // A missing WeChat part is created, so a first-time bind works the same as a
                    // rebind.
                    if (weixinInfoBean == null) {
                        weixinInfoBean = new WeixinInfoBean();
                    }
                    weixinInfoBean.setHeadimgurl(userInfo.getHeadimgurl());
                    weixinInfoBean.setNickname(userInfo.getNickname());
                    weixinInfoBean.setOpenid(userInfo.getOpenId());
                    weixinInfoBean.setUnionid(userInfo.getUnionid());
                    userTokenBean.setWeixin_info(weixinInfoBean);
                    // The in-memory token is changed in place and then written to disk, so both
                    // stay in step; setWeChatName then switches the label to unbind.
                    DiskCache.getInstance(mActivity).put("UserTokenBean", JSON.toJSONString(userTokenBean));
                    ToastUtils.showLong(mContext, "绑定微信成功...");
                    setWeChatName();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(mContext, "绑定微信失败...");
            }
        });
    }

    private void unBindWechat() {
        // Only the exact body "true" counts as success; any other body leaves the binding and the
        // label as they are.
        HttpUtils.getInstance().unbindWechatByUserid("未配置", new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String bean) {
                if ("true".equals(bean)) {
                    UserTokenBean userTokenBean = UserDataUtils.getInstance().getUserTokenBean();
                    // Clearing the WeChat part makes setWeChatName show the bind label again, and
                    // the change is written to disk as well.
                    userTokenBean.setWeixin_info(null);
                    DiskCache.getInstance(mActivity).put("UserTokenBean", JSON.toJSONString(userTokenBean));
                    ToastUtils.showLong(mContext, "解绑微信成功...");
                    setWeChatName();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(mContext, "解绑微信失败...");
            }
        });
    }

    /**
     * Opens a fixed link only through the WeChat package, in a new task.
     */
    private void go2WXgzh() {
        Intent intentwx = new Intent(Intent.ACTION_VIEW);
        intentwx.setData(Uri.parse("https://weixin.qq.com/r/example"));
        // Restricting the package means startActivity throws ActivityNotFoundException when no
        // activity in that package handles the intent.
        intentwx.setPackage("com.tencent.mm");
        intentwx.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intentwx.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentwx);
    }

    /**
     * Chooses between showing the tips dialog and opening authentication directly, based on the
     * cached audit status.
     */
    public void go2DoctorAut() {
        DoctorAutTipsDialog mDoctorAutTipsDialog = new DoctorAutTipsDialog(mActivity);
        if (mDoctorAutBean != null) {
            // Status 1 and 2 change the dialog's button text. A null record or any other status
            // shows the dialog with its default text.
            if (mDoctorAutBean.getAuditStatus() == 1) {
                mDoctorAutTipsDialog.setBtnText("认证通过，可重新认证");
            } else if (mDoctorAutBean.getAuditStatus() == 0) {
                // Status 0 skips the dialog and opens the authentication screen at once.
                mActivity.startActivity(new Intent(mActivity, UserAuthenticationActivity.class));
                return;
            } else if (mDoctorAutBean.getAuditStatus() == 2) {
                mDoctorAutTipsDialog.setBtnText("认证失败，请重新认证");
            }

        }
        mDoctorAutTipsDialog.show();

    }

    /**
     * @param function 0正常机构认证，1从商户认证跳到机构认证页面
     */
    public void go2OrgAut(int function) {
        // function 0 is sent from the certification label and 1 from the merchant flow, so the org
        // screen can tell where it was opened from.
        Intent intent = new Intent(mContext, OrgAuthActivity.class);
        intent.putExtra("function", function);
        startActivity(intent);
    }

    /**
     * 查询版本
     */
    public void loadOrgVersion() {
        // Looks up the version name by the cached org's version. lazyInitData calls it only when
        // org info exists, and the context must be an Activity for the cast.
        HttpUtils.getInstance().loadByVersion(UserDataUtils.getInstance().getOrgInfo().getVersion(), new BaseObserver<OrgVersionResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OrgVersionResultBean bean) {
                if (bean != null) {
                    tv_version_name.setText(bean.getName());
                }
            }

        });
    }

    /**
     * Loads merchant payment authentication for the user's org and maps its status onto the "商户认证"
     * badge.
     */
    private void goBusinessPayAuthState() {
        HttpUtils.getInstance().loadOrgAuthIdentity(UserDataUtils.getInstance().getUserInfo().getOrgId(), new BaseObserver<OrgAuthBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrgAuthBean bean) {
                // Stored even when null, so initAuthInfo always sees the latest response.
                mOrgAuthBean = bean;
                if (bean != null) {
                    // Server status 0 and 10 both show as under review. 1 shows as certified, and
                    // any other value shows as failed; for example, 10 displays "审核中".
                    if (bean.getStatus() == 0 || bean.getStatus() == 10) {
                        upFunctionStatus("商户认证", 0);
                    } else if (bean.getStatus() == 1) {
                        upFunctionStatus("商户认证", 1);
                    } else {
                        upFunctionStatus("商户认证", 2);
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
            }


        });
    }

    /**
     * Merchant-auth entry point, allowed for the boss role only. Already approved merchants get a
     * toast; otherwise the org certification must be complete before the confirmation screen opens
     * with any existing bank data.
     */
    private void initAuthInfo(OrgAuthBean bean) {
        if (UserDataUtils.getInstance().isBoss()) {
            // Tested against the field; the caller passes the same field as bean.
            if (mOrgAuthBean != null && mOrgAuthBean.getStatus() == 1) {
                ToastUtils.showLong(mContext, "商户认证审核已通过！");
            } else {
                // Missing org info defaults to 1, then fails the null check below with a toast.
                // Negative status or 2 goes to org auth with function 1, 0 waits, and 1 also needs
                // both the facade and waiting-area photos. Other values fall through to the
                // confirmation screen.
                int orgStatus = 1;
                if (UserDataUtils.getInstance().getOrgInfo() != null) {
                    orgStatus = UserDataUtils.getInstance().getOrgInfo().getApprovalStatus();
                }
                // 0 待审核、1 审核通过、2 审核拒绝、-1 未认证、-2 认证过期
                if (orgStatus < 0) {
                    ToastUtils.showLong(mContext, "请先进行机构认证！");
                    go2OrgAut(1);
                    return;
                } else if (orgStatus == 0) {
                    ToastUtils.showLong(mContext, "请先等待机构认证结果！");
                    return;
                } else if (orgStatus == 1) {
                    OrgInfo mOrgInfo = UserDataUtils.getInstance().getOrgInfo();
                    if (mOrgInfo == null) {
                        ToastUtils.showLong(mContext, "机构信息异常，请退出后重新登录！");
                        return;
                    } else {
                        if (TextUtils.isEmpty(mOrgInfo.getFacadePath()) || TextUtils.isEmpty(mOrgInfo.getWaitingAreaPath())) {
                            ToastUtils.showLong(mContext, "请先完善机构信息！");
                            go2OrgAut(1);
                            return;
                        }
                    }


                } else if (orgStatus == 2) {
                    ToastUtils.showLong(mContext, "请先进行机构认证！");
                    go2OrgAut(1);
                    return;
                }


                // Starts empty, so with no stored payment account the confirmation screen opens
                // for a new entry.
                AutUserInfo mAutUserInfo = new AutUserInfo();
                if (bean == null || bean == null || bean.getTpaymentAccount() == null) {
                    //没有数据的时候新增
                } else {
                    // 有数据的时候修改
                    OrgAuthBean bank = bean;
                    mAutUserInfo.setDepositBank(bank.getTpaymentAccount().getAccountBank());
                    mAutUserInfo.setBankAccountNo(bank.getTpaymentAccount().getBankAccountNo());
                    mAutUserInfo.setBankName(bank.getTpaymentAccount().getBankName());
                    mAutUserInfo.setPhone(bank.getTpaymentAccount().getPhone());
                    if (!TextUtils.isEmpty(bank.getTpaymentAccount().getBankAddressCode())) {
                        // The address code is parsed as an int, so a non-numeric value throws
                        // NumberFormatException.
                        mAutUserInfo.setBankCountyId(Integer.parseInt(bank.getTpaymentAccount().getBankAddressCode()));
                    }
                    mAutUserInfo.setBankAccountName(bank.getTpaymentAccount().getBankAccountName());
                    mAutUserInfo.setIdFrontUrl(bank.getTpaymentAccount().getIdFrontUrl());
                    mAutUserInfo.setIdBackUrl(bank.getTpaymentAccount().getIdBackUrl());
                    mAutUserInfo.setBankAccountNo(bank.getTpaymentAccount().getBankAccountNo());
                    mAutUserInfo.setIdNo(bank.getTpaymentAccount().getIdNo());
                    if (!TextUtils.isEmpty(bank.getTpaymentAccount().getIdCardValidTime())) {
                        // The valid time is a JSON array of strings: the first element is the sign
                        // date and the second, if present, is the expiry. For example, a
                        // two-element array fills both fields.
                        List<String> sign = JSON.parseArray(bank.getTpaymentAccount().getIdCardValidTime(), String.class);
                        mAutUserInfo.setIdSignDate(sign.get(0));
                        if (sign.size() > 1) {
                            mAutUserInfo.setIdExpiryDate(sign.get(1));
                        }
                    }

                }
                Intent intent = new Intent();
                intent.putExtra("AutUserInfo", mAutUserInfo);
                intent.setClass(mContext, UserAuthenticationConfirmActivity.class);
                // Code 996 returns to onActivityResult, which marks the merchant tile as under
                // review on an OK result.
                startActivityForResult(intent, 996);
            }


        } else {
            ToastUtils.showLong(mContext, "请联系老板进行商户认证！");
        }
    }

    /**
     * Finds the org by the user's phone and opens the business payment auth screen with its id,
     * name, phone, the org record, the given auth record and the function flag.
     */
    private void getOrgLoadByPhone(OrgAuthBean bean, int function) {
        HttpUtils.getInstance().getOrgLoadByPhone(UserDataUtils.getInstance().getUserInfo().getPhone(), new BaseObserver<OrgResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OrgResultBean orgResultBean) {
                // A null result opens nothing and shows no message.
                if (orgResultBean != null) {
                    Intent intent = new Intent(mContext, BusinessPayAuthActivity.class);
                    intent.putExtra("orgId", orgResultBean.getId());
                    intent.putExtra("orgName", orgResultBean.getOrgName());
                    intent.putExtra("phone", orgResultBean.getPhone());
                    intent.putExtra("OrgResultBean", orgResultBean);
                    intent.putExtra("OrgAuthBean", bean);
                    intent.putExtra("function", function);
                    startActivity(intent);
                }

            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                ToastUtils.showLong(mContext, "网络异常请重试");
            }
        });
    }


    //已登录时打开邀请注册页
    private void shareToWeiXin() {
        // Opens the invitation screen only for logged-in users; otherwise the tap does nothing.
        if (UserDataUtils.getInstance().isLogin()) {
            openActivity(InvitationsToRegisterActivity.class);
        }
    }

    /**
     * 退出应用
     */
    public void onExitApp() {
        // ExitEvent is posted first, then the process is killed; System.exit follows as a second
        // stop.
        APPUtil.post(new ExitEvent());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the version checker's tasks tied to this context when the fragment is destroyed.
        AllenVersionChecker.getInstance().cancelAllMission(mContext);
    }


}

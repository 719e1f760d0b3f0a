/*
 * Drives a home workbench screen with four parts: a grid of feature tiles filtered by the user's
 * permission string, a header of statistics filled from several network calls, an advert banner or
 * a once-a-day popup, and a message badge. initView builds the tile catalog and the adapters,
 * initData chooses which tiles to show, and onResume refreshes the figures through refreshData.
 * Most tiles and many EventBus codes lead to a navigation method, and most of those methods pass
 * through checkOrgStatus before opening an activity. A Handler loop checks a queue of pending chat
 * messages once a second and posts each one back as an event after it has aged. Unread-chat state
 * lives in IMUnReadMessageManager and is saved on pause.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.imcore.event.UnreadEvent;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.config.ConfigDatas;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopActivity;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.activity.LiveDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.activity.MeetingDetailActivity;
import com.lanvilix.zhenlian.module.study.adapter.AdBannerAdapter;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.VisitsOnlineActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMUnReadMessageManager;
import com.lanvilix.zhenlian.module.working.activity.AnalysisIntelligentActivity;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.activity.CourseManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.DrugStoreManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.EasyTakeStockActivity;
import com.lanvilix.zhenlian.module.working.activity.MedDispensingManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.activity.RetailShopManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SharePharmacyAcitivity;
import com.lanvilix.zhenlian.module.working.activity.StockManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SupplierManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.SystemMessageListActivity;
import com.lanvilix.zhenlian.module.working.activity.UserManagementActivity;
import com.lanvilix.zhenlian.module.working.adapter.DataAdapter;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.DataResultBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyQianKuan;
import com.lanvilix.zhenlian.module.working.bean.SharePharmacyData;
import com.lanvilix.zhenlian.module.working.bean.WorkBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DateUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.UMengUtil;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import lib.itkr.comm.event.BusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import q.rorbin.badgeview.QBadgeView;

/**
 * The host activity must be HomeActivity, because go2StudyTab and the doctor-auth click cast
 * mActivity to it; any other host would throw ClassCastException on those paths.
 */
public class WorkingTableFragment extends BaseFragment {
    /**
     * These views are not bound by ButterKnife. initDataView looks them up in the inflated
     * statistics header, so they stay null until initView has run.
     */
    LinearLayout ll_doctor_auth;
    TextView tv_doctor_auth;
    @BindView(R.id.rv_main_function)
    RecyclerView rv_main_function;
    @BindView(R.id.rv_function)
    RecyclerView rv_function;
    /**
     * Shows mDataAdapter, which holds the statistics header view followed by the dataList figures.
     */
    @BindView(R.id.rv_live)
    RecyclerView rv_live;
    /**
     * refeashFunctionModel shows or hides these according to whether the permission string
     * contains intelligent_analysis.
     */
    ImageView iv_ai_analysis;
    TextView tv_ai_analysis;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Both adapters use the same FunctionBean type. The main one shows tiles marked top and the
     * other shows the rest; addFucList decides which list each tile joins.
     */
    FuncitonAdapter mMainFuncitonAdapter;
    FuncitonAdapter mFuncitonAdapter;
    /**
     * Full tile catalog with one entry per position of the ConfigDatas home arrays, in array
     * order. Other code picks entries 15, 16 and 18 by position, so this order must match those
     * arrays.
     */
    ArrayList<FunctionBean> allModelList = new ArrayList();
    /**
     * Visible tiles after filtering. The adapters share these list objects by reference, so the
     * lists are cleared and refilled in place rather than replaced.
     */
    ArrayList<FunctionBean> functionList = new ArrayList<>();
    ArrayList<FunctionBean> mainFunctionList = new ArrayList<>();
    /**
     * Statistic cells for the header grid. The fetch callbacks write fixed positions 0 to 5, so
     * the list's size and order must match what those callbacks expect.
     */
    ArrayList<FunctionBean> dataList = new ArrayList<>();

    DataAdapter mDataAdapter;
    /**
     * Created on the first showBadge call and reused after that.
     */
    Badge badge;

    /**
     * The banner and its card start hidden; setBannerData reveals them once adverts arrive.
     */
    BGABanner mBanner;
    CardView cv_banner;

    /**
     * With no threadMode given, EventBus calls this on the posting thread. Each event code selects
     * one action. For the navigation codes, a String payload, when present, gives a detail id or a
     * URL.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // Recounts the badge from the two static lists held by HomeActivity.
            if (eventCenter.getEventCode() == 532) {
                setMessageCicle();
                if(hasFetchData) {

                }
            } else if (eventCenter.getEventCode() == 609) {
                // Clears the new-message mark on the tiles only when no peer is left in the unread
                // map, then saves that map.
                if (IMUnReadMessageManager.getInstance().getUnReadMessageMap().isEmpty()) {
                    mFuncitonAdapter.setNewMessageFun("");
                }
                IMUnReadMessageManager.getInstance().onSave();
            }  else if (eventCenter.getEventCode() == 648) {
                // Queues the message and restarts the poll. Both removal calls drop any pending
                // run, so repeated 648 events within a second push the first check back by one
                // second each time instead of starting several loops.
                Message message = (Message) eventCenter.getData();
                messageList.add(message);
                mHandler.removeCallbacks(runnable);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(runnable, 1 * 1000);
            } else if (eventCenter.getEventCode() == 650) {
                // Drops the first queued message whose target equals this event's sender, so
                // pollCheck will not report it. Only one entry is removed per event, and the break
                // right after the removal stops the for-each iterator from advancing over the
                // changed list.
                Message message = (Message) eventCenter.getData();
                if (!messageList.isEmpty()) {
                    for (Message entity : messageList) {
                        if (entity.getToId() == message.getFromId()) {
                            messageList.remove(entity);
                            break;
                        }
                    }
                }
            }  else if (eventCenter.getEventCode() == 699) {
                go2Prescription((PatientsInfo) eventCenter.getData());
            } else if (eventCenter.getEventCode() == 653) {
                funcKanBingjz(0);
            } else if (eventCenter.getEventCode() == 654) {
                funcLiShicf();
            } else if (eventCenter.getEventCode() == 655) {
                funcXieDingcf();
            } else if (eventCenter.getEventCode() == 656) {
                funcZhiJiesj();
            } else if (eventCenter.getEventCode() == 657) {
                funcShouYingl();
            } else if (eventCenter.getEventCode() == 658) {
                funcYaoFanggl();
            } else if (eventCenter.getEventCode() == 659) {
                fayaogl();
            } else if (eventCenter.getEventCode() == 660) {
                funcCaiGougl();
            } else if (eventCenter.getEventCode() == 661) {
                funcRukugl();
            } else if (eventCenter.getEventCode() == 662) {
                gongyingsgl();
            } else if (eventCenter.getEventCode() == 663) {
                usergl();
            } else if (eventCenter.getEventCode() == 664) {
                funcSharePharmacy();
            } else if (eventCenter.getEventCode() == 665) {
                funcXianshangwenzhen();
            } else if (eventCenter.getEventCode() == 675) {
                funcCourseManagement();
            } else if (eventCenter.getEventCode() == 666) {
                // A missing or empty payload opens the mall list. Otherwise the payload must be a
                // decimal id, because parseInt throws NumberFormatException on any other text.
                if (eventCenter.getData() == null || TextUtils.isEmpty((String)eventCenter.getData())) {
                    go2Mall();
                } else {
                    go2MallDetail(Integer.parseInt((String)eventCenter.getData()));
                }
            } else if (eventCenter.getEventCode() == 693) {
                // Same pattern as code 666, but the id is parsed as a long, and both branches are
                // gated by the org's mcShowStatus.
                if (eventCenter.getData() == null || TextUtils.isEmpty((String)eventCenter.getData())) {
                    go2Shop();
                } else {
                    go2ShopDetail(Long.parseLong((String)eventCenter.getData()));
                }
            } else if (eventCenter.getEventCode() == 667) {
                // Codes 667, 668 and 669 share one rule. With no id they open study tab 0, 1 or 2;
                // with an id they open the matching video, meeting or live detail.
                if (eventCenter.getData() == null || TextUtils.isEmpty((String)eventCenter.getData())) {
                    go2StudyTab(0);
                } else {
                    go2VideoDetail((String)eventCenter.getData());
                }
            } else if (eventCenter.getEventCode() == 668) {
                if (eventCenter.getData() == null || TextUtils.isEmpty((String)eventCenter.getData())) {
                    go2StudyTab(1);
                } else {
                    go2MeetingDetail(Integer.parseInt((String)eventCenter.getData()));
                }
            } else if (eventCenter.getEventCode() == 669) {
                if (eventCenter.getData() == null || TextUtils.isEmpty((String)eventCenter.getData())) {
                    go2StudyTab(2);
                } else {
                    go2LiveDetail((String)eventCenter.getData());
                }
            } else if (eventCenter.getEventCode() == 670) {
                // Only a non-null URL payload is opened; unlike the codes above, this one has no
                // fallback page.
                if (eventCenter.getData() != null) {
                    go2OutsideAddress((String) eventCenter.getData());
                }
            } else if (eventCenter.getEventCode() == 671) {
                funcZhiNengFenXi();
            } else if (eventCenter.getEventCode() == 672) {
                // Passes -1 unchanged to HomeActivity.checkStudyTab.
                go2StudyTab(-1);
            } else if (eventCenter.getEventCode() == 698) {
                // Called only for its side effects, which are the login redirect or event 710; the
                // boolean result is discarded.
                checkOrgStatus();
            } else if (eventCenter.getEventCode() == 703) {
                if(hasFetchData) {

                }
            }

        }
    }

    /**
     * Runs on the main thread. A new unread chat marks the tile named at homeModelNameArr index
     * 15, records the peer id in the unread map, and cancels any pending queued message addressed
     * to that peer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadEvent event) {
        switch (event.event) {
            case UNREAD_MSG_RECEIVED:
                mFuncitonAdapter.setNewMessageFun(ConfigDatas.homeModelNameArr[15]);
                IMUnReadMessageManager.getInstance().put(event.entity.getPeerId() + "");
                removeMessage(event);
                break;
        }
    }

    /**
     * Messages waiting for pollCheck, oldest first. Event 648 adds entries; event 650 and incoming
     * unread chats remove them.
     */
    List<Message> messageList = new ArrayList<>();

    /**
     * Bound to the looper of the thread that builds the fragment, so runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Polling loop. While the queue has entries, it checks the head once and reschedules itself
     * one second later. An empty queue stops the loop until the next 648 event posts it again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!messageList.isEmpty()) {
                pollCheck();
                mHandler.postDelayed(this, 1 * 1000);
            } else {
                mHandler.removeCallbacks(this);
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * Each tick examines only the head of the queue, so at most one message leaves the queue per
     * second.
     */
    private void pollCheck() {
        Message message = messageList.get(0);
        int time = (int) (System.currentTimeMillis() / 1000);
        Log.e("lll", "getUpdated:" + (message.getUpdated() + 30) + "   nowTime:" + time);
        // A message leaves once more than ten seconds have passed since its updated time; both
        // values are in seconds. Example: updated 1000 and now 1011 gives 1010 < 1011, so event
        // 649 is posted and the head is removed. At now 1010 the test is false and the message
        // waits another tick.
        if (message.getUpdated() + 10 < time) {
            APPUtil.post(new EventCenter<Message>(649, message));
            messageList.remove(0);
        }
    }

    /**
     * Removes at most one queued message: the first whose target equals the unread event's peer.
     */
    private void removeMessage(UnreadEvent event) {

        if (!messageList.isEmpty()) {
            for (Message entity : messageList) {
                if (entity.getToId() == event.entity.getPeerId()) {
                    messageList.remove(entity);
                    break;
                }
            }
        }
    }

    /**
     * The badge count is the sum of the sizes of the two HomeActivity lists, with a null list
     * counted as zero. Example: 3 chain-release items and 2 system messages give a badge of 5.
     */
    private void setMessageCicle() {
        int count = 0;
        if (HomeActivity.messageChainReleaseList != null) {
            count = HomeActivity.messageChainReleaseList.size();
        }
        if (HomeActivity.systemMessageBeanList != null) {
            count = count + HomeActivity.systemMessageBeanList.size();
        }
        showBadge(count);
    }

    /**
     * The fragment's view must already exist, because the first call looks up the icon through
     * getView().
     */
    private void showBadge(int chainReleaseCount) {
        if (this.badge == null) {
            ImageView imageView = getView().findViewById(R.id.iv_message);
            this.badge = (new QBadgeView(this.mContext)).bindTarget(imageView)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                    .setBadgeNumber(chainReleaseCount);
            // Converts 2dp and -1dp to pixels and applies them as the badge's horizontal and
            // vertical gravity offset.
            int l = (int) DisplayUtil.dp2px(this.mContext, 2.0F);
            int b = (int) DisplayUtil.dp2px(this.mContext, -1.0F);
            this.badge.setGravityOffset(l, b, true);
        }
        // A count of zero hides the badge with animation; any other count only updates the number.
        if (chainReleaseCount == 0) {
            this.badge.setBadgeNumber(chainReleaseCount);
            this.badge.hide(true);
        } else {
            this.badge.setBadgeNumber(chainReleaseCount);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_working_table_wzt_gxyf;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Call order matters here. initDataView must run before anything reads ll_doctor_auth or the
     * AI label views, and initDataModel must fill allModelList before initData filters it into the
     * two tile lists.
     */
    @Override
    public void initView() {
        cv_banner = getView().findViewById(R.id.cv_banner);
        mBanner = getView().findViewById(R.id.banner);
        cv_banner.setVisibility(View.GONE);
        mBanner.setVisibility(View.GONE);
        // Banner items use the adapter's click delegate, so AdBannerAdapter handles taps on banner
        // images.
        AdBannerAdapter adapter = new AdBannerAdapter();
        mBanner.setAdapter(adapter);
        mBanner.setDelegate(adapter.getItemClickDelegate());
        initDataView();
        initDataModel();

        mMainFuncitonAdapter = new FuncitonAdapter(R.layout.item_working_main_function, mainFunctionList);
        mMainFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // isDoubleClick drops fast repeat taps, so one tap cannot open the same screen
                // twice.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                FunctionBean bean = mMainFuncitonAdapter.getItem(position);
                if (bean.getmOpanListenerr() != null) {
                    bean.getmOpanListenerr().opan();
                }
            }
        });
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        rv_main_function.setLayoutManager(layoutManager);
        rv_main_function.setAdapter((mMainFuncitonAdapter));
        mMainFuncitonAdapter.notifyDataSetChanged();

        mFuncitonAdapter = new FuncitonAdapter(R.layout.item_working_function, functionList);
        mFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // When UserDataUtils.isDoctorVisitsNoAuth() is true, secondary tiles do nothing
                // except post event 606. Main tiles skip this check.
                if (UserDataUtils.getInstance().isDoctorVisitsNoAuth()) {
                    APPUtil.post(new EventCenter<Integer>(606));
                    return;
                }
                FunctionBean bean = mFuncitonAdapter.getItem(position);
                if (bean.getmOpanListenerr() != null) {
                    bean.getmOpanListenerr().opan();
                }
            }
        });
        // Four columns. Nested scrolling is turned off so the grid scrolls together with its
        // parent.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        rv_function.setLayoutManager(gridLayoutManager);
        rv_function.setAdapter((mFuncitonAdapter));
        rv_function.setNestedScrollingEnabled(false);
        mFuncitonAdapter.notifyDataSetChanged();
        // After init, a non-empty unread map restores the new-message mark on the tile named at
        // index 15.
        IMUnReadMessageManager.getInstance().init(mContext);
        if (!IMUnReadMessageManager.getInstance().getUnReadMessageMap().isEmpty()) {
            mFuncitonAdapter.setNewMessageFun(ConfigDatas.homeModelNameArr[15]);
        }

    }

    /**
     * Builds the statistics grid and its header; the column count and contents depend on the user
     * type.
     */
    private void initDataView() {
        mDataAdapter = new DataAdapter(R.layout.item_working_data, dataList);

        FullyGridLayoutManager layoutManager;
        // Shared-pharmacy managers get two counters that start at zero, laid out in two columns;
        // getSharePharmacyData fills them later. Tapping either cell opens the shared pharmacy
        // screen.
        if (UserDataUtils.getInstance().isSharePharmacyManage()) {
            dataList.add(new FunctionBean("订单数,单", 0));
            dataList.add(new FunctionBean("待发货单数,单", 0));

            layoutManager = new FullyGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);

            mDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    funcSharePharmacy();
                }
            });
        } else {
            // Other users get the entries of ConfigDatas.homeDataList in three columns, except
            // online doctors, whose list stays empty and whose data section is hidden below.
            // addAll copies only the references, so the later setImgSrc and setNum calls also
            // change the beans held by ConfigDatas.homeDataList.
            if (!UserDataUtils.getInstance().isDoctorOnline()) {
                dataList.clear();
                dataList.addAll(ConfigDatas.homeDataList);
            }
            layoutManager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        }
        rv_live.setLayoutManager(layoutManager);
        rv_live.setAdapter((mDataAdapter));

        // The header is inflated without a parent and attached with addHeaderView; its child views
        // are reached only through this local view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_worktable_title, null);
        TextView tv_time = view.findViewById(R.id.tv_time);
        LinearLayout ll_data = view.findViewById(R.id.ll_data);
        View v_line = view.findViewById(R.id.v_line);

        ll_doctor_auth = view.findViewById(R.id.ll_doctor_auth);
        ll_doctor_auth.setVisibility(View.GONE);
        tv_doctor_auth = view.findViewById(R.id.tv_doctor_auth);

        tv_ai_analysis = view.findViewById(R.id.tv_ai_analysis);
        iv_ai_analysis = view.findViewById(R.id.iv_ai_analysis);
        if (UserDataUtils.getInstance().isDoctorOnline()) {
            ll_data.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }

        // A tap anywhere on the header opens intelligent analysis, but only when the permission
        // string contains intelligent_analysis. The check is a substring test on the whole string.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserDataUtils.getInstance().getPermissionsList().contains("intelligent_analysis")) {
                    funcZhiNengFenXi();
                }
            }
        });
        ll_doctor_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) mActivity).checkMyTab();
            }
        });
        // Shows today's date in yyyy-MM-dd form, fixed when the header is built.
        tv_time.setText(DateUtil.getCurrDate("yyyy-MM-dd"));
        mDataAdapter.addHeaderView(view);
        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one FunctionBean per position of the parallel ConfigDatas home arrays, so every array
     * must be at least as long as homeModelNameArr. The click action is chosen by position alone,
     * not by tag; for example, positions 0 and 11 both go to funcKanBingjz, with function 0 and 1.
     * A position above 18 gets no listener, and the tile click handlers then do nothing.
     */
    private void initDataModel() {

        for (int i = 0; i < ConfigDatas.homeModelNameArr.length; i++) {
            FunctionBean functionBean = new FunctionBean(ConfigDatas.homeModelNameArr[i], ConfigDatas.homeModelImgSrcArr[i]);
            functionBean.setModelTag(ConfigDatas.homeModelTag[i]);
            functionBean.setShow(ConfigDatas.homeModelShowArr[i]);
            functionBean.setTop(ConfigDatas.homeModelTopArr[i]);
            functionBean.setId(ConfigDatas.homeModelIdArr[i]);

            if (0 == i) {
                //开处方
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcKanBingjz(0);
                    }
                });
            } else if (1 == i) {
                //直接售药
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcZhiJiesj();

                    }
                });
            } else if (2 == i) {
                //历史处方
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcLiShicf();
                    }
                });
            } else if (3 == i) {
                //协定处方
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcXieDingcf();
                    }
                });
            } else if (4 == i) {
                //订单列表
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcShouYingl();
                    }
                });
            } else if (5 == i) {
                //药房管理
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcYaoFanggl();
                    }
                });
            } else if (6 == i) {
                //采购
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcCaiGougl();
                    }
                });
            } else if (7 == i) {
                //入库
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcRukugl();
                    }
                });
            } else if (8 == i) {
                //盘点库存
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcTakeStock();
                    }
                });
            } else if (9 == i) {
                //供应商
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        gongyingsgl();
                    }
                });
            } else if (10 == i) {
                //员工管理
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        usergl();
                    }
                });
            } else if (11 == i) {
                //快速识证
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcKanBingjz(1);
                    }
                });
            } else if (12 == i) {
                //课程管理
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcCourseManagement();

                    }
                });
            }  else if (13 == i) {
                //共享药房
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcSharePharmacy();

                    }
                });
            } else if (14 == i) {
                //发药管理
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        fayaogl();
                    }
                });
            } else if (15 == i) {
                //在线网诊
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcXianshangwenzhen();
                    }
                });
            } else if (16 == i) {
                //商城
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        go2Shop();
                    }
                });
            }else if (17 == i) {
                //微信小程序
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        opanMiniPro();
                    }
                });
            }else if (18 == i) {
                //零售管理
                functionBean.setmOpanListenerr(new FunctionBean.opanListenerr() {
                    @Override
                    public void opan() {
                        funcRetailShopManagement();
                    }
                });
            }
            // Entries are appended in index order, so allModelList.get(i) pairs with array index
            // i.
            allModelList.add(functionBean);
        }
    }

    /**
     * 查看医生网诊审核状态
     */
    public void checkDoctorVisitsAuth() {
        // Only doctor-visits or online-doctor accounts query their audit state.
        if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
            getDoctorAutState();
        }
    }

    /**
     * Requests auth type 1 for the current user id and updates the auth strip with the result.
     */
    private void getDoctorAutState() {
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        HttpUtils.getInstance().loadByAuthTypeUser(userId, 1, new BaseObserver<DoctorAutBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DoctorAutBean doctorAutBean) {
                // A null result shows the strip with whatever text it already holds. Status values
                // other than 0, 1 or 2 leave both views unchanged.
                if (doctorAutBean != null) {
                    //0:待审核，1:审核通过，2:审核不通过
                    if (doctorAutBean.getAuditStatus() == 1) {
                        ll_doctor_auth.setVisibility(View.GONE);
                        tv_doctor_auth.setText("已认证");
                    } else if (doctorAutBean.getAuditStatus() == 0) {
                        ll_doctor_auth.setVisibility(View.VISIBLE);
                        tv_doctor_auth.setText("审核中，请等待...");
                    } else if (doctorAutBean.getAuditStatus() == 2) {
                        ll_doctor_auth.setVisibility(View.VISIBLE);
                        tv_doctor_auth.setText("认证失败,请重新认证 >>");
                    }
                } else {
                    ll_doctor_auth.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hands a request to the WeChat SDK instance held by HttpUtils. The request opens the release
     * build of the mini program named by the original id in userName.
     */
    private void opanMiniPro(){
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; //小程序原始ID
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        HttpUtils.getInstance().getIWXAPI().sendReq(req);

    }


    /**
     * Credentials are appended only for lucky-draw pages on the sign-in host; the URL must contain
     * luckDraw and its host must equal that of URL_WEB_SIGNIN. The separator follows the URL: if
     * it already contains ?, the parameters start with &token=, otherwise with ?token=. The token
     * comes from the user_config preferences and falls back to an empty value when the key is
     * absent.
     */
    private void go2OutsideAddress(String url) {
        if (url.contains("luckDraw") && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ConfigDatas.URL_WEB_SIGNIN).getHost())) {
            SharedPreferences sp = APPUtil.getReadSharedPreferences(mContext, "user_config");
            String token = sp.getString("access_token", "");
            if ((url.contains("?"))) {
                url = url + "&token=" + token + "&userId=" + UserDataUtils.getInstance().getUserInfo().getId();
            } else {
                url = url + "?token=" + token + "&userId=" + UserDataUtils.getInstance().getUserInfo().getId();
            }
        }
        WebActivity.opanWebActivity(mActivity, "", url);

    }

    /**
     * Opens the medicine store only when the org's mcShowStatus is 1; any other value shows a
     * permission toast instead.
     */
    private void go2Shop() {

        if ( UserDataUtils.getInstance().getOrgInfo().getMcShowStatus()==1) {
            openActivity(MedicineStoreActivity.class);
        } else {
            ToastUtils.showShort(mActivity, "您的账号暂时没有药优选权限！");
        }

    }
    private void go2ShopDetail(long id) {
        if (UserDataUtils.getInstance().getOrgInfo().getMcShowStatus() == 1) {
            AlraRiaMedDetailActivity.opan(mActivity, id);
        } else {
            ToastUtils.showShort(mActivity, "您的账号暂时没有药优选权限！");
        }
    }

    /**
     * Unlike go2Shop, the mall list has no permission or login check.
     */
    private void go2Mall() {
        openActivity(ShopActivity.class);
    }

    /**
     * getShopCar is asynchronous, so the detail page may open before the cart has loaded. The
     * loaded cart is announced later through event 602.
     */
    private void go2MallDetail(int id) {
        getShopCar();
        GoodsDetailActivity.opan(mActivity, id);
    }

    /**
     * Casts the host to HomeActivity; event 672 passes -1 here.
     */
    private void go2StudyTab(int tab) {
        ((HomeActivity) mActivity).checkStudyTab(tab);
    }

    private void go2VideoDetail(String id) {
        LiveStudyActivity.opan(mActivity, id, false);
    }

    private void go2MeetingDetail(int id) {
        MeetingDetailActivity.opan(mActivity, id);
    }

    private void go2LiveDetail(String id) {
        LiveDetailActivity.opan(mActivity, id);
    }

    /**
     * Like the other func methods below, this opens its screen only when checkOrgStatus passes.
     * checkOrgStatus may instead redirect to login or post event 710.
     */
    private void funcXianshangwenzhen() {
        if (checkOrgStatus()) {
            openActivity(VisitsOnlineActivity.class);
        }

    }

    private void funcRetailShopManagement() {
        if (checkOrgStatus()) {
            openActivity(RetailShopManagementAcitivity.class);
        }
    }

    private void funcCourseManagement() {
        if (checkOrgStatus()) {
            openActivity(CourseManagementActivity.class);
        }
    }

    private void funcSharePharmacy() {
        if (checkOrgStatus()) {
            openActivity(SharePharmacyAcitivity.class);
        }
    }

    //发药管理
    private void fayaogl() {
        if (checkOrgStatus()) {
            openActivity(MedDispensingManagementActivity.class);
        }
    }

    private void funcTakeStock() {
        if (checkOrgStatus()) {
            openActivity(EasyTakeStockActivity.class);
        }
    }

    private void funcZhiNengFenXi() {
        if (checkOrgStatus()) {
            openActivity(AnalysisIntelligentActivity.class);
        }
    }

    private void usergl() {
        if (checkOrgStatus()) {
            openActivity(UserManagementActivity.class);
        }
    }

    private void gongyingsgl() {
        if (checkOrgStatus()) {
            openActivity(SupplierManagementActivity.class);
        }
    }

    //扫码出库/入库管理
    private void funcRukugl() {
        if (checkOrgStatus()) {
            openActivity(StockManagementAcitivity.class);
        }
    }

    //处方管理
    private void funcShouYingl() {
        if (checkOrgStatus()) {
            openActivity(ReceptionAcitivity.class);
        }
    }

    //协定处方
    private void funcXieDingcf() {
        if (checkOrgStatus()) {
            openActivity(CipherPrescriptionActivity.class);
        }
    }

    private void funcYaoFanggl() {
        if (checkOrgStatus()) {
            openActivity(DrugStoreManagementAcitivity.class);
        }
    }

    private void funcCaiGougl() {
        if (checkOrgStatus()) {
            openActivity(PurchaseRequestManagementAcitivity.class);
        }
    }

    /**
     * Records buried point 200400600 only after the sell screen has been opened, and therefore
     * only when the status check passed.
     */
    private void funcZhiJiesj() {
        if (checkOrgStatus()) {
            openActivity(SellDrugsAcitivity.class);
            APPUtil.buriedPoint("200400600", mActivity);
        }
    }


    private void funcLiShicf() {
        if (checkOrgStatus()) {
            openActivity(HistoricalPrescriptionActivity.class);
        }
    }

    /**
     * Starts NewTag for a result with request code 102. Function 0 comes from the prescribe tile
     * and 1 from the quick-recognition tile. onActivityResult reads function back from the
     * returned intent, so NewTag must return the same extra.
     */
    private void funcKanBingjz(int function) {//开处方
        if (checkOrgStatus()) {
            //看病

            Intent intent = new Intent(mContext, NewTag.class);
            intent.putExtra("function", function);
            startActivityForResult(intent, 102);


        }
    }


    /**
     * Applies two gates in order. A logged-out user is sent to Login and the host activity is
     * finished. A logged-in user whose status is not 1 triggers event 710 with true. Only a
     * logged-in user with status 1 gets true.
     */
    protected boolean checkOrgStatus() {
        if (!UserDataUtils.getInstance().isLogin()) {
            Intent intent = new Intent(mActivity, Login.class);
            startActivity(intent);
            mActivity.finish();
            return false;
        }
        if (UserDataUtils.getInstance().getStatus() != 1*1) {
            APPUtil.post(new EventCenter<Boolean>(710, true));
            return false;
        }
        return true;
    }

    /**
     * Loads the cart only when the local ShopingCar is empty; a cart that already has items is
     * left as it is.
     */
    private void getShopCar() {
        //获取购物车
        if (ShopingCar.getInstance().getShopList().isEmpty()) {
            HttpUtils.getInstance().getShopCar(new BaseObserver<ShopCarBean>(mActivity) {

                @Override
                protected void onHandleSuccess(ShopCarBean shopCarBean) {
                    // Replaces the cart contents in this order: clear the list, store the whole
                    // bean, add each detail keyed by its id, and finally post event 602 on
                    // BusProvider's bus.
                    if (shopCarBean != null && shopCarBean.getTorderDetails() != null) {
                        ShopingCar.getInstance().getShopList().clear();
                        ShopingCar.getInstance().setShopCarBean(shopCarBean);
                        for (int i = 0; i < shopCarBean.getTorderDetails().size(); i++) {
                            ShopCarBean.TorderDetailsBean bean = shopCarBean.getTorderDetails().get(i);
                            ShopingCar.getInstance().addGoods(bean.getId(), bean);
                        }
                        BusProvider.getBus().post(new EventCenter<Integer>(602));
                    }
                }
            });
        }
    }

    @Override
    protected void lazyInitData() {

    }

    /**
     * Chooses the tile set. Doctor-visits accounts without an org, and online doctors, get a fixed
     * set. Everyone else gets tiles filtered by the cached permission string, followed by a fresh
     * roles request. Adverts load in both cases.
     */
    @Override
    public void initData() {
        if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg()|| UserDataUtils.getInstance().isDoctorOnline()) {
            if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg()) {
                // This writes into the shared static array, so the new name persists for every
                // later reader of homeModelNameArr. The loop then adds beans whose tag is a
                // substring of cashier.
                ConfigDatas.homeModelNameArr[4] = "订单管理";
                for (FunctionBean bean : allModelList) {
                    if ("cashier".contains(bean.getModelTag())) {
                        bean.setName(ConfigDatas.homeModelNameArr[4]);
                        addFucList(bean);
                    }
                }
            }
            // Adds the online consultation tile at position 15, subject to its show flag in
            // addFucList.
            addFucList(allModelList.get(15));
        } else {
            // Filters first with the cached permissions so that tiles appear at once;
            // loadUserRoles then rebuilds only if the server returns a different string.
            refeashFunctionModel();
            loadUserRoles();
        }
        getHomeAdData();

    }

    /**
     * A null or empty response keeps the cached permissions. A different string is stored in
     * memory and in DiskCache under PermissionsList, and then the tiles are rebuilt.
     */
    public void loadUserRoles() {
        HttpUtils.getInstance().loadUserRoles(new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if (s != null && s.length() > 0) {
                    if (!s.equals(UserDataUtils.getInstance().getPermissionsList())) {
                        UserDataUtils.getInstance().setPermissionsList(s);
                        DiskCache.getInstance(mContext).put("PermissionsList", s);
                        refeashFunctionModel();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds both tile lists from allModelList. When the permission string is empty nothing
     * happens, so the lists keep their earlier content. A tile joins when its tag occurs anywhere
     * in the permission string. shared_medicine also requires the user to be a pharmacy owner, and
     * the_dispensing_management requires the org's dispensing flag to be 1.
     */
    private void refeashFunctionModel() {

        if (!TextUtils.isEmpty(UserDataUtils.getInstance().getPermissionsList()) && UserDataUtils.getInstance().getPermissionsList().length() > 0) {
            //检测权限
            mainFunctionList.clear();
            functionList.clear();
            for (int i = 0; i < allModelList.size(); i++) {
                FunctionBean model = allModelList.get(i);
                if (UserDataUtils.getInstance().getPermissionsList().contains(model.getModelTag())) {
                    if ("shared_medicine".equals(model.getModelTag())) {
                        if (UserDataUtils.getInstance().getUserTokenBean().getIs_pharmacy_owner() == 1) {
                            if (UserDataUtils.getInstance().getPermissionsList().contains("shared_medicine")) {
                                addFucList(model);
                            }
                        }
                    } else if ("the_dispensing_management".equals(model.getModelTag())) {
                        if (UserDataUtils.getInstance().getOrgInfo().getDispensManage() == 1) {
                            if (UserDataUtils.getInstance().getPermissionsList().contains("the_dispensing_management")) {
                                addFucList(model);
                            }
                        }
                    } else {
                        addFucList(model);
                    }
                }
            }
            // Positions 15 and 16 are added regardless of permissions, and position 18 only for
            // org version 4. addFucList still applies each tile's show flag.
            addFucList(allModelList.get(15));
            addFucList(allModelList.get(16));
            if (UserDataUtils.getInstance().getOrgInfo().getMcShowStatus()==1) {
            }
            if (UserDataUtils.getInstance().getOrgInfo().getVersion() == 4) {
                addFucList(allModelList.get(18));
            }
            // Both lists are sorted by ascending id, so the display order follows homeModelIdArr
            // rather than the order in which tiles were added.
            Collections.sort(mainFunctionList, new Comparator<FunctionBean>() {
                @Override
                public int compare(FunctionBean o1, FunctionBean o2) {
                    return o1.getId() - o2.getId();
                }
            });
            Collections.sort(functionList, new Comparator<FunctionBean>() {
                @Override
                public int compare(FunctionBean o1, FunctionBean o2) {
                    return o1.getId() - o2.getId();
                }
            });
            if (UserDataUtils.getInstance().getPermissionsList().contains("intelligent_analysis")) {
                tv_ai_analysis.setVisibility(View.VISIBLE);
                iv_ai_analysis.setVisibility(View.VISIBLE);
            } else {
                tv_ai_analysis.setVisibility(View.GONE);
                iv_ai_analysis.setVisibility(View.GONE);
            }
            // The adapters hold these same list objects, so notifying them is enough to redraw.
            mMainFuncitonAdapter.notifyDataSetChanged();
            mFuncitonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hidden tiles are dropped. Visible ones go to the main grid when marked top and to the
     * secondary grid otherwise.
     */
    private void addFucList(FunctionBean bean){
        if (bean.isShow()) {
            if (bean.isTop()) {
                mainFunctionList.add(bean);
            } else {
                functionList.add(bean);
            }
        }
    }

    /**
     * Refreshes the statistics only after the base class has fetched data once, and only while the
     * fragment is visible to the user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasFetchData && getUserVisibleHint()) {
            refreshData();
        }
    }

    /**
     * Saves the unread map before the base pause so the new-message marks outlast the pause.
     */
    @Override
    public void onPause() {
        IMUnReadMessageManager.getInstance().onSave();
        super.onPause();
    }

    /**
     * Doctor-visits accounts without an org and online doctors get no statistics. For ordinary
     * users, each of the three requests writes its own positions of dataList, so they may complete
     * in any order.
     */
    public void refreshData() {
        if(UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg()|| UserDataUtils.getInstance().isDoctorOnline()) {
            return;
        }
        if (UserDataUtils.getInstance().isSharePharmacyManage()) {
            getSharePharmacyData();
        } else {
            getReportCount();
            getDaiShouPrice();
            getQianKuanPrice();
        }
    }


    /**
     * true starts and false ends analytics timing for the page named ModuleWorkingTable.
     */
    public void setUMPageStartBool(boolean umPageStartBool) {
        if (umPageStartBool) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, "ModuleWorkingTable");
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleWorkingTable");
    }

    /**
     * Posts a login record to an external data gateway. The outer map holds fixed gateway
     * parameters and the current timestamp. The biz_content map carries a fixed site id, the org
     * id as userId, and srcType 2. Both the success and the error callbacks ignore the response.
     */
    public void vDaiFuStatistics() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_id", "YOUR_APP_ID");
        map.put("method", "vdaifu.vdata.sdk.login");
        map.put("charset", "utf-8");
        map.put("format", "json");
        map.put("version", "1.1");
        map.put("timestamp", DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"));

        HashMap<String, String> value = new HashMap<>();
        value.put("siteId", "YOUR_SITE_ID");
        value.put("userId", UserDataUtils.getInstance().getOrgInfo().getId()+"");
        value.put("srcType", "2");
        map.put("biz_content", value);

        HttpUtils.getInstance().vDaiFuPostData("http://sop.gateway.vdaifu.com", map, new BaseObserverMK<String>(mActivity) {

            @Override
            protected void onHandleSuccess(String reginBeans) {


            }

            @Override
            protected void onHandleErrorHint(String str) {

            }
        });
    }

    /**
     * Handles the NewTag result, using only the first selected patient. Function 0 opens the
     * prescription screen and 1 opens the NDF selection after a phone check. A missing extra reads
     * as -1 and opens nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (data != null) {
                List<PatientsInfo> listSelectedPatient = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
                if (listSelectedPatient != null && listSelectedPatient.size() > 0) {
                    int function = data.getIntExtra("function", -1);
                    PatientsInfo info = listSelectedPatient.get(0);
                    if (function == 0) {
                        go2Prescription(info);
                    } else if (function == 1) {
                        go2URAN(info);
                    }
                    // Clears the selection flags on the cached patient list in a later main-thread
                    // task, after the navigation above has started, so the next selection begins
                    // with none selected.
                    SampleApplication.getIntance().getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            List<PatientsInfo> list = UserDataUtils.getInstance().getPatientsLists();
                            if (list != null && list.size() > 0) {
                                for (PatientsInfo info : list) {
                                    info.setIsSelected(0);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Requires a non-empty phone number that APPUtil.isMobile accepts. Otherwise a toast asks for
     * a valid number and nothing opens.
     */
    private void go2URAN(PatientsInfo info) {
        if (TextUtils.isEmpty(info.getPhone()) || !APPUtil.isMobile(info.getPhone())) {
            ToastUtils.showLong(mContext, "请修改患者的手机号为有效手机号！");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("patientinfo", info);
        this.startActivity(intent.setClass(getContext(), NdfSelectActivity.class));
    }

    private void go2Prescription(PatientsInfo info) {
        PrescriptionActivity.open(mActivity, info);
    }

    /**
     * 获取工作台统计数据
     */
    protected void getReportCount() {

        // Fills positions 0 to 3. Position 0 is the patient count and position 1 the count for
        // mode 复诊. Position 2 is the sum of the 初诊 and 急诊 counts plus position 1, and position 3
        // is the paid amount, or 0.0 when price info is missing. Example: 初诊 3, 复诊 2 and 急诊 1 give
        // position 1 = 2 and position 2 = 4 + 2 = 6.
        HttpUtils.getInstance().getReportCount(new BaseObserver<WorkBean>(mActivity) {

            @Override
            protected void onHandleSuccess(WorkBean countBean) {
                if (countBean != null) {
                    int prescriptionCount = 0;
                    dataList.get(0).setImgSrc(countBean.getPatientCount());
                    if (countBean.getPresModeInfo() != null && countBean.getPresModeInfo().size() > 0) {
                        List<WorkBean.PresModeInfoBean> list = countBean.getPresModeInfo();
                        for (int i = 0; i < list.size(); i++) {
                            WorkBean.PresModeInfoBean bean = list.get(i);
                            if ("初诊".equals(bean.getPres_mode())) {
                                prescriptionCount = prescriptionCount + bean.getPatientCount();
                            } else if ("复诊".equals(bean.getPres_mode())) {
                                // Without a 复诊 entry, position 1 keeps its earlier value, and that
                                // value is still added into position 2.
                                dataList.get(1).setImgSrc(bean.getPatientCount());
                            } else if ("急诊".equals(bean.getPres_mode())) {
                                prescriptionCount = prescriptionCount + bean.getPatientCount();
                            }
                        }
                    }
                    if (countBean.getOrderTypeInfo() != null && countBean.getOrderTypeInfo().size() > 0) {
                        List<WorkBean.OrderTypeInfoBean> list = countBean.getOrderTypeInfo();
                        for (int i = 0; i < list.size(); i++) {
                            WorkBean.OrderTypeInfoBean bean = list.get(i);
                            if (1 == bean.getOrder_type()) {
                            } else if (4 == bean.getOrder_type()) {

                            }
                        }
                    }

                    dataList.get(2).setImgSrc(prescriptionCount + dataList.get(1).getImgSrc());
                    dataList.get(3).setNum(countBean.getOrderPriceInfo()!=null?countBean.getOrderPriceInfo().getPayMoney():0.0);

                    mDataAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Position 4 is total minus derate, rounded to two decimals; for example, 120.5 - 20.25 gives
     * 100.25.
     */
    protected void getDaiShouPrice() {
        ReqBodyQianKuan body = new ReqBodyQianKuan(0, "0");
        HttpUtils.getInstance().getArrearsOrderPrice(body, new BaseObserver<DataResultBean>(mActivity) {

            @Override
            protected void onHandleSuccess(DataResultBean dataResultBean) {
                if (dataResultBean != null) {
                    dataList.get(4).setNum(APPUtil.formatDouble((dataResultBean.getTotalMoney() - dataResultBean.getDerateMoney()),2));
                    mDataAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same request with type 2. Position 5 also subtracts the amount already paid; for example,
     * 300 - 50 - 200 gives 50.0 after rounding to two decimals.
     */
    protected void getQianKuanPrice() {
        ReqBodyQianKuan body = new ReqBodyQianKuan(0, "2");
        HttpUtils.getInstance().getArrearsOrderPrice(body, new BaseObserver<DataResultBean>(mActivity) {

            @Override
            protected void onHandleSuccess(DataResultBean dataResultBean) {
                if (dataResultBean != null) {
                    dataList.get(5).setNum(APPUtil.formatDouble((dataResultBean.getTotalMoney() - dataResultBean.getDerateMoney()- dataResultBean.getPayMoney()),2));
                    mDataAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shared-pharmacy managers only. For the user's org, position 0 gets today's order count and
     * position 1 gets the paid order count.
     */
    protected void getSharePharmacyData() {

        HttpUtils.getInstance().getSharedOrderInfo(UserDataUtils.getInstance().getUserInfo().getOrgId(), new BaseObserver<SharePharmacyData>(mActivity) {

            @Override
            protected void onHandleSuccess(SharePharmacyData data) {
                if (data != null) {
                    dataList.get(0).setImgSrc(data.getTodayOrderCount());
                    dataList.get(1).setImgSrc(data.getIsPayOrderCount());
                    mDataAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Online doctors get a different title and a different advert slot; both responses go through
     * editAdvertData.
     */
    protected void getHomeAdData() {
        if (UserDataUtils.getInstance().isDoctorOnline()) {
            tv_title.setText("名医服务");
            HttpUtils.getInstance().getAdvert("名医云app-工作台", new BaseObserver<List<AdvertResultBean>>(mActivity) {
                @Override
                protected void onHandleSuccess(List<AdvertResultBean> list) {
                    editAdvertData(list);
                }
            });
        } else {
            HttpUtils.getInstance().getAdvert("app-工作台", new BaseObserver<List<AdvertResultBean>>(mActivity) {
                @Override
                protected void onHandleSuccess(List<AdvertResultBean> list) {
                    editAdvertData(list);
                }
            });
        }
    }

    /**
     * Inline adverts (type 2) and rotating banner adverts (type 4); setBannerData shows the first
     * list that is not empty.
     */
    List<Object> adImageList = new ArrayList<>();
    List<Object> adBannerImageList = new ArrayList<>();

    /**
     * Reads only the first group in the response. Types 2 and 4 fill a list and then reach
     * setBannerData. Type 1 shows a popup at most once per day per user, keyed in DiskCache by the
     * user id plus showHomeAdDialogTime. It returns before setBannerData, so the banner keeps its
     * previous state for that response.
     */
    private void editAdvertData(List<AdvertResultBean> list) {
        adImageList.clear();
        adBannerImageList.clear();
        if (list != null && !list.isEmpty()) {
            if (list.get(0).getTadverts() != null && !list.get(0).getTadverts().isEmpty()) {
                AdvertResultBean advertResultBean = list.get(0);
                if (advertResultBean.getType() == 2) {
                    adImageList.addAll(advertResultBean.getTadverts());
                } else if (advertResultBean.getType() == 4) {
                    adBannerImageList.addAll(advertResultBean.getTadverts());
                } else if (advertResultBean.getType() == 1) {
                    String timeYmd = DateUtil.currDay();
                    if (!timeYmd.equals(DiskCache.getInstance(mContext).get(UserDataUtils.getInstance().getUserInfo().getId() + "showHomeAdDialogTime"))) {
                        DiskCache.getInstance(mContext).put(UserDataUtils.getInstance().getUserInfo().getId() + "showHomeAdDialogTime", timeYmd);
                        AdvertResultBean.TadvertsBean tadvertsBean = advertResultBean.getTadverts().get(0);
                        // The popup uses the first advert's title and introduction, and only the
                        // positive button starts the advert action.
                        APPUtil.getConfirmDialog(mContext, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    APPUtil.advertStart(tadvertsBean);
                                }
                            }
                        }).show();
                        return;
                    }
                    return;
                }
            }
        }
        setBannerData();
    }

    /**
     * Inline adverts take priority over banner adverts and never autoplay; banner adverts autoplay
     * only when there are two or more. When both lists are empty, the banner is hidden and given
     * the empty list.
     */
    public void setBannerData() {
        if (!adImageList.isEmpty()) {
            mBanner.setVisibility(View.VISIBLE);
            cv_banner.setVisibility(View.VISIBLE);
            mBanner.setAutoPlayAble(false);
            mBanner.setData(adImageList, null);
        } else {
            if (!adBannerImageList.isEmpty()) {
                mBanner.setVisibility(View.VISIBLE);
                cv_banner.setVisibility(View.VISIBLE);
                mBanner.setAutoPlayAble(adBannerImageList.size() == 1 ? false : true);
                mBanner.setData(adBannerImageList, null);
            } else {
                mBanner.setVisibility(View.GONE);
                cv_banner.setVisibility(View.GONE);
                mBanner.setAutoPlayAble(false);
                mBanner.setData(adBannerImageList, null);
            }
        }
    }

    /**
     * The message icon opens the system message list, but only after the status check passes.
     */
    @OnClick({R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                if (checkOrgStatus()) {
                    openActivity(SystemMessageListActivity.class);
                }
                break;
        }
    }
}

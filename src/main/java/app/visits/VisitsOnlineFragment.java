/*
 * Lists the online-consultation orders for one tab, chosen by the "function" argument, and loads
 * them one page at a time through the presenter. For tabs 0 and 1 it also polls each patient's IM
 * online status. initData reads the tab and triggers autoRefresh; the refresh and load-more
 * listeners call loadOrders. onOrdersLoaded fills orderList, the list the adapter renders, and
 * then updates the empty view and the polling. EventBus events 607, 608 and 715 reload the list,
 * rebind it or change the empty view. Polling runs between onResume and onPause on its own
 * Handler, and it writes onlineStatusMap, which convert reads for the online badge. bindEvent uses
 * the views found in bindUI, so it must run after bindUI.
 */
package app.visits;

import lib.itkr.comm.mvp.XFragment;

import com.lanvilix.zhenlian.module.visitsonline.present.VisitsOnlinePresent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMUnReadMessageManager;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ReqBodyOnlineStates;

import app.dorrevik.CloseOnlinePopup;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.ToastUtils;
import app.session.UserManager;
import app.api.ApiRepository;
import app.net.ApiImObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.Subscribe;

/**
 * 在线问诊订单列表
 */
public class VisitsOnlineFragment extends XFragment<VisitsOnlinePresent> {

    public SmartRefreshLayout refreshLayout;
    public BaseAdapter onlineAdapter;
    public RecyclerView recyclerView;
    /**
     * The adapter is built around this same list instance, so any change must be followed by a
     * notify call to reach the screen.
     */
    public List<OnlineResultBean.ListBean> orderList  = new ArrayList<>();
    /**
     * The tab index read from the arguments. Tabs 0 and 1 get a debounced reload and status
     * polling, and tab 2 hides the close button.
     */
    public int function = 0;

    /**
     * Set on the first load and never reset, so the unread-message check scheduled in
     * onOrdersLoaded runs at most once per fragment instance.
     */
    private boolean hasScheduledCheck = false;

    private long pollIntervalMillis = 15000;
    /**
     * This Handler belongs to the fragment and is separate from the application handler used for
     * the debounced reload, so stopPolling clears only polling work.
     */
    private Handler handler = new Handler();

    /**
     * Keyed by IM user id as a Long. A value of 1 means online; the map is set to 0 before each
     * query.
     */
    public Map<Long, Integer> onlineStatusMap = new HashMap<>();

    public static VisitsOnlineFragment newInstance(int position) {
        VisitsOnlineFragment fragment = new VisitsOnlineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * EventBus 通知事件处理
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // mActivity is null before the fragment is attached; events arriving then are dropped rather than
        // touching views.
        if (eventCenter != null && mActivity != null) {
            if (eventCenter.getEventCode() == 607) {//收到聊天消息
                refreshOnlineList();
            }else if (eventCenter.getEventCode() == 608) {//查询订单列表
                loadOrders(true);
            }else if (eventCenter.getEventCode() == 715) {//空数据视图类型
                // The cast assumes the event's data is an Integer.
                emptyViewType = (int) eventCenter.getData();
                updateEmptyView();
            }
        }
    }

    /**
     * 刷新列表的小圆点
     */
    private void refreshOnlineList() {
        // Tabs 0 and 1 debounce the reload: removing the pending runnable and posting it again
        // means three 607 events within 300 ms cause a single loadOrders(true). Other tabs only
        // rebind so the unread badges update.
        if(this.function == 0 || this.function == 1){
            SampleApplication.getIntance().getHandler().removeCallbacks(refreshRunnable);//先删除上次未执行的线程
            SampleApplication.getIntance().getHandler().postDelayed(refreshRunnable, 300);
        }else{
            onlineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public VisitsOnlinePresent newP() {
        return new VisitsOnlinePresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        //适配器
        onlineAdapter = new BaseAdapter<OnlineResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_online, orderList) {
            @Override
            public void convert(BaseViewHolder helper, final OnlineResultBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getDescs());
                helper.setText(R.id.tv_address, "|   " + item.getAddtime());//咨询时间
                helper.setText(R.id.tv_state, item.getStatusStr());//订单状态

                // The cast to long is needed because the map keys are Long; looking up with a
                // boxed Integer would always return null.
                Integer status = onlineStatusMap.get((long) item.getImUserId());
                if (status != null && status == 1) {
                    helper.getView(R.id.tv_online_state).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_online_state).setVisibility(View.GONE);
                }

                if (function == 2) {
                    helper.getView(R.id.tv_close).setVisibility(View.GONE);
                }

                helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                // A row counts as having a new message if the unread map holds its IM id as a
                // string, or if its reception status is 0. When a count exists, the count badge
                // replaces the state text; otherwise the "新消息" text is shown together with the
                // dot.
                if (IMUnReadMessageManager.getInstance().getUnReadMessageMap().containsKey("" + item.getImUserId()) || item.getReceptionStatus() == 0) {
                    helper.setText(R.id.tv_state, "新消息");
                    Object num = IMUnReadMessageManager.getInstance().getUnReadMessageMap().get("" + item.getImUserId());
                    if (num != null) {
                        // The cast assumes the unread map stores Integer counts.
                        helper.setText(R.id.tv_num_message, "" + (int) num);//未读数量
                        helper.getView(R.id.tv_state).setVisibility(View.GONE);
                        helper.getView(R.id.tv_num_message).setVisibility(View.VISIBLE);
                        helper.getView(R.id.message_count_notify).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tv_num_message).setVisibility(View.GONE);
                        helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                        helper.getView(R.id.message_count_notify).setVisibility(View.VISIBLE);
                    }
                } else {
                    helper.getView(R.id.message_count_notify).setVisibility(View.GONE);
                    helper.getView(R.id.tv_num_message).setVisibility(View.GONE);
                }
                OnlineResultBean.ListBean.TpatientUserBean tpatientUser = item.getTpatientUser();
                ImageView iv_avatar = helper.getView(R.id.iv_avatar);
                if (tpatientUser != null) {
                    helper.setText(R.id.tv_phone, tpatientUser.getUserName());
                    // With no avatar URL, the icon is picked by sex: "男" gets the male head, and
                    // any other value, null included, gets the female head.
                    if(TextUtils.isEmpty(tpatientUser.getAvatar())){
                        if ("男".equals(tpatientUser.getSex())) {
                            iv_avatar.setImageResource(R.drawable.headmale);
                        } else {
                            iv_avatar.setImageResource(R.drawable.headfemale);
                        }
                    }else{
                        // The view's tag holds the URL already loaded, so rebinding the same row,
                        // for example on each poll notify, does not reload the image.
                        if(!tpatientUser.getAvatar().equals(iv_avatar.getTag(R.id.img_load_tag))){
                            AppUtils2.loadCenterImage(iv_avatar, tpatientUser.getAvatar());
                            iv_avatar.setTag(R.id.img_load_tag, tpatientUser.getAvatar());
                        }
                    }
                } else {
                    helper.setText(R.id.tv_phone, "未知");
                    iv_avatar.setImageResource(R.drawable.headfemale);
                }

                // Registering these ids is what routes their taps to the item-child listener
                // below.
                helper.addOnClickListener(R.id.item_content);
                helper.addOnClickListener(R.id.tv_close);//关闭聊天
            }
        };
        // A grid with a span of 1 lays out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(onlineAdapter);

        onlineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position indexes orderList directly because the adapter renders that same
                // list.
                OnlineResultBean.ListBean itemBean = orderList.get(position);
                //孩子点击事件
                switch (view.getId()) {
                    case R.id.item_content://进入消息页面
                        // Two conditions must hold before the chat opens: the IM online flag in
                        // DiskCache, and a cached IM user id stored under the current user's id
                        // followed by "im_user_id".
                        boolean isChatEnable = DiskCache.getInstance(mActivity).getBoolean("im_online_status", false);
                        if (!isChatEnable){
                            ToastUtils.show(mActivity, "请点击开始就诊登录后方可回复和查看！");
                            return;
                        }

                        String userId = DiskCache.getInstance(mActivity).getString(UserManager.getInstance().getUserInfo().getId() + "im_user_id", null);
                        if(TextUtils.isEmpty(userId)) {
                            ToastUtils.show(mActivity, "获取信息失败，请返回重新进入！");
                            return;
                        }

                        Intent intent = new Intent();
                        //传递必须参数
                        intent.setClass(mActivity, OnlineMessageActivity.class);
                        // The chat session key is "1_" followed by the patient's IM user id.
                        intent.putExtra("chat_session_key", "1_" + itemBean.getImUserId());
                        intent.putExtra("patient", itemBean);
                        intent.putExtra("function", function);
                        // The request code is matched in onActivityResult.
                        startActivityForResult(intent, 9595);
                        int status = itemBean.getStatus();
                        int imUserId = itemBean.getImUserId();
                        // The unread entry is removed only after the chat is launched, and
                        // refreshOnlineList then clears the badge, by a debounced reload or by a
                        // rebind.
                        if (IMUnReadMessageManager.getInstance().getUnReadMessageMap().containsKey(String.valueOf(imUserId))) {//要点击刷新
                            IMUnReadMessageManager.getInstance().getUnReadMessageMap().remove(String.valueOf(imUserId));
                            refreshOnlineList();//消除弹框显示
                        }
                        break;
                    case R.id.tv_close://关闭聊天
                        CloseOnlinePopup czOnline = new CloseOnlinePopup(mActivity);
                        czOnline.setCloseListener(new CloseOnlinePopup.CloseOnlineListener(){
                            @Override
                            public void onConfirm() {
                                // Closes the order tapped, even if a reload while the popup was
                                // open has moved or removed its row.
                                closeOrder(itemBean.getId(), position);
                            }
                        });
                        czOnline.showPopupWindow();
                        break;
                }

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });
        // Lets the layout start load-more on its own when the list is scrolled to the bottom.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    private void closeOrder(int id, int position) {
        getP().endInquiry(id,position);
    }

    public void endConsultation(int position){
        // The position is not used here; posting 608 reloads the first page in every
        // VisitsOnlineFragment registered on the bus, this one included.
        ToastUtils.show(mActivity, "结束就诊");
        requestOnlineRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This relies on the arguments that newInstance sets; tab 0 is used when the key is
        // absent.
        function = getArguments().getInt("function", 0);
        // Despite its name, finishRefresh starts an auto refresh, which reaches loadOrders(true)
        // through the refresh listener.
        finishRefresh();
    }

    public void loadOrders(boolean refreshBool) {
        getP().loadData(function, refreshBool);
    }

    public void finishRefresh() {
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Posts event 555 with the tab index and the total count before the list is touched.
     */
    public void onOrdersLoaded(OnlineResultBean rootBean, boolean refreshBool) {
        /**
         * 刷新各个角标数字
         */
        AppUtils2.postEvent(new EventCenter(555, function, rootBean.getTotal()));

        if(refreshBool){
            // A refresh replaces the list and clears the "no more data" flag set by an earlier
            // last page.
            orderList.clear();
            refreshLayout.setNoMoreData(false);//（否则不能把状态重置为不加载更多状态，只影响加载更多）。
        }

        if (rootBean.getList() != null && rootBean.getList().size() > 0) {
            orderList.addAll(rootBean.getList());
            if((this.function == 0 || this.function == 1) && isResumed()){
                // Polling restarts on every non-empty load of tabs 0 and 1 while shown, with the
                // first check 500 ms later; a load that ends while paused leaves it to onResume.
                startPolling();
            }
        }

        // Example: with a total of 25 and pages of 10, the third load brings the size to 25, so
        // paging ends. A first page with no rows ends paging as well.
        if (orderList.size() == 0
                || orderList.size() >= rootBean.getTotal()){
            onlineAdapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);//这里的作用是防止下拉刷新的时候还可以上拉加载
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        onlineAdapter.notifyDataSetChanged();
        //空数据状态
        updateEmptyView();

        if(!hasScheduledCheck){
            hasScheduledCheck = true;
            SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The loop runs 350 ms later over whatever orderList holds at that moment, and
                    // posts 640 once if any order has an unread entry.
                    for (OnlineResultBean.ListBean bean : orderList) {
                        if (IMUnReadMessageManager.getInstance().getUnReadMessageMap().containsKey("" + bean.getImUserId())) {
                            /*有未读消息时发送通知*/
                            AppUtils2.postEvent(new EventCenter(640, null, function));
                            break;
                        }
                    }
                }
            }, 350);
        }
    }

    /**
     * The same instance must be posted and removed for the debounce in refreshOnlineList to cancel
     * the earlier post.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadOrders(true);
        }
    };

    public int emptyViewType = -1; // 空数据视图类型：1-邀请 0-认证中 其他-认证
    public View emptyInviteView, emptyAuthView, emptyAuthIngView;

    /**
     * 空数据页面
     */
    public void updateEmptyView() {
        orderList.isEmpty();
        // Each empty view is inflated once, when first needed, and reused on later calls.
        if (emptyInviteView == null) {
            emptyInviteView = LayoutInflater.from(mActivity).inflate(R.layout.no_data_online, null);
            emptyInviteView.findViewById(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The invite button posts 714, and both auth views post 716, each carrying the
                    // tab index.
                    AppUtils2.postEvent(new EventCenter(714, null, function));
                }
            });
            emptyInviteView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (emptyAuthView == null) {
            emptyAuthView = LayoutInflater.from(mActivity).inflate(R.layout.no_data_auth, null);
            emptyAuthView.findViewById(R.id.tv_auth).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.postEvent(new EventCenter(716, null, function));
                }
            });
            emptyAuthView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (emptyAuthIngView == null) {
            emptyAuthIngView = LayoutInflater.from(mActivity).inflate(R.layout.no_data_auth_ing, null);

            emptyAuthIngView.findViewById(R.id.tv_auth).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.postEvent(new EventCenter(716, null, function));
                }
            });
            emptyAuthIngView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The plain auth view is the default, used for -1 and for any value other than 0 and 1.
        View view = emptyAuthView;
        if (emptyViewType == 1) {
            view = emptyInviteView;
        }else if(emptyViewType == 0){
            view = emptyAuthIngView;
        }

        onlineAdapter.setEmptyView(view);
        onlineAdapter.notifyDataSetChanged();
    }

    public void resetLoadState(){
        if(refreshLayout == null){
            return;
        }
        // Both animations end after a 1 ms delay.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the chat screen reloads the list; the return consumes the request
        // either way.
        if (requestCode == 9595) {//从消息页面返回了，刷新数据
            if (resultCode == Activity.RESULT_OK) {
                loadOrders(true);
            }
            return;
        }
    }

    public void requestOnlineRefresh() {
        /**通知在线问诊刷新列表*/
        AppUtils2.postEvent(new EventCenter(608));
    }

    /**
     * 定时任务控制
     */
    private void startPolling() {
        // Clearing first keeps a single polling chain alive. startPolling checks again after 500
        // ms, and startPollingDelayed after pollIntervalMillis.
        stopPolling();
        handler.postDelayed(pollRunnable, 500);
    }

    private void startPollingDelayed() {
        stopPolling();
        handler.postDelayed(pollRunnable, pollIntervalMillis);
    }

    private void stopPolling() {
        handler.removeCallbacks(pollRunnable);
        // This empties the fragment's handler queue, so pollRunnable is gone after either call.
        handler.removeCallbacksAndMessages(null);
    }

    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            checkAllOnlineStatus();
        }
    };

    /**
     * 查询所有订单的在线状态
     */
    private void checkAllOnlineStatus() {
        if(orderList.isEmpty()){
            // With no orders, polling reschedules itself and keeps running until orders appear.
            handler.postDelayed(pollRunnable, pollIntervalMillis);
        } else{
            for (OnlineResultBean.ListBean bean : orderList) {
                // One request goes out per order, and each reply updates its own map entry.
                queryOnlineStatus((long) bean.getImUserId());
            }
            startPollingDelayed();
        }
    }

    private void queryOnlineStatus(Long imUserId) {
        // Marking the user offline first means a failed request leaves the badge hidden.
        onlineStatusMap.put(imUserId,0);
        ApiRepository.getInstance().loadUserOnlineStatus(new ReqBodyOnlineStates(imUserId), new ApiImObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if(rootBean != null){
                    // The raw response text is searched for the exact substring, so any other
                    // value, or spacing in the text, counts as offline.
                    int onlineStates = rootBean.contains("\"onlineStatus\":1") ? 1 : 0;
                    onlineStatusMap.put(imUserId, onlineStates);
                    onlineAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling is tied to visibility: it starts here and stops in onPause, for tabs 0 and 1
        // only.
        if (this.function == 0 || this.function == 1) {
            startPolling();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.function == 0 || this.function == 1){
            stopPolling();
        }
    }
}

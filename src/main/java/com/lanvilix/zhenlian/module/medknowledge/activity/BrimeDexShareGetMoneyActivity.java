/*
 * A rewards screen listing three fixed rows under a collapsing AppBarLayout: inviting a sales
 * representative, inviting a doctor, and reading content. Tapping a row's tv_detil button records
 * its position in selectedPosition. The reading row closes the screen, and the two invite rows
 * open a lazily created ShareGoodsPopup. The platform picked in the popup, together with
 * selectedPosition, chooses the share text, the registration link with the user's token appended,
 * and the target passed to ShareUtils through doShare. Refresh and load-more are disabled, so
 * loadData only ever finishes the refresh state.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.medknowledge.bean.CommonBean;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;

import com.lanvilix.zhenlian.module.medknowledge.widget.AppBarStateChangeListener;
import app.popup3.ShareGoodsPopup;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ShareUtils;

import app.constants.AppConstants;
import app.api.ApiRepository;
import app.net.ApiObserver;

import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class BrimeDexShareGetMoneyActivity extends BaseActivity implements View.OnClickListener {

    public BaseAdapter adapter;
    public AppBarLayout appBarLayout;
    public RelativeLayout titleLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ShareGoodsPopup sharePopup;//分享弹窗
    public List<CommonBean> items = new ArrayList<>();
    /**
     * Set in the row click handler before the popup opens, and read later when a platform is
     * chosen, because the popup listener is created only once.
     */
    public int selectedPosition = 0;//选择分享类型，0：医药代表分享链接、1：注册用户分享链接

    public static void start(Activity tActivity) {
        Intent intent = new Intent(tActivity, BrimeDexShareGetMoneyActivity.class);
        tActivity.startActivity(intent);
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentBar()
                .init();
        return false;
    }

    @Override
    public int getView() {
        return R.layout.activity_brimedex_share_get_money;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // EXPANDED leaves the background unchanged. COLLAPSED paints the title bar red,
                // and any intermediate state makes it transparent again, which is how the bar
                // clears on the way back to expanded.
                if (state != AppBarStateChangeListener.State.EXPANDED) {
                    if (state == AppBarStateChangeListener.State.COLLAPSED) {
                        titleLayout.setBackgroundResource(R.color.red);
                    } else {
                        titleLayout.setBackgroundResource(R.color.transparent);
                    }
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);

        // The last CommonBean argument is the reward amount that convert shows in tv_money.
        List<CommonBean> mList = new ArrayList<CommonBean>();
        mList.add(new CommonBean(R.drawable.ic_brimedex_share_tuan, "邀请医药代表", "每邀请一名医药代表，奖励1000元", "", 1000));
        mList.add(new CommonBean(R.drawable.ic_brimedex_share_yi, "邀请医生", "每邀请一名医生，奖励10元", "", 10));
        mList.add(new CommonBean(R.drawable.ic_brimedex_share_yue, "阅读文章或视频", "每阅读一篇文章/视频奖励0.5元", "", 0.5));

        adapter = new BaseAdapter<CommonBean, BaseViewHolder>(R.layout.item_brimedex_share_get_money, mList) {
            @Override
            public void convert(BaseViewHolder helper, CommonBean item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                iv_thumb.setImageResource(item.getPicId());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_title_sub, item.getContent());
                // Row 2 keeps the fractional amount and the read label, giving "+0.5元". The invite
                // rows cast to int, so 1000.0 prints as "+1000元" rather than "+1000.0元".
                if (helper.getLayoutPosition() >= 2) {
                    helper.setText(R.id.tv_money, String.format("+%s元", item.getShareMoney()));
                    helper.setText(R.id.tv_detil, "去阅读");
                } else {
                    helper.setText(R.id.tv_money, String.format("+%s元", (int) item.getShareMoney()));
                    helper.setText(R.id.tv_detil, "去邀请");
                }
                // Registers tv_detil so that taps on it reach onItemChildClick with the row
                // position.
                helper.addOnClickListener(R.id.tv_detil);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps are dropped when AppUtils2.isFastClick() reports a fast repeat, so
                // the popup is not opened twice.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                selectedPosition = position;
                if (view.getId() == R.id.tv_detil) {
                    // Position 2 is the reading row, which simply closes this screen.
                    if (position == 2) {
                        finish();
                    } else {
                        showSharePopup();
                    }
                }
            }
        });
        AppUtils2.setEmptyViewRes(mContext, adapter, R.layout.no_data_brimedex);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        // Both gestures are disabled, so the listeners registered below are never triggered by
        // pulling.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(this.mContext, "BrimeDexShareGetMoneyActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this.mContext, "BrimeDexShareGetMoneyActivity");
    }

    public void loadData(boolean refreshBool) {
        // The returned LiveInfo is ignored. Only the end-of-network reset has an effect.
        ApiRepository.getInstance().loadLiveInfo("", new ApiObserver<LiveInfo>(mActivity) {
            @Override
            public void onHandleSuccess(LiveInfo rootBean) {

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefreshState();
            }
        });
    }

    private void resetRefreshState() {
        // Guards against the view being gone when the request ends.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }


    @Override
    public void onClick(View v) {
        // The click is dropped when AppUtils2.isFastClickWithin(1000) reports a repeat; otherwise
        // the back id closes the screen.
        if (AppUtils2.isFastClickWithin(1000)) {
            return;
        }
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void showSharePopup() {
        // The popup and its listener are built on first use and reused, so the listener must read
        // selectedPosition at selection time.
        if (sharePopup == null) {
            sharePopup = new ShareGoodsPopup(this.mContext);
            sharePopup.setOnItemClickListener(new ShareGoodsPopup.OnShareSelectListener() {
                @Override
                public void onSelect(int position) {
                    String content = "";
                    String webUrl = "";
                    // Only positions 0 and 1 reach here, because row 2 finishes instead. 0 picks
                    // the representative text and link; anything else picks the doctor ones.
                    if (selectedPosition == 0) {
                        content = "维护医生关系好帮手，赶紧注册吧～";
                        webUrl = "http://register.example/#/registerCompany?tokenUser=";
                    } else {
                        content = "【示例健康APP】让看病更轻松，学习可以赚钱～";
                        webUrl = "http://register.example/#/registerDoctor?tokenUser=";
                    }
                    // The token is appended to the end of the chosen link.
                    webUrl = webUrl + BrimeDexUserDataUtils.getInstance().getUserToken();
                    SHARE_MEDIA share = null;
                    // Popup positions 0 and 1 map to the first two entries of
                    // AppConstants.SHARE_PLATFORMS. Any other position leaves share null.
                    if (position == 0) {
                        share = AppConstants.SHARE_PLATFORMS[0];
                    } else if (position == 1) {
                        share = AppConstants.SHARE_PLATFORMS[1];
                    }
                    doShare(webUrl, share, content);
                }
            });
        }
        sharePopup.showPopupWindow();
    }

    private void doShare(String url, SHARE_MEDIA media, String content) {
        // Empty name or role values fall back to fixed defaults, so the title always has both
        // parts.
        String userName = TextUtils.isEmpty(BrimeDexUserDataUtils.getInstance().getUserName()) ? "佚名" : BrimeDexUserDataUtils.getInstance().getUserName();
        String role = TextUtils.isEmpty(BrimeDexUserDataUtils.getInstance().getRoleName()) ? "医生" : BrimeDexUserDataUtils.getInstance().getRoleName();
        String title = "" + userName + role + "给您推荐了好工具";
        // All callbacks are empty, so the outcome of the share is not acted on.
        ShareUtils.shareWebPage(mActivity, url, title, content, "", R.drawable.icon_share, media, new UMShareListener() {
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
        super.onActivityResult(requestCode, resultCode, data);
    }
}

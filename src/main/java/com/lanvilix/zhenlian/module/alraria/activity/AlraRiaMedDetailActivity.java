/*
 * Shows one product's detail page: banner, price, stock, shop link, favourite toggle, activity and
 * flash-sale state with a live countdown, an HTML description in a WebView, and a paged comment
 * list with likes and replies. The product id arrives as an intent extra, initData asks the
 * presenter for the detail, and showGoodsInfo stores it in goodsInfo, fills the views through
 * bindGoodsView and builds the tabs. goodsInfo, seckillActivity and isSeckill are shared state:
 * bindGoodsView sets them, while onClick, submitOrder and the countdown read them. A purchase goes
 * from the add or buy button to the spec popup; an EventCenter event with code 604 then triggers a
 * qualification check, and buyNow picks order confirmation or the cart.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.adapter.MedDetailCommentAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.GiftGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedCarAdd;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderComment;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import app.alraria.MedListFragment;
import app.alraria.ShopCarFragment;

import app.shop.AlraRiaDetailPresenter;

import app.alraria.popup.ActRulePopup;
import com.lanvilix.zhenlian.module.alraria.widget.SelectMedSpecBottomPopup;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;

import lib.itkr.comm.mvp.XActivity;

import app.session.UserManager;

import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.utils.listener.DialogListener;

import app.api.ApiRepository;

import org.greenrobot.eventbus.Subscribe;

import image.GlideBitmapTarget;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

/**
 * 药品超市 商品详情
 */

public class AlraRiaMedDetailActivity extends XActivity<AlraRiaDetailPresenter> implements View.OnClickListener {
    /**
     * Launches the screen for one product. The id travels as the "productId" long extra, which
     * initData reads back with a default of 0 when it is missing.
     */
    public static void start(Activity tActivity, long productId) {
        Intent intent = new Intent(tActivity, AlraRiaMedDetailActivity.class);
        intent.putExtra("productId", productId);
        tActivity.startActivity(intent);
    }

    /**
     * Full-screen image viewer set up in initImageWatcher. Its loader fetches each url as a bitmap
     * through Glide and hands the result to the viewer's callback.
     */
    public ImageWatcher imageWatcher;
    public TextView titleText;
    public FrameLayout shopCarLayout;
    public TextView shopCarCountText;
    public LinearLayout backLayout;
    public LinearLayout sellOutLayout;
    public LinearLayout medDetailLayout;
    public LinearLayout companyGoodsLayout;
    public BGABanner bannerView;
    public CommonTabLayout tabLayout;
    public WebView detailWebView;
    public TextView priceText;
    public TextView integralText;
    public TextView advicePriceText;
    public TextView vipPriceText;
    public TextView tipTitleText;
    public TextView tipContentText;
    public TextView addCarText;
    public TextView buyText;
    public TextView goodsSoldText;
    public TextView goodsAddressText;
    public TextView deliverGoodsText;
    public TextView goodsStockText;
    public TextView postageText;
    public ImageView collectionImage;
    public TextView collectionText;
    public TextView productNameText;
    public TextView productSpecText;
    public TextView manufacturerText;
    public TextView approvalNoText;
    public TextView companyText;
    public TextView companyGoodsCountText;
    /**
     * Hosts only load-more paging for the comment list; pull-to-refresh is turned off in
     * initViews.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView commentRecyclerView;
    private TextView seckillBeginText;
    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView seckillPriceText;
    private TextView originalPriceText;
    private LinearLayout couponLayout;
    private TextView listCouponText;
    private LinearLayout activityLayout;
    private LinearLayout priceLayout;
    private LinearLayout seckillLayout;
    private LinearLayout seckillPriceLayout;
    private LinearLayout giftLayout;
    private LinearLayout onSellLayout;
    private TextView listActivityText;
    private TextView validityText;
    /**
     * Reply input popup, built once in initCommentPopup and shown again for every reply.
     */
    private PopupWindow commentPopup;
    private EditText commentEdit;
    private TextView sendText;
    private RecyclerView giftRecyclerView;
    /**
     * Fills each banner page. The models are image url strings that showGoodsInfo passes to the
     * banner.
     */
    public BGABanner.Adapter bannerAdapter;
    /**
     * Four-column grid adapter over giftGoodsList. Tapping a thumbnail opens ImageActivity with
     * every gift cover url and the tapped position.
     */
    public BaseAdapter giftAdapter;
    public List<GiftGoodsInfo> giftGoodsList = new ArrayList<>();
    /**
     * Spec and quantity bottom sheet, created once in initData. showBuyPopup refills it with
     * goodsInfo each time, and its mode comes from buyNow.
     */
    public SelectMedSpecBottomPopup buyPopup;
    public MedDetailCommentAdapter commentAdapter;
    public List<MedGoodsCommentBean> commentList = new ArrayList<>();

    /**
     * Null until showGoodsInfo runs. onClick uses this as its readiness check: while it is null,
     * any click closes the screen.
     */
    public MedGoodsInfo goodsInfo;
    public List<String> picUrlList = new ArrayList<>();
    public long productId;
    /**
     * Chooses the branch in checkAuthAndProceed. True leads to order confirmation and false to the
     * shopping cart. The add-to-cart and buy clicks set it just before the popup opens.
     */
    public boolean buyNow = false;
    /**
     * Epoch milliseconds that the countdown runs toward. Before a flash sale starts this is its
     * start time; while the sale runs it is the end time.
     */
    public long seckillEndTime;
    /**
     * Starts true and is set false when a comment row is tapped outside its like controls.
     * sendComment submits a reply only while this is false.
     */
    public boolean isNewComment = true;
    /**
     * Row last tapped in the comment list. The like callbacks and the reply built in sendComment
     * both read it, so a reply goes under this comment.
     */
    public MedGoodsCommentBean selectedComment;
    /**
     * The gift adapter appends each ImageView it binds to this list.
     */
    public List<ImageView> giftImageViews = new ArrayList<>();

    /**
     * The layout must contain every view id that bindUI and initView look up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_med_detail_md;
    }

    @Override
    public boolean onImmersionBar() {
        // Sets the status bar to the green colour, keeps content clear of the system bars, and
        // lets the layout adjust for the soft keyboard.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired: onResume and onPause report the same page name.
        PageTracker.onResume(context,"AlraRiaMedDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(context,"AlraRiaMedDetailActivity");

    }


    @Override
    public void bindUI(View rootView) {
        // Looks up every view that initView and the later binding methods use, so those methods
        // rely on the fields set here. A missing id leaves a null field that later calls
        // dereference.
        super.bindUI(rootView);
        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.tv_title);
        shopCarLayout = findViewById(R.id.fl_shop_car);
        shopCarCountText = findViewById(R.id.tv_num);
        priceText = findViewById(R.id.tv_price);
        advicePriceText = findViewById(R.id.tv_advice_price);
        vipPriceText = findViewById(R.id.tv_vip_price);
        integralText = findViewById(R.id.tv_integral);
        tipTitleText = findViewById(R.id.tv_tip_title);
        tipContentText = findViewById(R.id.tv_tip_content);
        addCarText = findViewById(R.id.tv_add_car);
        buyText = findViewById(R.id.tv_buy);
        goodsSoldText = findViewById(R.id.tv_goods_sold);
        goodsAddressText = findViewById(R.id.tv_goods_address);
        deliverGoodsText = findViewById(R.id.tv_deliver_goods);
        goodsStockText = findViewById(R.id.tv_goods_stock);
        postageText = findViewById(R.id.tv_postage);
        collectionImage = findViewById(R.id.iv_collection);
        collectionText = findViewById(R.id.tv_collection);
        productNameText = findViewById(R.id.tv_product_name);
        productSpecText = findViewById(R.id.tv_product_sec);
        manufacturerText = findViewById(R.id.tv_product_manufacturer);
        approvalNoText = findViewById(R.id.tv_product_approval_no);
        companyText = findViewById(R.id.tv_company);
        companyGoodsCountText = findViewById(R.id.tv_company_goods_num);
        sellOutLayout = findViewById(R.id.ll_sell_out);
        medDetailLayout = findViewById(R.id.ll_med_detail);
        // The detail section and the comment list start hidden. The comment list appears only when
        // the second tab is chosen.
        medDetailLayout.setVisibility(View.GONE);
        companyGoodsLayout = findViewById(R.id.ll_company_goods);
        bannerView = findViewById(R.id.recommed_banner);
        tabLayout = findViewById(R.id.live_sliding_tab);
        detailWebView = findViewById(R.id.wv_detail);
        refreshLayout = findViewById(R.id.refresh);
        commentRecyclerView = findViewById(R.id.rv_comment);
        commentRecyclerView.setVisibility(View.GONE);
        seckillBeginText = findViewById(R.id.tv_seckill_begin);
        dayText = findViewById(R.id.tv_day);
        hourText = findViewById(R.id.tv_hour);
        minuteText = findViewById(R.id.tv_minute);
        secondText = findViewById(R.id.tv_second);
        seckillPriceText = findViewById(R.id.tv_seckill_price);
        originalPriceText = findViewById(R.id.tv_original_price);
        couponLayout = findViewById(R.id.ll_coupon);
        listCouponText = findViewById(R.id.tv_list_coupon);
        activityLayout = findViewById(R.id.ll_activi);
        priceLayout = findViewById(R.id.ll_price);
        seckillLayout = findViewById(R.id.ll_seckill);
        seckillPriceLayout = findViewById(R.id.ll_seckill_price);
        giftLayout = findViewById(R.id.ll_gif);
        onSellLayout = findViewById(R.id.ll_on_sell);
        listActivityText = findViewById(R.id.tv_list_activi);
        validityText = findViewById(R.id.tv_validity);
        giftRecyclerView = findViewById(R.id.rv_gift);
        // The postage, activity and flash-sale rows start hidden. bindGoodsView shows the activity
        // and flash-sale rows again when the product's activities call for them.
        findViewById(R.id.ll_postage).setVisibility(View.GONE);// 隐藏邮费
        activityLayout.setVisibility(View.GONE);// 隐藏活动
        seckillLayout.setVisibility(View.GONE); // 隐藏秒杀
        initImageWatcher();
    }

    private void initImageWatcher() {
        imageWatcher = findViewById(R.id.image_watcher);
        imageWatcher.setTranslucentStatus(StatusBarUtils.getStatusBarHeight(context));
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView img, String url, int position) {
            }
        });
        imageWatcher.setTranslucentStatus(0);
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                // Glide loads the url as a Bitmap, and GlideBitmapTarget passes the result to the
                // viewer's LoadCallback.
                Glide.with(context).asBitmap().load(url)
                        .into(new GlideBitmapTarget(lc));
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // The activity handles these clicks itself, as well as the popup's send button; onClick
        // dispatches them by view id.
        backLayout.setOnClickListener(this);
        shopCarLayout.setOnClickListener(this);
        addCarText.setOnClickListener(this);
        buyText.setOnClickListener(this);
        findViewById(R.id.ll_store).setOnClickListener(this);
        findViewById(R.id.ll_act_des).setOnClickListener(this);
        findViewById(R.id.ll_company_goods).setOnClickListener(this);
        findViewById(R.id.ll_collection).setOnClickListener(this);
        // The banner adapter and the comment and gift lists are set up before any data arrives.
        // After that, showGoodsInfo and refreshComments only have to fill lists and notify.
        initBanner();
        initViews();
    }

    /**
     * Merges one page of comments into commentList. With refreshBool true, the list is cleared and
     * the no-more flag reset first, so the first page replaces the old rows. With false, the page
     * is appended. A null or empty page adds nothing.
     */
    public void refreshComments(MedGoodsCommentResultBean rootBean, boolean refreshBool) {
        if (refreshBool) {
            commentList.clear();
            refreshLayout.setNoMoreData(false);
        }
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
            commentList.addAll(rootBean.getList());
        }

        // Loading more stops once the list is still empty, the reply is null or the list holds at
        // least the server's total. For example, a total of 23 ends paging after the third page of
        // 10.
        if (commentList.size() == 0 || rootBean == null || commentList.size() >= rootBean.getTotal()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The whole list is redrawn because a call can both clear rows and append them.
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Ends any running refresh or load-more animation after a 1 ms delay. Returns quietly if the
     * refresh layout was never bound.
     */
    public void finishRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    private void initViews() {

        // Pull-to-refresh is off; this layout pages comments only through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more appends only the pages after the first. The first page comes from
                // choosing the comments tab, so with an empty list this just stops the spinner.
                if (!commentList.isEmpty()) {
                    getPresenter().loadComments(productId, false);
                } else {
                    finishRefreshing();
                }
            }
        });

        commentAdapter = new MedDetailCommentAdapter(R.layout.item_alraria_meddetail_comments, commentList);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The row is stored before the branch, so the like callbacks and any later reply
                // in sendComment act on the same comment.
                selectedComment = commentAdapter.getItem(position);
                // Tapping either the heart icon or its count toggles the like. Any other clickable
                // child of the row opens the reply popup.
                if (R.id.img_like == view.getId() || R.id.tv_like == view.getId()) { // 点赞
                    ReqBodyOrderComment reqBody = new ReqBodyOrderComment();
                    // goodsInfo is dereferenced here, so this needs the product to be loaded. In
                    // this class, comments are requested only from the tab listener, load-more and
                    // sendComment, all of which follow initTabs.
                    reqBody.goodsId = goodsInfo.getId();
                    reqBody.id = selectedComment.getId();
                    reqBody.orderNo = selectedComment.getOrderNo();
                    // likes = 1 asks to like and 0 asks to remove the like. The row's flag and
                    // count change only after the server answers "true". Any other answer puts the
                    // flag back to its earlier state, so the display follows the server.
                    if (!selectedComment.isLike()) {
                        reqBody.likes = 1;
                        ApiRepository.getInstance().submitComment(reqBody, new ApiObserver<String>(AlraRiaMedDetailActivity.this.activity) {
                            @Override
                            public void onHandleSuccess(String s) {
                                ToastUtils.show(AlraRiaMedDetailActivity.this.context,
                                        "true".equals(s) ? "点赞成功！" : "点赞失败！");
                                if ("true".equals(s)) {
                                    selectedComment.setLike(true);
                                    // Example: a row showing 4 likes shows 5 after a successful
                                    // like, and 4 again after a successful unlike.
                                    selectedComment.setLikes(selectedComment.getLikes() + 1);
                                    // Only the tapped position is rebound, so the other rows and
                                    // the scroll position stay as they are.
                                    commentAdapter.notifyItemChanged(position);
                                } else {
                                    selectedComment.setLike(false);
                                    commentAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                    } else {
                        reqBody.likes = 0;
                        ApiRepository.getInstance().submitComment(reqBody, new ApiObserver<String>(AlraRiaMedDetailActivity.this.activity) {
                            @Override
                            public void onHandleSuccess(String s) {
                                ToastUtils.show(AlraRiaMedDetailActivity.this.context,
                                        "true".equals(s) ? "取消点赞成功！" : "取消点赞失败！");
                                if ("true".equals(s)) {
                                    selectedComment.setLike(false);
                                    selectedComment.setLikes(selectedComment.getLikes() - 1);
                                    commentAdapter.notifyItemChanged(position);
                                } else {
                                    selectedComment.setLike(true);
                                    commentAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                    }
                } else {
                    // Marks the next send as a reply to selectedComment, then opens the input
                    // popup.
                    isNewComment = false; // 回复评论
                    showCommentPopup();
                }
            }
        });
        // The empty view from AppUtils2 shows while commentList has no rows.
        AppUtils2.setEmptyView(context, commentAdapter);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Puts a 15-unit divider in the gray background colour between the vertical rows.
        commentRecyclerView.addItemDecoration(new DeflateItemDecoration(15, LinearLayoutManager.VERTICAL,
                AppUtils2.getColor2(context, R.color.gray_bg_t)));
        commentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();

        // convert appends each bound thumbnail to giftImageViews and loads its cover centred. Only
        // the thumbnail view reports clicks.
        giftAdapter = new BaseAdapter<GiftGoodsInfo, BaseViewHolder>(R.layout.item_alraria_gift_goods, giftGoodsList) {
            @Override
            public void convert(BaseViewHolder helper, GiftGoodsInfo item) {
                ImageView iv_picture = ((ImageView) helper.getView(R.id.iv_thumb));
                giftImageViews.add(iv_picture);
                AppUtils2.loadCenterImage(iv_picture, item.getCover());
                helper.addOnClickListener(R.id.iv_thumb);
            }
        };
        giftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Quick repeated taps are ignored, so the viewer opens once.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                // The url list is rebuilt on each tap from giftGoodsList, so it follows the
                // current gifts, and position indexes into it.
                ArrayList<String> urlList = new ArrayList<>();
                for (int i = 0; i < giftGoodsList.size(); i++) {
                    urlList.add(giftGoodsList.get(i).getCover());
                }
                startActivity(ImageActivity.createIntent(context, urlList, 1, position));
            }
        });
        // Four gifts per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 4);
        giftRecyclerView.setLayoutManager(mGridLayoutManager);
        giftRecyclerView.setAdapter(giftAdapter);
        giftAdapter.notifyDataSetChanged();

        initCommentPopup();
    }

    private void initCommentPopup() {
        // The popup layout supplies the input (circleEt) and the send button (sendIv). Send is
        // routed through onClick like the other buttons.
        View popplview = getLayoutInflater().inflate(R.layout.activity_add_edit_text, null);
        commentPopup = new PopupWindow(popplview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentEdit = (EditText) commentPopup.getContentView().findViewById(R.id.circleEt);
        sendText = (TextView) commentPopup.getContentView().findViewById(R.id.sendIv);
        sendText.setOnClickListener(this);

        // Makes the popup focusable so the EditText can take typed input, and gives it a
        // background drawable.
        commentPopup.setFocusable(true);
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    private void showCommentPopup() {
        // The comment list is used only as an anchor to reach its window. The popup shows at the
        // bottom centre, then the keyboard is raised onto the input.
        commentPopup.showAtLocation(commentRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        StatusBarUtils.showKeyboard(context, commentEdit);
    }

    /**
     * Trims the input and refuses blank text with a toast. The text is filtered through
     * StatusBarUtils.filterString before it is sent. A reply carries commentType "2", the parent
     * comment id and its order number. In every non-blank case, the input is then cleared, the
     * popup closed and the keyboard hidden.
     */
    private void sendComment() {
        String content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(context, "评论内容不能为空...");
            return;
        }
        String stringFilter = StatusBarUtils.filterString(content);
        if (!isNewComment) { // 回复评论
            ReqBodyOrderComment reqBody = new ReqBodyOrderComment();
            reqBody.content = stringFilter;
            reqBody.goodsId = goodsInfo.getId();
            reqBody.parentId = selectedComment.getId();
            reqBody.orderNo = selectedComment.getOrderNo();
            reqBody.commentType = "2";
            ApiRepository.getInstance().submitComment(reqBody, new ApiObserver<String>(this) {
                @Override
                public void onHandleSuccess(String s) {
                    ToastUtils.show(AlraRiaMedDetailActivity.this.context,
                            "true".equals(s) ? "评论成功！" : "评论失败！");
                    // Reloading with refresh set to true clears the list and fetches the first
                    // page again. This runs whatever answer string comes back.
                    getPresenter().loadComments(productId, true);
                }
            });
        }
        commentEdit.getText().clear();
        commentPopup.dismiss();
        StatusBarUtils.hideKeyboard(context, commentEdit);
    }

    /**
     * Tab labels for product information and reviews. initTabs appends them and builds one tab
     * entity per title.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * True only while a flash sale is running. bindGoodsView resets it to false and sets it true
     * in the running phase. It switches the buy button label and the order type.
     */
    public boolean isSeckill = false; // 是否是秒杀商品
    /**
     * The last SECKILL-type activity found in goodsInfo's activity list, or null. When it is set,
     * showActivityRule shows nothing.
     */
    public MedGoodsActivityInfo seckillActivity = null;

    /**
     * Builds the two tabs and loads the HTML description. Tab 0 shows the WebView and turns
     * load-more off. Tab 1 shows the comment list and turns load-more on unless a load is in
     * progress. It fetches the first page only when no comments are held yet, so switching back
     * and forth does not refetch.
     */
    private void initTabs() {
        tabTitles.add("商品信息");
        tabTitles.add("商品评价");

        // The WebView is configured before loadDetailHtml runs at the end of this method, so the
        // settings apply to the first load.
        configWebView();
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            customTabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(customTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    refreshLayout.setEnableLoadMore(false);
                    commentRecyclerView.setVisibility(View.GONE);
                    detailWebView.setVisibility(View.VISIBLE);
                } else {
                    if (!refreshLayout.isLoading()) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    detailWebView.setVisibility(View.GONE);
                    commentRecyclerView.setVisibility(View.VISIBLE);
                    if (commentList.isEmpty()) {
                        getPresenter().loadComments(productId, true);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Starting on tab 0 hides the comments and turns load-more off before the description
        // loads.
        tabLayout.setCurrentTab(0);
        loadDetailHtml(goodsInfo.getContent());
    }

    /**
     * Main-thread handler that runs countDownRunnable once a second.
     */
    private Handler countDownHandler = new Handler();

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives 0, and that id is sent to the presenter as it is.
        productId = getIntent().getLongExtra("productId", 0);
        getPresenter().loadGoodsDetail(productId);
        // The popup is created here so it exists before any buy click. showBuyPopup also checks
        // goodsInfo before using it.
        buyPopup = new SelectMedSpecBottomPopup(context);
    }

    /**
     * Stores the product, binds its views, fills the banner, shows the cart count, builds the tabs
     * and sets the collection icon. bindGoodsView runs first because it sets the quota and display
     * stock on goodsInfo, which the views and the buy popup read.
     */
    public void showGoodsInfo(MedGoodsInfo itemBean) {
        goodsInfo = itemBean;
        bindGoodsView();

        List<String> bannerList = new ArrayList<>();
        // A blank banner field or the literal "[]" falls back to a single slide with the cover
        // image. Otherwise the JSON list of urls is parsed, and a null parse result leaves the
        // banner with no slides.
        if (TextUtils.isEmpty(goodsInfo.getBanner()) || "[]".equals(goodsInfo.getBanner())) {
            bannerList.add(goodsInfo.getCover());
        } else {
            List<String> strings = JsonUtils.parseList(goodsInfo.getBanner(), String.class);
            if (strings != null) {
                bannerList.addAll(strings);
            }
        }
        bannerView.setData(bannerList, null);
        // The cart badge reads its size from the shared cart singleton.
        showCartCount(AlraRiaShopingCar.getInstance().getCarSize());
        initTabs();
        updateCollectionView();
    }

    /**
     * Works out the page state from goodsInfo and its activity list. It first resets every
     * optional section, the flash-sale fields, the quota and the display stock. This reset matters
     * because countDownRunnable calls the method again when a countdown reaches zero, and the
     * state must be rebuilt from scratch.
     */
    private void bindGoodsView() {
        isSeckill = false;
        priceLayout.setVisibility(View.VISIBLE);
        seckillLayout.setVisibility(View.GONE);
        activityLayout.setVisibility(View.GONE);
        seckillPriceLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        onSellLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);

        seckillActivity = null;
        goodsInfo.setQuotaCount(0); // 单商品活动限制购买数量
        goodsInfo.setAppShowStock(goodsInfo.getStock());
        // The loop sorts the activities. A SECKILL activity is kept aside, and a later one
        // replaces an earlier one. Every other activity adds its display name and a full-width
        // comma to onSellSb. The last GIFT activity is kept for its gift goods.
        if (!goodsInfo.getActivityList().isEmpty()) {
            MedGoodsActivityInfo giftAcitvi = null;
            MedGoodsActivityInfo tActivi;
            StringBuffer onSellSb = new StringBuffer();
            for (int i = 0; i < goodsInfo.getActivityList().size(); i++) {
                tActivi = goodsInfo.getActivityList().get(i);
                if ("SECKILL".equals(tActivi.getAtype())) { //该商品存在秒杀活动，商品只显示一个秒杀活动
                    seckillActivity = tActivi;
                } else {
                    onSellSb.append(tActivi.getAppShowActiviyName()).
                            append("，");
                    if ("GIFT".equals(tActivi.getAtype())) {
                        giftAcitvi = tActivi;
                    }
                }
            }

            // Without a flash sale, the other activities are listed. Example: names "A" and "B"
            // build "A，B，", and the substring drops the last comma to give "A，B".
            if (seckillActivity == null) { // 不存在秒杀活动的商品
                if (onSellSb.length() > 0) {
                    activityLayout.setVisibility(View.VISIBLE);
                    onSellLayout.setVisibility(View.VISIBLE);
                    String onSellActivi = onSellSb.substring(0, onSellSb.length() - 1);
                    listActivityText.setText(onSellActivi);

                    giftGoodsList.clear();
                    // The gift JSON must be longer than two characters, which skips "[]" and
                    // anything shorter. Only then is the gift grid shown and the covers added to
                    // picUrlList.
                    if (giftAcitvi != null && giftAcitvi.getGiftGoods().length() > 2) {
                        giftLayout.setVisibility(View.VISIBLE);
                        List<GiftGoodsInfo> giftGoodsInfos = JsonUtils.parseList(giftAcitvi.getGiftGoods(), GiftGoodsInfo.class);
                        giftGoodsList.addAll(giftGoodsInfos);
                        for (GiftGoodsInfo giftGoodsInfo : giftGoodsList) {
                            picUrlList.add(giftGoodsInfo.getCover());
                        }
                    }
                    giftAdapter.notifyDataSetChanged();
                }
            } else { // 存在秒杀活动
                // Three phases follow from the start and end times. Before the start, there is a
                // countdown to the start plus the ordinary activity list. Between start and end,
                // the flash-sale price, limit and stock show with a countdown to the end. After
                // the end, neither the flash-sale row nor the activity row is shown, and the
                // regular price and stock stay.
                long tBeginDate = DateUtils2.parseDate(seckillActivity.getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                if (System.currentTimeMillis() < tBeginDate) { //活动未开始
                    seckillLayout.setVisibility(View.VISIBLE);
                    seckillBeginText.setText("距开始");

                    // startCountDown replaces any earlier countdown. When it reaches the start
                    // time, the runnable calls bindGoodsView, which now takes the running branch
                    // and starts counting to the end.
                    startCountDown(tBeginDate); // 开启倒计时

                    if (onSellSb.length() > 0) {
                        activityLayout.setVisibility(View.VISIBLE);
                        onSellLayout.setVisibility(View.VISIBLE);
                        String onSellActivi = onSellSb.substring(0, onSellSb.length() - 1);
                        listActivityText.setText(onSellActivi);

                        giftGoodsList.clear();
                        if (giftAcitvi != null && giftAcitvi.getGiftGoods().length() > 2) {
                            giftLayout.setVisibility(View.VISIBLE);
                            List<GiftGoodsInfo> giftGoodsInfos = JsonUtils.parseList(giftAcitvi.getGiftGoods(), GiftGoodsInfo.class);
                            giftGoodsList.addAll(giftGoodsInfos);
                        }
                        giftAdapter.notifyDataSetChanged();
                    }
                } else { //活动已开始
                    long tEndDate = DateUtils2.parseDate(seckillActivity.getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                    if (System.currentTimeMillis() < tEndDate) { //活动未结束
                        seckillLayout.setVisibility(View.VISIBLE);
                        activityLayout.setVisibility(View.VISIBLE);
                        seckillPriceLayout.setVisibility(View.VISIBLE);
                        priceLayout.setVisibility(View.GONE);

                        seckillBeginText.setText("距结束");
                        seckillPriceText.setText(seckillActivity.getAppShowSeckillPrice());
                        originalPriceText.setText(goodsInfo.getAppShowPrice());
                        // setFlags replaces all of the paint's flags, so strike-through is set
                        // here and anti-aliasing is turned back on in the next line.
                        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        originalPriceText.getPaint().setAntiAlias(true);//抗锯齿
                        isSeckill = true;
                        startCountDown(tEndDate); // 开启秒杀倒计时

                        // The quota and display stock switch to the sale's values, and the buy
                        // popup and the stock text read them.
                        goodsInfo.setQuotaCount(seckillActivity.getOrderQuota()); // 单商品活动限制购买数量
                        goodsInfo.setAppShowStock(seckillActivity.getSeckillStock()); // 秒杀商品对应的库存
                    }
                }
            }
        }

        // The title joins the name and the spec with a space.
        titleText.setText(goodsInfo.getGoodsName() + " " + goodsInfo.getAppShowSpec());
        goodsSoldText.setText("已出售：");
        String effectiveTime = goodsInfo.getEffectiveTime();
        String effectiveTimeStr = "以实际产品记录为准";
        // Values of 10 characters or more are cut to their first 10. An empty value, or one of
        // fewer than 10 characters, shows the placeholder text.
        if (!TextUtils.isEmpty(effectiveTime) && effectiveTime.length() >= 10) {
            effectiveTimeStr = effectiveTime.substring(0, 10);
        }
        validityText.setText(effectiveTimeStr);
        goodsStockText.setText("库存：" + goodsInfo.getAppShowStock());
        productNameText.setText(goodsInfo.getGoodsName());
        productSpecText.setText(goodsInfo.getAppShowSpec());
        priceText.setText(goodsInfo.getAppShowPrice());
        manufacturerText.setText(goodsInfo.getManufacturer());
        approvalNoText.setText(goodsInfo.getApprovalNo());

        if (goodsInfo.getShop() != null) {
            companyGoodsLayout.setVisibility(View.VISIBLE);
            companyText.setText(goodsInfo.getShop().getShopName());
            companyGoodsCountText.setText("店铺所有商品");
        } else {
            companyGoodsLayout.setVisibility(View.GONE);
        }

        // Display stock decides whether the product can be sold. A stock of 1 or more shows the
        // buy and add-to-cart buttons; 0 or less shows the sold-out panel.
        if (goodsInfo.getAppShowStock() >= 1) {
            sellOutLayout.setVisibility(View.GONE);
            buyText.setVisibility(View.VISIBLE);
            addCarText.setVisibility(View.VISIBLE);
        } else {
            sellOutLayout.setVisibility(View.VISIBLE);
            tipTitleText.setText("已售罄");
            tipContentText.setText("本商品已抢光，下次早点来！");
            addCarText.setVisibility(View.GONE);
            buyText.setVisibility(View.GONE);
        }

        // This runs after the stock check, so a running flash sale overrides it: the sold-out
        // panel is hidden and only the buy button shows, never add-to-cart.
        if (isSeckill) { //限时秒杀商品不做库存判断，均可购买；不能加入购物车
            sellOutLayout.setVisibility(View.GONE);
            addCarText.setVisibility(View.GONE);
            buyText.setVisibility(View.VISIBLE);
            buyText.setText("立即抢购");
        } else {
            buyText.setText("直接购买");
        }
    }

    /**
     * Each tick splits the remaining milliseconds into days, hours, minutes and seconds, shows
     * each with a leading zero below 10, and reposts itself one second later. Example: 90,061,000
     * ms left is 1 day (86,400,000), 1 hour (3,600,000), 1 minute (60,000) and 1 second, shown as
     * 01 01 01 01. Once the target time has passed, it stops reposting and calls bindGoodsView to
     * move to the next phase.
     */
    public Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() < seckillEndTime) {
                long tIntervalTime = seckillEndTime - System.currentTimeMillis();
                int day = (int) (tIntervalTime / (24 * 60 * 60 * 1000));
                // The L suffix keeps this product in long arithmetic before the subtraction.
                tIntervalTime = tIntervalTime - day * (24 * 60 * 60 * 1000L);
                int hour = (int) (tIntervalTime / (60 * 60 * 1000));
                tIntervalTime = tIntervalTime - hour * (60 * 60 * 1000L);
                int minute = (int) (tIntervalTime / (60 * 1000));
                tIntervalTime = tIntervalTime - minute * (60 * 1000L);
                int second = (int) (tIntervalTime / 1000);
                // Values of 10 or more print as they are, so 120 days shows as "120".
                dayText.setText(String.valueOf(day).length() > 1 ? String.valueOf(day) : "0" + day);
                hourText.setText(String.valueOf(hour).length() > 1 ? String.valueOf(hour) : "0" + hour);
                minuteText.setText(String.valueOf(minute).length() > 1 ? String.valueOf(minute) : "0" + minute);
                secondText.setText(String.valueOf(second).length() > 1 ? String.valueOf(second) : "0" + second);
                countDownHandler.postDelayed(this, 1000);
            } else { //活动时间结束时处理
                bindGoodsView();
            }
        }
    };

    /**
     * Removing the runnable before posting keeps a single chain of ticks when bindGoodsView
     * restarts the countdown. The first tick runs right away.
     */
    private void startCountDown(long tEndDate) {
        seckillEndTime = tEndDate;

        countDownHandler.removeCallbacks(countDownRunnable);
        countDownHandler.post(countDownRunnable);
    }

    /**
     * Sets the collection flag to 1 and redraws the icon and label; markUncollected does the same
     * with 0.
     */
    public void markCollected() {
        goodsInfo.setCollection(1);
        updateCollectionView();
    }

    public void markUncollected() {
        goodsInfo.setCollection(0);
        updateCollectionView();
    }

    /**
     * A value of 1 means collected and shows the filled icon with the cancel label. Any other
     * value shows the collect label.
     */
    private void updateCollectionView() {
        if (goodsInfo.getCollection() == 1) {
            collectionImage.setImageResource(R.drawable.wode_shpsc);
            collectionText.setText("取消");
        } else {
            collectionImage.setImageResource(R.drawable.shangpi_shouchan);
            collectionText.setText("收藏");
        }
    }

    public void showPostage(String postage) {
        postageText.setText(postage);
    }

    @Override
    public AlraRiaDetailPresenter createPresenter() {
        return new AlraRiaDetailPresenter();
    }

    /**
     * Before the product loads, any click closes the screen, including send in the comment popup.
     * The back button always closes it.
     */
    @Override
    public void onClick(View v) {
        if (goodsInfo == null || v.getId() == R.id.back) { //商品详情未加载时任意点击均关闭页面
            finish();
            return;
        }

        switch (v.getId()) {
            case R.id.back: //返回
                finish();
                break;
            case R.id.fl_shop_car: //购物车
                AppUtils2.startContainerActivity(activity, ShopCarFragment.class.getCanonicalName());
                break;
            case R.id.tv_add_car: //添加购物车
                // Both purchase paths require an approved user. Otherwise a toast shows and
                // nothing else happens.
                if (!UserManager.getInstance().isApproved()) {
                    ToastUtils.show(activity, "认证通过后方可购买");
                    return;
                }
                buyNow = false;
                showBuyPopup();
                break;
            case R.id.tv_buy: //直接购买
                if (!UserManager.getInstance().isApproved()) {
                    ToastUtils.show(activity, "认证通过后方可购买");
                    return;
                }
                buyNow = true;
                showBuyPopup();
                break;
            case R.id.sendIv: //发送评论
                sendComment();
                break;
            case R.id.ll_store: //店铺
            case R.id.ll_company_goods: //所有商品
                // The store row and the all-goods row open the same product list, filtered by the
                // shop's org id.
                ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
                reqBodyMedList.orgId = goodsInfo.getAppShopOrgId();
                MedListFragment.startMedList(activity, 1, reqBodyMedList);
                break;
            case R.id.ll_act_des: // 活动规则
                showActivityRule();
                break;
            case R.id.ll_collection: // 收藏 & 取消收藏
                // A value of 0 means not collected, so this asks to add the product; any other
                // value asks to remove it. The icon changes only when markCollected or
                // markUncollected is called.
                if (goodsInfo.getCollection() == 0) {
                    getPresenter().addToFavorites(goodsInfo.getId(), goodsInfo.getAppShopOrgId());
                } else {
                    getPresenter().removeFromFavorites(goodsInfo.getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the rules of the first activity in the list only, and only when there is no flash-sale
     * activity. Otherwise the tap does nothing.
     */
    private void showActivityRule() {
        if (!goodsInfo.getActivityList().isEmpty() && seckillActivity == null) {
            MedGoodsActivityInfo medGoodsActivityInfo = goodsInfo.getActivityList().get(0);
            ActRulePopup medOnSellRuleTipsPopup = new ActRulePopup(context);
            medOnSellRuleTipsPopup.setActivityTime(medGoodsActivityInfo.getBeginDate(), medGoodsActivityInfo.getEndDate());
            medOnSellRuleTipsPopup.setLimit(medGoodsActivityInfo.getAppShowActiviyName());
            medOnSellRuleTipsPopup.setTips(medGoodsActivityInfo.getContent());
            medOnSellRuleTipsPopup.showPopupWindow();
        }
    }

    /**
     * Shows a loading dialog and sends productId through removeFromCart; onEndNetwork dismisses
     * the dialog. A resultCode of 0 continues, and buyNow chooses between order and cart. Any
     * other code shows its message. If the message contains "status:0,", that marker is removed
     * and a dialog offers to open the qualification screen; otherwise the message shows as a
     * toast.
     */
    private void checkAuthAndProceed(final int num) { //购买前校验资质
        showLoadingDialog();
        ApiRepository.getInstance().removeFromCart(productId, new ApiObserver<BaseSuccessBean>(activity) { // 校验资质
            @Override
            public void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                if (baseSuccessBean.getResultCode() == 0) {
                    if (buyNow) { // 立即购买
                        submitOrder(num);
                    } else {
                        addToCart(num);
                    }
                } else {
                    String msg = baseSuccessBean.getMsg();
                    if (msg.contains("status:0,")) {
                        msg = msg.replace("status:0,", "");
                        // 管理资质认证
                        MaterialDialog dialog = AppUtils2.buildDialogWithTexts(AlraRiaMedDetailActivity.this.activity,
                                "温馨提醒", msg, "去认证", "取消", new DialogListener() {
                                    @Override
                                    public void onPositive(@NonNull MaterialDialog dialog) {
                                        AlraRiaMyQualificationActivity.start(AlraRiaMedDetailActivity.this.activity, 0, null);
                                    }

                                    @Override
                                    public void onNegative(@NonNull MaterialDialog dialog) {
                                    }
                                });
                        dialog.show();
                    } else {
                        ToastUtils.show(AlraRiaMedDetailActivity.this.context, msg);
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                AlraRiaMedDetailActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds a one-shop, one-line order for the first SKU with the chosen count and opens order
     * confirmation. It needs a non-empty SKU list. The SECKILL order type and the activity id are
     * set only while a flash sale is running; otherwise they keep their defaults.
     */
    private void submitOrder(int num) {
        ReqBodyOrderDataBean reqBodyOrderDataBean = new ReqBodyOrderDataBean();
        ReqBodyOrdersDetailBean ordersBean = new ReqBodyOrdersDetailBean();
        ordersBean.shopOrgId = goodsInfo.getAppShopOrgId();
        // seckillActivity is also non-null before the sale starts, so isSeckill is what limits
        // this to the running phase.
        if (seckillActivity != null && isSeckill) {
            reqBodyOrderDataBean.orderType = "SECKILL";
            ordersBean.activityId = seckillActivity.getId();
        }
        ReqBodyOrdersDetailBean.DetailsBean detailsBean = new ReqBodyOrdersDetailBean.DetailsBean();
        detailsBean.skuId = goodsInfo.getSkuList().get(0).getId();
        detailsBean.skuCount = num;
        ordersBean.details.add(detailsBean);
        reqBodyOrderDataBean.orders.add(ordersBean);
        AlraRiaOrderComfirmActivity.start(activity, reqBodyOrderDataBean);
    }

    /**
     * Adds the first SKU with the given count to the shared cart, which sends the request using
     * this activity.
     */
    private void addToCart(int num) {
        if (goodsInfo == null) {
            ToastUtils.showTip(context, "请稍等");
            return;
        }

        ReqBodyMedCarAdd req = new ReqBodyMedCarAdd();
        req.skuId = goodsInfo.getSkuList().get(0).getId(); // 按商品添加购物车
        req.skuCount = num;
        AlraRiaShopingCar.getInstance().addStoreCar(req, activity);
    }

    /**
     * Passes the product and the buyNow mode to the popup each time. The popup then reflects the
     * latest goodsInfo, including the quota and display stock set by bindGoodsView.
     */
    private void showBuyPopup() {
        if (goodsInfo == null) {
            ToastUtils.showTip(context, "暂不可购买！");
            return;
        }
        buyPopup.setPopupView(goodsInfo);
        buyPopup.setBuyRightAway(buyNow);
        buyPopup.showPopupWindow();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Code 605 closes the screen and 688 refreshes the cart badge. Code 604 carries an
     * AddCarBuyEventBean whose count starts the qualification check, followed by the order or cart
     * step that buyNow chooses.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null || activity == null) return;
        if (eventCenter.getEventCode() == 605) { // 关闭当前页面
            activity.finish();
        } else if (eventCenter.getEventCode() == 688) { // 刷新购物车数
            showCartCount(AlraRiaShopingCar.getInstance().getCarSize());
        } else if (eventCenter.getEventCode() == 604) { // 购买 & 加入购物车
            AddCarBuyEventBean eventBean = (AddCarBuyEventBean) eventCenter.getData();
            final int num = eventBean.getNum();
            checkAuthAndProceed(num);
        }
    }

    /**
     * The WebView and the countdown are released before super, so no tick touches views after
     * teardown.
     */
    @Override
    public void onDestroy() {
        releaseWebView();
        countDownHandler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }

    public void showCartCount(int num) {
        shopCarCountText.setText(num + "");
    }

    /**
     * Each slide centre-crops its image before loading the url.
     */
    private void initBanner() {
        bannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AppUtils2.loadCenterImage(itemView, model + "");
            }
        };
        bannerView.setAdapter(bannerAdapter);
        // Slides advance automatically.
        bannerView.setAutoPlayAble(true);
    }

    public void onDetailUrlChanged(String url) {
    }

    /**
     * The argument is HTML content (goodsInfo's content), not a url. A style block that makes
     * images full width is put in front, and the result is wrapped by buildHtmlPage. The page
     * loads with an about:blank base url and an empty history url.
     */
    public void loadDetailHtml(String url) {
        String divhead = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:15px;}</style>" + url;
        detailWebView.loadDataWithBaseURL("about:blank", buildHtmlPage(divhead), "text/html", "UTF-8", "");
    }

    /**
     * Wraps a body fragment in a page with a device-width, non-scalable viewport. Its styles cap
     * images, videos and tables at the screen width and set span text to 15px.
     */
    public static String buildHtmlPage(String body) {
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>video{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>span{font-size:15px;}</style>" +
                "<style>table{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        String html = "<html>" +
                head +
                "<body>" +
                body +
                "</body>" +
                "</html>";

        return html;
    }

    /**
     * Detaches the WebView from its parent, stops loading, turns JavaScript off, clears history,
     * loads a blank page and destroys it. The field becomes null, so a second call does nothing.
     * An exception from destroy is caught and leaves the field set.
     */
    private void releaseWebView() {
        if (detailWebView != null) {
            ViewParent parent = detailWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(detailWebView);
            }
            detailWebView.stopLoading();
            detailWebView.getSettings().setJavaScriptEnabled(false);
            detailWebView.clearHistory();
            detailWebView.loadUrl("about:blank");
            detailWebView.removeAllViews();
            try {
                detailWebView.destroy();
                detailWebView = null;
            } catch (Throwable e1) {
            }
        }
    }

    /**
     * Sets the cache path under external storage, JavaScript, UTF-8 text, a wide viewport with
     * overview mode and a single-column layout. It then installs the clients and clears the cache
     * and history.
     */
    private void configWebView() {
        String cacheDirPath = Environment.getExternalStorageDirectory().toString() + "/liveintroduce";
        detailWebView.getSettings().setAppCachePath(cacheDirPath);
        detailWebView.getSettings().setJavaScriptEnabled(true);
        detailWebView.getSettings().setAppCacheEnabled(true);
        detailWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        detailWebView.getSettings().setUseWideViewPort(true);
        detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        detailWebView.getSettings().setLoadWithOverviewMode(true);
        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops loading a page whose certificate check fails; no prompt is shown
                // to the user.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        detailWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alerts become a native dialog that cannot be cancelled. The page waits
                // until the ok button calls confirm, and returning true tells the WebView that the
                // alert was handled.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                alertBuilder.setCancelable(false);
                alertBuilder.create();
                alertBuilder.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // Clearing with true also removes disk-cached files, so the description is fetched fresh
        // after configuration.
        detailWebView.clearCache(true);
        detailWebView.clearHistory();
    }

}

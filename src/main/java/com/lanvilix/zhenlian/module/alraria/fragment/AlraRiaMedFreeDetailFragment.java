/*
 * Shows the detail page of a free (zero-purchase) product and lets the user claim it. initData
 * reads the product id from the arguments and calls loadDetail(long), which fetches the goods
 * info, fills the title, price, stock state, banner and HTML body, and then asks for the freight
 * cost. The buy button first asks the server to check eligibility, then builds a ZERO_PURCHASE
 * order body and opens the order confirmation page. The postage-free link opens a share popup
 * instead. The network callbacks write to the views, so they rely on bindUI having assigned them,
 * and the WebView is torn down in onDestroy.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseDialogListener;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.medknowledge.widget.ShareBottomPopup;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主题：免费商品详情
 */
public class AlraRiaMedFreeDetailFragment extends XLazyFragment implements View.OnClickListener{
    WebView webView;
    TextView tv_title;
    TextView tv_price;
    TextView tv_buy;
    TextView tv_postage;
    LinearLayout ll_sell_out;
    /**
     * Read from the "productId" argument; 0 is treated as no product.
     */
    long mProductId;
    /**
     * Null until the first detail request succeeds; the buy and share handlers check for that.
     */
    MedGoodsInfo mMedGoodsInfo;
    /**
     * Created lazily on the first share tap and then reused.
     */
    ShareBottomPopup mShareBottomPopup;
    /**
     * 多个封面图片轮播
     */
    BGABanner recommedBanner;
    /**
     * Binds each banner entry, an image URL string, to an ImageView.
     */
    BGABanner.Adapter<ImageView, String> mStudyBannerAdapter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Object newP() {
        return null;
    }

    //事件中心
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Events that arrive with no host activity are dropped.
        if (event == null || mActivity == null) {
            return;
        }
        // Only event code 605 closes the page; every other code is ignored.
        if (event.getEventCode() == 605) {
            mActivity.finish();
        }
    }

    /**
     * Hosts this fragment inside ContainerActivity by its canonical class name. It uses the same
     * "productId" key that newInstance writes and initData reads.
     */
    public static void openActivity(Activity activity, long productId) {
        Bundle bundle = new Bundle();
        bundle.putLong("productId", productId);
        ContainerActivity.open(activity, AlraRiaMedFreeDetailFragment.class.getCanonicalName(), bundle);
    }

    public static AlraRiaMedFreeDetailFragment newInstance(long id) {
        AlraRiaMedFreeDetailFragment fragment = new AlraRiaMedFreeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("productId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        webView = (WebView) rootView.findViewById(R.id.wv_detail);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_price = (TextView) rootView.findViewById(R.id.tv_price);
        tv_buy = (TextView) rootView.findViewById(R.id.tv_buy);
        tv_postage = (TextView) rootView.findViewById(R.id.tv_postage);
        ll_sell_out = (LinearLayout) rootView.findViewById(R.id.ll_sell_out);
        recommedBanner = (BGABanner) findViewById(R.id.recommed_banner);

        // Both helpers dereference webView and recommedBanner, so they must run after the lookups
        // above.
        initWebView();
        initBanner();
    }

    private void initBanner() {
        mStudyBannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The string concatenation always passes a non-null String, so a null entry
                // reaches the loader as the text "null".
                APPUtil.onLoadUrlImage(itemView, model + "");

            }
        };
        recommedBanner.setAdapter(mStudyBannerAdapter);
        recommedBanner.setAutoPlayAble(true);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        getRootView().findViewById(R.id.back).setOnClickListener(this);
        getRootView().findViewById(R.id.tv_buy).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_no_postage).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        // A zero id asks the host to finish.
        mProductId = getArguments().getLong("productId");
        if (mProductId == 0) {
            mActivity.finish();
        }
        loadDetail(mProductId);
    }


    /**
     * First step of a two-request chain. On a non-null result it stores the goods, fills the
     * views, and only then calls the no-argument loadDetail for the freight cost. A null result
     * ends the chain, so the freight is never requested.
     */
    public void loadDetail(long mProductId) {
        HttpUtils.getInstance().getAlraRiaGoodsById(mProductId, null, new BaseObserver<MedGoodsInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(MedGoodsInfo data) {
                if (data != null) {
                    mMedGoodsInfo = data;
                    fillListData();
                    loadDetail();
                }
            }
        });
    }
    /**
     * Requires mMedGoodsInfo to be set, since it reads the freight template id from it; it is only
     * called from the success callback above.
     */
    public void loadDetail() {
        HttpUtils.getInstance().getAlraRiaGoodsFreight(mMedGoodsInfo.getFreightTemplateId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
                if (data != null) {
                    // The freight string is inserted as-is; for example a result of "8" reads
                    // "…仅需自付8元包装及运费…".
                    tv_postage.setText(String.format("领取方式1：商品免费，仅需自付%s元包装及运费\n领取方式2：邀请一位好友注册诊所在线，即可0元包邮到家", data));
                }
            }
        });
    }

    public void fillListData() {
        tv_title.setText(mMedGoodsInfo.getGoodsName()+" "+mMedGoodsInfo.getAppShowSpec());

        tv_price.setText(mMedGoodsInfo.getAppShowPrice());
        //中划线
        TextPaint paint = tv_price.getPaint();
        // setFlags replaces the paint's whole flag set with strike-through, so the list price
        // shows crossed out next to a free claim.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //有库存不显示已售罄标志
        if (mMedGoodsInfo.getStock() >= 1) {
            ll_sell_out.setVisibility(View.GONE);
            tv_buy.setVisibility(View.VISIBLE);
        } else {
            ll_sell_out.setVisibility(View.VISIBLE);
            tv_buy.setVisibility(View.GONE);
        }

        List<String> banners = new ArrayList<>();
        // An empty or "[]" banner field falls back to a single slide made from the cover image.
        // Otherwise the field is parsed as a JSON string array, so ["a.jpg","b.jpg"] gives two
        // slides.
        if(TextUtils.isEmpty(mMedGoodsInfo.getBanner())||"[]".equals(mMedGoodsInfo.getBanner())){
            banners.add(mMedGoodsInfo.getCover());
        }else{
            banners.addAll(JSON.parseArray(mMedGoodsInfo.getBanner(),String.class));
        }
        recommedBanner.setData(banners, null);

        // The raw HTML body is styled and wrapped by loadUrl before it is rendered.
        loadUrl(mMedGoodsInfo.getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_meddetail_free;
    }

    @Override
    public void onClick(View v) {
        // 防止多次点击
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back://返回
                mActivity.finish();
                break;
            case R.id.tv_buy:// 立即购买
                // No goods info means the detail never loaded, so the page closes instead of
                // ordering.
                if(mMedGoodsInfo ==null){
                    mActivity.finish();
                    return;
                }
                // A free claim is always for a quantity of one.
                validAlraRiaPurchaseGoods(1);
                break;
            case R.id.ll_no_postage:
                showShareBottomPopup();
                break;

        }
    }

    /**
     * 是否符合零元购，自定义领取数量(校验)
     */
    private void validAlraRiaPurchaseGoods(int skuCount) {
        // The dialog is dismissed in onEndNetwork below, not in the success branch.
        showLoadingDialog();
        HttpUtils.getInstance().validAlraRiaPurchaseGoods(mProductId, new BaseObserver<BaseSuccessBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                // A result code of 0 means the user may claim the item, and the order body is
                // built next.
                if(baseSuccessBean.getResultCode()==0){
                    addStoreOrder(skuCount);
                }else{
                    String msg =baseSuccessBean.getMsg();
                    // A message carrying the "status:0," marker means the user must be verified
                    // first. The marker is stripped (for example "status:0,请先认证" becomes "请先认证")
                    // and the rest is shown in a dialog whose positive button opens the
                    // qualification page. Any other message is shown as a long toast.
                    if(msg.contains("status:0,")){
                        String tipStr = msg.replace("status:0,","");
                        APPUtil.getConfirmDialog(mActivity, "温馨提醒",
                                tipStr
                                , "去认证", "取消", new BaseDialogListener() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        AlraRiaMyQualificationActivity.opan(mActivity,0,null);
                                    }
                                }).show();
                        return;
                    }
                    ToastUtils.showLong(mActivity, msg);
                }
            }
            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }
    /***
     * 点击立即购买的时候直接跳转到订单确认页面
     */
    private void addStoreOrder(int skuCount) {
        // Builds a body holding one shop order with one detail line; this method sends no request
        // itself.
        ReqBodyOrderDataBean orderData = new ReqBodyOrderDataBean();
        ReqBodyOrdersDetailBean orders = new ReqBodyOrdersDetailBean();
        orders.shopOrgId = mMedGoodsInfo.getAppShopOrgId();
        Long activityId = null;
        // The first activity with type ZERO_PURCHASE supplies the id; if none matches, activityId
        // stays null.
        for (MedGoodsActivityInfo a :  mMedGoodsInfo.getActivityList()) {
            if ("ZERO_PURCHASE".equals(a.getAtype())) {
                activityId = a.getId();
                break;
            }
        }
        orders.activityId = activityId;
        orderData.orderType = "ZERO_PURCHASE";
        ReqBodyOrdersDetailBean.DetailsBean detailsBean = new ReqBodyOrdersDetailBean.DetailsBean();
        // Requires a non-empty SKU list and always orders the first SKU; the cast is needed
        // because of the list's declared element type.
        detailsBean.skuId = ((MedGoodsInfo.SkuListBean) mMedGoodsInfo.getSkuList().get(0)).getId();
        detailsBean.skuCount = skuCount;
        orders.details.add(detailsBean);
        orderData.orders.add(orders);
        AlraRiaOrderComfirmActivity.opan(mActivity, orderData);
    }
    /***
     * 显示分销分享底部弹框
     */
    private void showShareBottomPopup() {
        if(mMedGoodsInfo==null){
            return;
        }
        // The popup is built only once, so later taps reuse the title and cover from the first
        // tap.
        if(mShareBottomPopup==null){
            mShareBottomPopup = new ShareBottomPopup(mActivity,1);
            mShareBottomPopup.setShareId(mProductId);
            mShareBottomPopup.setShareTitle( mMedGoodsInfo.getGoodsName());
            mShareBottomPopup.setShareImgUrl(mMedGoodsInfo.getCover());
        }
        mShareBottomPopup.showPopupWindow();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestroyWebView();
    }

    public void loadUrl(String bodyHTML) {
        // This style block becomes part of the body, so it comes after the head styles that
        // setWebVIewImage adds. Because of that order, its img width of 100% overrides the head's
        // width:auto.
        String head = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:15px;}</style>";
        bodyHTML = head + bodyHTML;
        webView.loadDataWithBaseURL("about:blank", AlraRiaMedFreeDetailFragment.setWebVIewImage(bodyHTML), "text/html", "UTF-8", "");
    }

    public static String setWebVIewImage(String data) {
        // Wraps the content in a full HTML page with a device-width viewport and max-width rules
        // for images, videos and tables.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>video{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>span{font-size:15px;}</style>" +
                "<style>table{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>" +
                data +
                "</body></html>";
    }

    private void onDestroyWebView() {
        if (webView != null) {
            // The view is detached from its parent before it is destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // Loading stops, JavaScript is turned off and a blank page replaces the content before
            // destroy is called.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            // Anything thrown by destroy is swallowed; in that case webView stays non-null.
            try {
                webView.destroy();
                // Setting the field to null turns a second teardown call into a no-op.
                webView = null;
            } catch (Throwable ex) {
            }
        }
    }

    private void initWebView() {
        // The cache directory sits under external storage, with the folder name as given.
        String mCachePath = Environment.getExternalStorageDirectory()
                .toString()+"/liveintroduce";
        //设置缓存路径
        webView.getSettings().setAppCachePath(mCachePath);
        //是否启用js
        webView.getSettings().setJavaScriptEnabled(true);
        //启动缓存
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //支持自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放至屏幕大小
        webView.getSettings().setLoadWithOverviewMode(true);
        // Link taps are loaded into this same WebView rather than handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load instead of proceeding.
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
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // JavaScript alerts are shown as a native dialog that cannot be dismissed by
                // cancelling. The page's script waits until result.confirm() is called from the
                // "ok" button, and returning true tells the WebView that the alert has been
                // handled.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //处理结果为确定状态同时唤醒WebCore线程
                                        result.confirm();
                                    }
                                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        });

        // Cache and history are cleared at the end of setup, so each opening starts without
        // content cached by an earlier one.
        webView.clearCache(true);
        webView.clearHistory();
    }
}

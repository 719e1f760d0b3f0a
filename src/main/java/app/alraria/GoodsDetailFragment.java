/*
 * Shows one product's detail screen for a zero-price purchase. The product id comes in through the
 * fragment arguments, and initData fetches the product. Its success callback fills the title,
 * struck-through price, stock state, banner and HTML description, then requests the freight text
 * using the product's template id. Those callbacks write into the views that bindUI looks up.
 * Tapping buy first sends the product id to the server; only a zero result code leads to
 * createOrder, which packs the first SKU and the matching activity into an order request for the
 * confirmation screen. The share popup is built lazily from the loaded product, and onDestroy
 * tears down the WebView.
 */
package app.alraria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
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

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.api.ApiRepository;
import lib.itkr.comm.mvp.XLazyFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.Subscribe;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.utils.listener.DialogListener;
import app.popup3.ShareGoodsPopup;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailFragment extends XLazyFragment implements View.OnClickListener {
    /**
     * View references filled by bindUI; webView is set back to null once releaseWebView has
     * destroyed it.
     */
    public WebView webView;
    public TextView titleText, priceText, buyText, postageText;
    public LinearLayout soldOutLayout;
    public BGABanner.Adapter bannerAdapter;
    public BGABanner recommendBanner;

    /**
     * Read from the arguments in initData. goodsInfo stays null until the first successful load,
     * and the buy, order and share paths all read from it.
     */
    public long productId;
    public MedGoodsInfo goodsInfo;

    /**
     * Created on the first share tap and reused afterwards, so its title and image reflect
     * goodsInfo as it was at that first tap.
     */
    public ShareGoodsPopup sharePopup;

    /**
     * Opens this fragment inside ContainerActivity and passes the id under the same "productId"
     * key that initData reads; newInstance stores it the same way for direct embedding.
     */
    public static void launch(Activity tActivity, long productId) {
        Bundle tBundle = new Bundle();
        tBundle.putLong("productId", productId);
        ContainerActivity.startFragment(tActivity, GoodsDetailFragment.class.getCanonicalName(), tBundle);
    }

    public static GoodsDetailFragment newInstance(long productId) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("productId", productId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Finishes the host activity when an EventCenter with code 605 arrives; a null event or a
     * missing activity is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null && mActivity != null && eventCenter.getEventCode() == 605) {
            mActivity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_meddetail_free;
    }

    @Override
    public Object getP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        webView = rootView.findViewById(R.id.wv_detail);
        titleText = rootView.findViewById(R.id.tv_title);
        priceText = rootView.findViewById(R.id.tv_price);
        buyText = rootView.findViewById(R.id.tv_buy);
        postageText = rootView.findViewById(R.id.tv_postage);
        soldOutLayout = rootView.findViewById(R.id.ll_sell_out);
        recommendBanner = (BGABanner) findViewById(R.id.recommed_banner);
        initWebView();
        initBanner();
    }

    private void initBanner() {
        // Each banner item is an image URL string; the empty-string prefix turns a null model into
        // the text "null" rather than passing null to the loader.
        bannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AppUtils2.loadCenterImage(itemView, "" + model);
            }
        };
        recommendBanner.setAdapter(bannerAdapter);
        recommendBanner.setAutoPlayAble(true);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        getRootView().findViewById(R.id.back).setOnClickListener(this);
        // The buy listener sits on tv_buy, the same view held in buyText, so hiding buyText when
        // stock runs out also removes the buy path.
        getRootView().findViewById(R.id.tv_buy).setOnClickListener(this);
        getRootView().findViewById(R.id.ll_no_postage).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments must be non-null here; a missing id reads as 0L, and zero finishes the host
        // activity.
        productId = getArguments().getLong("productId");
        if (productId == 0L) {
            mActivity.finish();
        }
        loadGoodsInfo(productId);
    }

    public void loadGoodsInfo(long productId) {
        // The freight request is chained from this success callback rather than started in
        // initData, because it needs the template id from the loaded product; a null result leaves
        // the screen unchanged.
        ApiRepository.getInstance().queryGoodsByIdExcludingZero(productId, null, new ApiObserver<MedGoodsInfo>(mActivity) {
            @Override
            public void onHandleSuccess(MedGoodsInfo tBean) {
                if (tBean != null) {
                    goodsInfo = tBean;
                    showGoodsInfo();
                    loadFreightTemplate();
                }
            }
        });
    }

    public void loadFreightTemplate() {
        ApiRepository.getInstance().fetchRecordById(goodsInfo.getFreightTemplateId(), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String tBean) {
                if (tBean != null) {
                    // The freight amount returned by the server fills the first %s and the app
                    // name fills the second.
                    postageText.setText(String.format("领取方式1：商品免费，仅需自付%s元包装及运费\n领取方式2：邀请一位好友注册%s，即可0元包邮到家", tBean, AppUtils2.getDefaultAppName()));
                }
            }
        });
    }

    public void showGoodsInfo() {
        titleText.setText(goodsInfo.getGoodsName() + " " + goodsInfo.getAppShowSpec());
        priceText.setText(goodsInfo.getAppShowPrice());
        // setFlags replaces all paint flags with strike-through alone.
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A stock of 1 or more shows the buy button and hides the sold-out bar; 0 or a negative
        // stock does the reverse.
        if (goodsInfo.getStock() >= 1) {
            soldOutLayout.setVisibility(View.GONE);
            buyText.setVisibility(View.VISIBLE);
        } else {
            soldOutLayout.setVisibility(View.VISIBLE);
            buyText.setVisibility(View.GONE);
        }
        List<String> bannerList = new ArrayList<>();
        // Banner holds a JSON array of URL strings. When it is empty or exactly "[]", the cover
        // becomes the single slide; for example ["a","b"] gives two slides, while "[]" gives one
        // slide showing the cover.
        if (!TextUtils.isEmpty(goodsInfo.getBanner()) && !"[]".equals(goodsInfo.getBanner())) {
            List<String> strings = JsonUtils.parseList(goodsInfo.getBanner(), String.class);
            bannerList.addAll(strings);
        } else {
            bannerList.add(goodsInfo.getCover());
        }
        recommendBanner.setData(bannerList, null);
        loadContent(goodsInfo.getContent());
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, which keeps one buy tap from
        // starting two server requests.
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_buy:
                if (goodsInfo == null) {
                    mActivity.finish();
                }
                // 下单
                submitZeroPurchase(1);
                break;
            case R.id.ll_no_postage:
                showSharePopup();
                break;
        }
    }

    private void submitZeroPurchase(int num) {
        // The loading indicator is shown here and hidden only in onEndNetwork below, not in the
        // success handler.
        showLoading();
        ApiRepository.getInstance().removeFromCart(productId, new ApiObserver<BaseSuccessBean>(mActivity) {
            @Override
            public void onHandleSuccess(BaseSuccessBean baseSuccessBean) {
                // Result code 0 continues to createOrder. Any other code shows the server message,
                // either as a toast or, when it carries the status:0, marker, as a dialog.
                if (baseSuccessBean.getResultCode() == 0) {
                    createOrder(num);
                } else {
                    String msg = baseSuccessBean.getMsg();
                    if (msg.contains("status:0,")) {
                        // The marker is stripped before display. The positive button opens the
                        // qualification screen, and cancelling just closes the dialog.
                        msg = msg.replace("status:0,", "");
                        AppUtils2.buildDialogWithTexts(mActivity, "温馨提醒", msg, "去认证", "取消", new DialogListener() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog) {
                                AlraRiaMyQualificationActivity.start(mActivity, 0, null);
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog) {
                            }
                        }).show();
                    } else {
                        ToastUtils.show(mActivity, msg);
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoading();
            }
        });

    }

    /**
     * Builds a single-shop, single-line order from the shop org id, the id of the first activity
     * whose type is ZERO_PURCHASE (left null when none matches), and the first SKU with the given
     * count. For example, num 1 with SKUs [s1, s2] orders one of s1. getActivityList and
     * getSkuList must be non-null and the SKU list non-empty, or this throws.
     */
    private void createOrder(int num) {
        ReqBodyOrderDataBean reqBodyOrderDataBean = new ReqBodyOrderDataBean();
        ReqBodyOrdersDetailBean ordersBean = new ReqBodyOrdersDetailBean();
        ordersBean.shopOrgId = goodsInfo.getAppShopOrgId();
        Long activityId = null;
        for (MedGoodsActivityInfo medGoodsActivityInfo : goodsInfo.getActivityList()) {
            if ("ZERO_PURCHASE".equals(medGoodsActivityInfo.getAtype())) {
                activityId = medGoodsActivityInfo.getId();
                break;
            }
        }
        ordersBean.activityId = activityId;
        reqBodyOrderDataBean.orderType = "ZERO_PURCHASE";
        ReqBodyOrdersDetailBean.DetailsBean detailsBean = new ReqBodyOrdersDetailBean.DetailsBean();
        detailsBean.skuId = goodsInfo.getSkuList().get(0).getId();
        detailsBean.skuCount = num;
        ordersBean.details.add(detailsBean);
        reqBodyOrderDataBean.orders.add(ordersBean);
        AlraRiaOrderComfirmActivity.start(mActivity, reqBodyOrderDataBean);
    }

    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new ShareGoodsPopup(mActivity, 1);
            sharePopup.setShareId(productId);
            sharePopup.setShareTitle(goodsInfo.getGoodsName());
            sharePopup.setShareImgUrl(goodsInfo.getCover());
        }
        sharePopup.showPopupWindow();
    }

    @Override
    public void onDestroy() {
        // releaseWebView runs after the superclass teardown.
        super.onDestroy();
        releaseWebView();
    }

    /**
     * 加载html格式的详情内容
     */
    public void loadContent(String url) {
        // The body fragment gets its own image and span styles, then is wrapped into a full
        // document and loaded from a string, with about:blank as the base URL instead of a fetched
        // page.
        String html = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:15px;}</style>" + url;
        webView.loadDataWithBaseURL("about:blank", wrapHtml(html), "text/html", "UTF-8", "");
    }

    /**
     * Adds a viewport meta tag sized to the device and caps images, videos and tables at full
     * width, so wide content scales down instead of scrolling sideways; the argument is placed
     * into the body unchanged.
     */
    public static String wrapHtml(String star) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><style>video{max-width: 100%; width:auto; height:auto;}</style><style>span{font-size:15px;}</style><style>table{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + star + "</body></html>";
    }

    /**
     * 释放webView资源
     */
    private void releaseWebView() {
        // The WebView is detached from its parent, stopped and blanked with about:blank before
        // destroy. Any Throwable from destroy is swallowed, and in that case the field keeps its
        // reference.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {
            }
        }
    }

    private void initWebView() {
        // Configures the settings before any content loads: JavaScript on, UTF-8 as the default
        // encoding, and a wide viewport with overview mode and single-column layout so the wrapped
        // HTML fits the screen width.
        String cacheDirPath = Environment.getExternalStorageDirectory().toString()
                + "/liveintroduce";
        webView.getSettings().setAppCachePath(cacheDirPath);// 路径
        webView.getSettings().setJavaScriptEnabled(true);// JavaScript
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Tapped links are loaded inside this same WebView, and pages with certificate errors are
        // cancelled rather than shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 载入网页
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Do not load content with an invalid SSL certificate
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
            public void onProgressChanged(WebView view, int newProgress) {
            }

            // JavaScript alerts become a native, non-cancelable dialog. result.confirm is called
            // only from its ok button, which lets the page's script continue, and returning true
            // tells the WebView the alert has been handled.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final
            JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                        .setTitle("")
                        .setMessage(message)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }
        });

        // Cache and history are cleared after setup, so each opening starts without content left
        // over from earlier visits.
        webView.clearCache(true);
        webView.clearHistory();
    }
}

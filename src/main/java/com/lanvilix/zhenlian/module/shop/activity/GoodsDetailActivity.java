/*
 * Shows one shop product: initData reads the productId extra and asks the presenter to load it,
 * and fillGoods then fills the title, stock, region, SKU prices, banner images, cart badge and an
 * HTML description shown in the WebView. The add-to-cart and buy buttons both open the same spec
 * popup, and isBuyNow records which one was pressed. The popup's choice comes back as an EventBus
 * EventCenter with code 604, and its handler either starts order confirmation or adds the SKU to
 * the shared ShopingCar singleton. Code 602 refreshes the cart badge, and 605 closes the screen.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.Nullable;

import java.util.Arrays;

import app.util2.AppUtils2;
import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

import com.lanvilix.zhenlian.module.shop.widget.SelectGoodsSpecBottomPopup;

import app.shop2.GoodsDetailPresenter;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends XActivity<GoodsDetailPresenter> implements View.OnClickListener {

    public FrameLayout cartLayout;
    public int productId;
    public LinearLayout backButton;
    public TextView titleView,cartNumView,priceView,advicePriceView,vipPriceView,integralView,tipTitleView,tipContentView,
            addCarView,buyView,soldView,deliverView,addressView,stockView,postageView;
    public WebView webView;
    public LinearLayout soldOutLayout;
    public BGABanner recommendBanner;


    /**
     * Passes the id under the "productId" key, which initData reads back with a default of 0.
     */
    public static void startGoodsDetail(Activity activity,int productId){
        Intent intent = new Intent(activity,GoodsDetailActivity.class);
        intent.putExtra("productId",productId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_goods_detial;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context,"MallGoodsDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context,"MallGoodsDetail");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        webView = findViewById(R.id.wv);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.tv_title);
        cartLayout = findViewById(R.id.fl_shop_car);
        cartNumView = findViewById(R.id.tv_num);
        priceView = findViewById(R.id.tv_price);
        advicePriceView = findViewById(R.id.tv_advice_price);
        vipPriceView = findViewById(R.id.tv_vip_price);
        integralView = findViewById(R.id.tv_integral);

        tipTitleView = findViewById(R.id.tv_tip_title);
        tipContentView = findViewById(R.id.tv_tip_content);
        addCarView = findViewById(R.id.tv_add_car);
        buyView = findViewById(R.id.tv_buy);
        soldView = findViewById(R.id.tv_goods_sold);
        addressView = findViewById(R.id.tv_goods_address);
        deliverView = findViewById(R.id.tv_deliver_goods);
        stockView = findViewById(R.id.tv_goods_stock);
        postageView = findViewById(R.id.tv_postage);
        soldOutLayout = findViewById(R.id.ll_sell_out);
        recommendBanner = findViewById(R.id.recommed_banner);
    }

    @Override
    public void initView() {
        super.initView();
        backButton.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        addCarView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        initBanner();
        initWebView();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // specPopup is created after the load request, so fillGoods, which calls
        // specPopup.setPopupView, relies on the presenter delivering the result after initData
        // returns.
        productId = getIntent().getIntExtra("productId",0);
        getPresenter().loadGoodsDetail(productId);
        specPopup = new SelectGoodsSpecBottomPopup(context);
    }

    public final static String EMPTY_PAGE_URL = "file:///android_asset/empty.html";


    /**
     * Kept for the event handler, which indexes this product's SKU list with the spec chosen in
     * the popup; it stays null until fillGoods runs.
     */
    public ShopRootBean.ListBean goods;
    /**
     *填充商品信息
     * @param itemBean
     */
    public void fillGoods(ShopRootBean.ListBean itemBean){
        this.goods = itemBean;
        // The emptiness test reads itemBean and the text reads goods; both are the same object,
        // assigned on the line above.
        titleView.setText(TextUtils.isEmpty(itemBean.getProductName()) ? "未知": goods.getProductName());
        soldView.setText("已出售："+goods.getSaleCount());
        stockView.setText("库存："+goods.getStock());
        if (goods.getTfreightTemplate() == null || TextUtils.isEmpty(goods.getTfreightTemplate().getRegionName())){
            addressView.setVisibility(View.GONE);
            deliverView.setVisibility(View.GONE);
        }else {
            String address = goods.getTfreightTemplate().getRegionName();
            // Removes the "中国," prefix from the region name, so "中国,浙江省" is shown as "浙江省".
            addressView.setText(address.replace("中国,",""));
            addressView.setVisibility(View.VISIBLE);
            deliverView.setVisibility(View.VISIBLE);
        }
        // The first SKU supplies the prices shown before the user picks a spec; with no SKUs, an
        // empty bean is shown instead.
        if (goods.getTproductSkuList() != null && goods.getTproductSkuList().size() >  0){
            ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean = goods.getTproductSkuList().get(0);
            showSkuPrice(tproductSkuListBean);
        }else {
            showSkuPrice(new ShopRootBean.ListBean.TproductSkuListBean());
        }
        // With stock 0 the sold-out bar is shown and both purchase buttons are hidden; any
        // positive stock restores them.
        if (goods.getStock() < 1){
            soldOutLayout.setVisibility(View.VISIBLE);
            tipTitleView.setText("已售罄");
            tipContentView.setText("本商品已抢光，下次早点来！");
            addCarView.setVisibility(View.GONE);
            buyView.setVisibility(View.GONE);
        }else {
            soldOutLayout.setVisibility(View.GONE);
            addCarView.setVisibility(View.VISIBLE);
            buyView.setVisibility(View.VISIBLE);
        }
        // A quota of 0 skips the check; otherwise the purchase is blocked when nothing is left,
        // e.g. quota 3 with 3 already bought gives 3 - 3 = 0 < 1, showing "限购3件,已购3件". This runs
        // after the stock check, so it can hide buttons that the stock check just showed.
        if (goods.getQuotaCount() != 0 && goods.getQuotaCount() - goods.getOldPayCount() < 1){
            soldOutLayout.setVisibility(View.VISIBLE);
            tipTitleView.setText("不可购买");
            tipContentView.setText(String.format("限购%s件,已购%s件", goods.getQuotaCount(), goods.getOldPayCount()));
            addCarView.setVisibility(View.GONE);
            buyView.setVisibility(View.GONE);
        }
        //加载轮播
        String[] split = goods.getPicList().split(",");
        // Each comma-separated entry of the picture list becomes one banner page, which the
        // adapter set up in initBanner loads as an image.
        recommendBanner.setData(Arrays.asList(split),null);
        setCartCount(ShopingCar.getInstance().getShopList().size());
        loadDetailHtml(goods.getDescription());
        // Hands the product to the popup so that its spec choices match this product's SKU list.
        specPopup.setPopupView(goods);
    }

    public void setPostage(String postage){
        postageView.setText(postage);
    }

    public void setCartCount(int num){
        // Prefixing with an empty string makes the number text; passing an int to setText directly
        // would be read as a resource id.
        cartNumView.setText(""+num);
    }

    private void showSkuPrice(ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean){
        priceView.setText("￥ "+tproductSkuListBean.getPrice());
        vipPriceView.setText("￥ "+tproductSkuListBean.getVipPrice());
        advicePriceView.setText("￥ "+tproductSkuListBean.getOriginalCost());
        // The points label is only written when the SKU has points, so a zero leaves whatever text
        // the label already had.
        if (tproductSkuListBean.getPayIntegral() != 0) {
            integralView.setText(" "+tproductSkuListBean.getPayIntegral()+"积分");
        }
        // setFlags replaces all paint flags with strike-through, which is why anti-aliasing is
        // turned back on right after.
        advicePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        advicePriceView.getPaint().setAntiAlias(true);
    }

    @Override
    public GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter();
    }

    /**
     * 轮播适配器
     */
    public BGABanner.Adapter bannerAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.fl_shop_car:
                startActivity(new Intent(activity, ShopCarActivity.class));
                break;
            case R.id.tv_add_car:
                // Both purchase buttons open the same popup; the flag set here decides, when the
                // popup's 604 event comes back, whether the SKU goes to order confirmation or to
                // the cart.
                isBuyNow = false;
                showSpecPopup();
                break;
            case R.id.tv_buy:
                isBuyNow = true;
                showSpecPopup();
                break;
        }
    }

    public boolean isBuyNow = false;
    public SelectGoodsSpecBottomPopup specPopup;
    private void showSpecPopup(){
        // The flag is passed to the popup on every show, because one popup instance serves both
        // buttons.
        specPopup.setBuyRightAway(isBuyNow);
        specPopup.showPopupWindow();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter){
        // Events can arrive while the screen is going away; a null activity means the screen is no
        // longer usable, so the event is ignored.
        if (eventCenter == null || activity == null){
            return;
        }
        if (eventCenter.getEventCode() == 602){
            // 购物车数量变化
            setCartCount(ShopingCar.getInstance().getShopList().size());
        }else if (eventCenter.getEventCode() == 604){
            AddCarBuyEventBean eventBean = (AddCarBuyEventBean) eventCenter.getData();
            // getSelectSpec is used as an index into the SKU list stored by fillGoods, so this
            // path needs fillGoods to have run already.
            ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean = goods.getTproductSkuList().get(eventBean.getSelectSpec());
            // The chosen quantity is stored on the SKU bean itself, and the cart or order code
            // reads it from there.
            tproductSkuListBean.setAddShopCarCount(eventBean.getNum());
            if (isBuyNow){
                //立即购买
                ShopingCar.getInstance().addOrderGoods(goods, tproductSkuListBean);
                OrderComfirmActivity.start(context,eventBean.getType());
            }else {
                //加入购物车
                addToCart(tproductSkuListBean);
            }
        }else if(eventCenter.getEventCode() == 605){
            activity.finish();
        }
    }


    private void addToCart(ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean){
        // The SKU is added to the local singleton first, then the presenter is told to do its own
        // add-to-cart step.
        ShopingCar.getInstance().addShopCar(tproductSkuListBean);
        getPresenter().addToCart();
    }


    /**
     * 加载详情
     * @param url
     */
    public void loadDetailHtml(String url){
        // The argument is the product description as an HTML fragment; a style block is put in
        // front so its images are centred at full width and its span text is 15px.
        String styleUrl = "<style>img{display:block;margin:0 auto;width:100%;height:auto;}span{font-size:15px;}</style>"+url;
        // The HTML is loaded as data with about:blank as the base URL, so relative links in the
        // fragment have no real host to resolve against.
        webView.loadDataWithBaseURL("about:blank", wrapHtml(styleUrl), "text/html", "UTF-8",  "");
    }

    /**
     * 包装成完整的HTML页面，限制图片、视频、表格的宽度
     *
     * @param star 原始HTML内容
     *
     * @return 完整的HTML
     */
    public static String wrapHtml(String star) {
        // The viewport meta fixes the page to device width with zoom off, and the style rules cap
        // images, videos and tables at 100% width so they do not overflow horizontally.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><style>video{max-width: 100%; width:auto; height:auto;}</style><style>span{font-size:15px;}</style><style>table{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + star + "</body></html>";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    private void destroyWebView() {
        if (webView != null){
            // The WebView is removed from its parent before being torn down, so the layout no
            // longer holds it when destroy runs.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // Loading a blank page and turning JavaScript off stops the detail page's content and
            // scripts before destroy.
            webView.loadUrl("about:blank");
            webView.removeAllViews();

            try {
                webView.destroy();
                // The field is cleared only if destroy returns normally; a throw is swallowed and
                // leaves the reference set.
                webView = null;
            } catch (Throwable e) {

            }
        }
    }

    private void initBanner() {
        bannerAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The empty-string prefix turns a null model into the text "null" instead of
                // passing null to the loader.
                AppUtils2.loadCenterImage(itemView,""+model);
            }
        };
        recommendBanner.setAdapter(bannerAdapter);
        recommendBanner.setAutoPlayAble(true);
    }

    private void initWebView() {

        // The app cache directory is a "liveintroduce" folder on external storage.
        String cacheDirPath = Environment.getExternalStorageDirectory().toString() +"/liveintroduce";


        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        // 设置页面的编码，与页面一致，否则中文显示乱码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //使用宽视口
        webView.getSettings().setUseWideViewPort(true);
        //设置“适应屏幕”
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //按照比例缩小页面以适应屏幕（与setUseWideViewPort结合）
        webView.getSettings().setLoadWithOverviewMode(true);

        //为WebView设置监听，点击链接后仍然在WebView中浏览
        webView.setWebViewClient(new WebViewClient(){
            /**
             * 处理点击后仍然在WebView中浏览
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The WebView loads the clicked link itself, so links stay inside this screen
                // instead of opening another app.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }


            //页面开始加载时回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //页面加载结束时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });

        //为WebView 设置加载进度及JS弹窗的监听
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alerts are shown as a native dialog that cannot be dismissed; only OK
                // confirms the JsResult, which lets the page's script continue.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContextOf(GoodsDetailActivity.this))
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

                // Returning true tells the WebView the alert was handled here, so it shows no
                // dialog of its own.
                return true;
            }

        });

        // Runs after the settings are applied, so each visit to this screen starts with an empty
        // cache and no back history.
        webView.clearCache(true);//每次打开新页面的时候，清理一下缓存
        webView.clearHistory();


    }

    private void initImageScaling() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    public static Context getContextOf(GoodsDetailActivity goodsDetailActivity){
        // Returns the context field held by the base activity; the alert dialog uses it as its
        // context.
        return goodsDetailActivity.context;
    }
}

/*
 * Shows the cart held by the ShopingCar singleton, lets the user change quantities, remove lines
 * and tick items, and keeps the total and the checkout count up to date. initData copies the
 * singleton's shop list into cartList for the adapter. Each quantity change updates the singleton
 * first and then the row. Quantity changes on ticked rows and every removal post EventCenter 603,
 * which this same activity receives; it answers by recomputing the total and rebuilding the
 * singleton's selected and unselected order lists. Once anything has been edited, onPause writes
 * the shop list back into the singleton's cart bean and sends it to the server, and a successful
 * reply posts event 601.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.shop.adapter.ShopingCarListAdapter;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.AppUtils2;
import app.util2.PageTracker;

import app.api.ApiRepository;

import app.net.ApiObserver;

import app.util4.MessageUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ShopCarActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backView;
    public TextView totalPriceView;
    public TextView confirmView;
    public RecyclerView recyclerView;
    public ShopingCarListAdapter cartAdapter;
    public SmartRefreshLayout refreshLayout;
    public CheckBox recordCheckBox;
    /**
     * Backing list handed to the adapter; loadCartData refills this same list rather than
     * replacing it.
     */
    public List<ShopCarBean.TorderDetailsBean> cartList = new ArrayList<>();
    /**
     * Set by any add, subtract or remove tap, including an add that is refused for stock. onPause
     * syncs to the server only when it is true, and nothing here resets it, so every later pause
     * syncs again.
     */
    public boolean modified = false;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            // 603: cart contents changed, 605: close this screen
            if (event.getEventCode() == 603) {
                refreshTotalPrice();
            } else if (event.getEventCode() == 605) {
                activity.finish();
            }
        }
    }

    /**
     * Recomputes totals from the adapter's checked map, whose keys are row positions. Example:
     * ticked rows 2 × 12.5 and 1 × 3 give totalPrice 28.0 and a confirm label count of 2, because
     * totalNum counts lines, not units. With an empty singleton shop list, the order lists are
     * left untouched and both labels show zero.
     */
    private void refreshTotalPrice() {
        int totalNum = 0;
        if (ShopingCar.getInstance().getShopList().size() > 0) {
            double totalPrice = 0;
            // Both lists are rebuilt from scratch on each call, so they reflect only the latest
            // selection and never gather duplicates.
            ShopingCar.getInstance().getOrderList().clear();
            ShopingCar.getInstance().getNoSelectOrderList().clear();
            for (Map.Entry<Integer, Boolean> entry : cartAdapter.getCheckedMap().entrySet()) {
                ShopCarBean.TorderDetailsBean goods = cartAdapter.getItem(entry.getKey());
                // != binds tighter than ==, so this reads (value != null) == value; for a non-null
                // flag it is true exactly when the flag is true.
                if (entry.getValue() != null == entry.getValue()) {
                    // Ticked lines with a zero quantity add nothing to the price or the count and
                    // are not put on the order list.
                    if (goods != null && goods.getSkuNum() > 0) {
                        totalPrice += goods.getSkuPrice() * goods.getSkuNum();
                        totalNum++;
                        ShopingCar.getInstance().getOrderList().add(goods);
                    }

                } else {
                    // Unticked positions beyond the adapter's current data are skipped, so rows
                    // already removed are not listed as unselected.
                    if (entry.getKey() < cartAdapter.getData().size()) {
                        ShopingCar.getInstance().getNoSelectOrderList().add(goods);
                    }
                }
            }
            totalPriceView.setText("￥" + AppUtils2.roundHalfUp(totalPrice, 2));
        } else {
            totalPriceView.setText("￥0.00");
        }
        confirmView.setText("结算(" + totalNum + ")");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_car;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = (LinearLayout) findViewById(R.id.back);
        totalPriceView = findViewById(R.id.tv_total_price);
        confirmView = findViewById(R.id.tv_confirm);
        recyclerView = findViewById(R.id.rv_live);
        refreshLayout = findViewById(R.id.refresh);
        recordCheckBox = findViewById(R.id.recordcode);
    }

    @Override
    public void initView() {
        super.initView();
        cartAdapter = new ShopingCarListAdapter(R.layout.item_shop_car, cartList);
        AppUtils2.setEmptyView(activity, cartAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(activity, R.color.default_line_color)));
        recyclerView.setAdapter(cartAdapter);
        cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps within 400 ms of the previous one are dropped, so a quick double tap cannot
                // change the quantity twice.
                if (AppUtils2.isFastClickWithin(400L)) {
                    return;
                }
                ShopCarBean.TorderDetailsBean bean = cartAdapter.getItem(position);
                // Boxed copy of the current quantity; incrementing it does not change the bean
                // until setSkuNum is called.
                Integer skuNum = bean.getSkuNum();
                switch (view.getId()) {
                    case R.id.right_menu_1:
                        modified = true;
                        removeGoods(bean, position);
                        break;
                    case R.id.tv_add:
                        modified = true;
                        skuNum++;
                        // The proposed count is checked against stock first; on refusal the method
                        // returns before either the singleton or the row is touched.
                        if (skuNum > bean.getSkuStock()) {
                            MessageUtils.showLongToast(getContextForStock(ShopCarActivity.this), String.format("商品库存不足"));
                            return;
                        }
                        // A quota of 0 means no purchase limit; otherwise the new count plus what
                        // was bought before must fit within the quota. Example: quota 5, 3 bought
                        // earlier and 2 in the cart gives a proposed 3, which exceeds 5 − 3 = 2,
                        // so the add is refused with the message that names both numbers.
                        if (bean.getQuotaCount() == 0 || skuNum <= bean.getQuotaCount() - bean.getOldPayCount()) {
                            // The singleton count is raised before the bean so the two stay in
                            // step. onItemChecked then posts 603 only if this row is ticked, since
                            // an unticked row does not affect the total.
                            ShopingCar.getInstance().addGoodsNum(bean.getId());
                            bean.setSkuNum(skuNum);
                            cartAdapter.notifyItemChanged(position);
                            onItemChecked(position);
                        } else {
                            if (bean.getOldPayCount() != 0) {
                                MessageUtils.showLongToast(getContextForQuota(ShopCarActivity.this), String.format("本商品限购%s件,您之前已购买%s件", bean.getQuotaCount(), bean.getOldPayCount()));
                            } else {
                                MessageUtils.showLongToast(getContextForQuotaPaid(ShopCarActivity.this), String.format("本商品限购%s件", bean.getQuotaCount()));
                            }
                        }
                        break;
                    case R.id.tv_sub:
                        modified = true;
                        ShopingCar.getInstance().subGoodsNum(bean.getId());
                        // Reaching zero removes the line instead of showing a row with a zero
                        // quantity.
                        bean.setSkuNum(skuNum - 1);
                        if (bean.getSkuNum() == 0) {
                            //移除商品
                            removeGoods(bean, position);
                        } else {
                            cartAdapter.notifyItemChanged(position);
                            onItemChecked(position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Pull-to-refresh and load-more fetch nothing; after 500 ms they redraw the current list
        // and close both indicators.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cartAdapter.notifyDataSetChanged();
                        finishRefresh();
                    }
                }, 500L);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cartAdapter.notifyDataSetChanged();
                        finishRefresh();
                    }
                }, 500L);

            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Both branches pass the new state through, so ticking or unticking this box selects or
        // clears every row through the adapter.
        recordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cartAdapter.setAllChecked(isChecked);
                } else {
                    cartAdapter.setAllChecked(isChecked);
                }
            }
        });
    }

    /**
     * The three context getters each return the same activity context; they only supply the
     * context for the stock and quota toasts.
     */
    public static Context getContextForStock(ShopCarActivity ctx) {
        return ctx.context;
    }

    public static Context getContextForQuota(ShopCarActivity ctx) {
        return ctx.context;
    }

    public static Context getContextForQuotaPaid(ShopCarActivity ctx) {
        return ctx.context;
    }

    /**
     * Deletes the goods from the singleton by id and drops the row at this position. It always
     * posts 603, so the total is recomputed whether or not the row was ticked.
     */
    public void removeGoods(ShopCarBean.TorderDetailsBean bean, int position) {
        ShopingCar.getInstance().deletGoods(bean.getId());
        cartAdapter.remove(position);
        EventBus.getDefault().post(new EventCenter<>(603));
    }

    /**
     * Posts 603 only when the checked map holds true for this position; a missing or false entry
     * posts nothing.
     */
    public void onItemChecked(int pos) {
        if (cartAdapter != null) {
            if (cartAdapter.getCheckedMap() != null && cartAdapter.getCheckedMap().get(pos) != null) {
                if (cartAdapter.getCheckedMap().get(pos)) {
                    EventBus.getDefault().post(new EventCenter<>(603));
                }
            }
        }
    }

    public void finishRefresh() {
        if (refreshLayout == null) return;
        // Ends both refresh and load-more, since either listener may have started its indicator.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadCartData();
    }

    public void loadCartData() {
        // Copies the singleton map's values, so the adapter list can be cleared and refilled
        // without altering the singleton's own map.
        List<ShopCarBean.TorderDetailsBean> crs = new ArrayList<>(ShopingCar.getInstance().getShopList().values());
        cartList.clear();
        cartList.addAll(crs);
        cartAdapter.setNewData(cartList);
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                // Checkout opens only when at least one row is ticked; otherwise a toast asks the
                // user to choose goods.
                if (cartAdapter.hasChecked()) {
                    OrderComfirmActivity.start(context, 0);
                } else {
                    MessageUtils.showShortToast(context, "请选择要购买的商品！");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "MallShopCar");
    }

    @Override
    public void onPause() {
        // The singleton's cart bean is rebuilt from the current shop list before submitCart sends
        // it, so the request carries the edited quantities and leaves out removed lines.
        if (modified) {
            List<ShopCarBean.TorderDetailsBean> crs = new ArrayList<>(ShopingCar.getInstance().getShopList().values());
            ShopingCar.getInstance().getShopCarBean().getTorderDetails().clear();
            ShopingCar.getInstance().getShopCarBean().getTorderDetails().addAll(crs);
            submitCart();
        }
        super.onPause();
        PageTracker.onPageEnd(context, "MallShopCar");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void submitCart() {
        //加入购物车
        ApiRepository.getInstance().addToCart(ShopingCar.getInstance().getShopCarBean(),new ApiObserver<AddCarResultBean>(activity) {

            @Override
            public void onHandleSuccess(AddCarResultBean addCarResultBean) {
                // A null result is ignored; otherwise event 601 is posted on the default EventBus
                // for other listeners.
                if(addCarResultBean==null) return;
                EventBus.getDefault().post(new EventCenter<>(601));
            }
        });
    }
}

/*
 * Shows a paged list of orders in one of two forms, chosen by UserManager.isOnlineDoctor():
 * pharmacy orders or reception orders, each with its own list, row binding, click handling and
 * load callback. bindEvent builds the matching adapter and the refresh and load-more listeners.
 * initData reads functionType, builds the loading dialog and asks for the first page. Every
 * request goes through loadOrders to the presenter, and public methods such as onSharmacyLoaded,
 * onReceptionLoaded, setTypeList, onCancelSuccess and onDeleteSuccess apply results to the shared
 * lists and refresh layout. Those methods use adapter and refreshLayout without null checks, so
 * bindEvent must have run first.
 */
package app.visits;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.OnlineOrderDetail2Acitivity;
import com.lanvilix.zhenlian.module.visitsonline.OnlineOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;
import app.consult.presenter.PrescriptionOrderPresenter;
import app.dorrevik.ExpressSelectPopup;
import app.session.UserManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ConsultOrderFragment extends XLazyFragment<PrescriptionOrderPresenter> {
    public RecyclerView recyclerView;
    /**
     * Built in bindEvent over whichever of the two order lists applies; it is a raw type so either
     * row type fits this one field.
     */
    public BaseAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * receptionOrders and sharmacyOrders are the very lists handed to the adapters, so the load
     * callbacks change rows by mutating them in place and then notifying the adapter. Only one of
     * the two is used by a given fragment, matching the isOnlineDoctor branch taken in bindEvent.
     */
    public List<ReceptionRootBean.ListBean> receptionOrders = new ArrayList<>();
    public List<SharmacyOrderListResultBean.ListBean> sharmacyOrders = new ArrayList<>();

    /**
     * Read from the arguments in initData and passed on every load. It also decides which load
     * callback posts the total event (2 for pharmacy, 1 for reception) and whether express types
     * are fetched (0, 2 or 3).
     */
    public int functionType = 0;

    //物流
    public ExpressSelectPopup typePicker;
    /**
     * Filled in place by setTypeList and handed to the picker each time it opens; while it is
     * empty the deliver button opens nothing.
     */
    public List<TypeInfo> typeList = new ArrayList<>();

    //プログレスDialog
    public MaterialDialog loadingDialog;

    /**
     * The value is stored under the key "function" that initData reads back. initData calls
     * getArguments() without a null check, so the fragment must be created through this method.
     */
    public static ConsultOrderFragment newInstance(int functionType) {
        ConsultOrderFragment fragment = new ConsultOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", functionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }

    @Override
    public PrescriptionOrderPresenter newP() {
        return new PrescriptionOrderPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The user role fixes which list and adapter this fragment uses; loadOrders checks the
        // same role, so results always land in the list this adapter shows.
        if (UserManager.getInstance().isOnlineDoctor()) {
            initSharmacyList();
        } else {
            initReceptionList();
        }
        initRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The default of 0 applies only when the key is missing from the arguments.
        functionType = getArguments().getInt("function", 0);
        //プログレスダイアログ
        loadingDialog = AppUtils2.buildSimpleDialog(mActivity, "\u8bf7\u7a0d\u7b49", "\u52a0\u8f7d\u4e2d...");
        loadOrders(true);

        //获取快递公司列表
        if (functionType == 3 || functionType == 2 || functionType == 0) {
            // The fetched express types reach the deliver-goods picker through setTypeList.
            getP().loadExpressTypes();
        }
    }

    /**
     * 显示加载
     */
    public void showLoading(){
        loadingDialog.show();
    }

    /**
     * 关闭加载
     */
    public void hideLoading(){
        loadingDialog.dismiss();
        loadingDialog.hide();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initRefresh() {
        // Pull to refresh asks for the first page again (true); load-more asks for the next page
        // (false).
        refreshLayout = rootView.findViewById(R.id.refresh);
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
        // With auto load-more on, scrolling to the end starts the next-page load without a further
        // pull.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    private void initSharmacyList() {
        recyclerView = rootView.findViewById(R.id.rv_live);
        adapter = new BaseAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_online_order, sharmacyOrders) {
            @Override
            public void convert(BaseViewHolder helper, SharmacyOrderListResultBean.ListBean item) {
                helper.setText(R.id.tv_tips, item.getCreateTime());
                helper.setText(R.id.tv_name, item.getPatientName());
                helper.setText(R.id.tv_state_order, item.getOrderStatusStr());
                helper.setText(R.id.tv_order_num, "\u8ba2\u5355\u53f7\uff1a" + item.getId());
                helper.setText(R.id.tv_num, "\u5171" + item.getGoodsCount() + "\u4ef6\uff0c\u8ba2\u5355\u91d1\u989d\uff1a");
                // The shown amount is totalPrice plus consultation, summed first and then passed
                // to roundHalfUp with 2 decimal places.
                helper.setText(R.id.tv_price, "\uffe5" + AppUtils2.roundHalfUp(item.getTotalPrice() + item.getConsultation(), 2));
                //订单佣金
                TextView tv_order_commission = helper.getView(R.id.tv_order_commission);
                // Reset to GONE on every bind because row views are recycled; without the reset, a
                // commission label from an earlier row could stay visible. It is shown only for a
                // commission above 0, so 0 or a negative value keeps it hidden.
                tv_order_commission.setVisibility(View.GONE);
                if (item.getCommission() > 0) {
                    tv_order_commission.setVisibility(View.VISIBLE);
                    tv_order_commission.setText(String.format("\u8ba2\u5355\u4f63\u91d1 \uff1a\uffe5%s", MoneyFormatter.format(item.getCommission())));
                }
                //订单完成
                if (item.getOrderStatus() == 5) {
                    helper.getView(R.id.ll_success).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_success).setVisibility(View.GONE);
                }
                // Each visibility is set in both branches for the same recycling reason: the
                // cancel button follows isRem == 1, the deliver button follows orderStatus == 1,
                // and orderStatus 5 shows the ll_success block.
                if (item.getIsRem() == 1) {
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
                }
                if (item.getOrderStatus() == 1) {
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.GONE);
                }
                // Registering these ids routes taps on them to the item-child listener below,
                // which tells them apart by view id.
                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.tv_deliver_goods);
                helper.addOnClickListener(R.id.tv_cancel_order);
                helper.addOnClickListener(R.id.tv_detail);
                helper.addOnClickListener(R.id.item_content);
            }
        };
        AppUtils2.setEmptyView(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // A tap for which AppUtils2.isFastClick() returns true is dropped before the list
                // is read or any dialog is built.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                // position indexes the same list the adapter shows, so it selects the tapped
                // order.
                final SharmacyOrderListResultBean.ListBean item = sharmacyOrders.get(position);
                switch (view.getId()) {
                    case R.id.item_content:
                    case R.id.tv_detail:
                        // The row body and the detail button both open the detail screen directly,
                        // passing the row item.
                        OnlineOrderDetail2Acitivity.launch(mActivity, item);
                        break;
                    case R.id.iv_delete:
                        MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "\u5220\u9664", "\u786e\u8ba4\u5220\u9664\u8fd9\u4e2a\u8ba2\u5355\u561b\uff1f",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            ToastUtils.show(mActivity, "\u5220\u9664\u6210\u529f\uff01");
                                            // position is captured so onDeleteSuccess can later
                                            // remove that same row through adapter.remove.
                                            getP().deleteOrder(item.getId(), position);
                                        }
                                    }
                                });
                        dialog.show();
                        break;
                    case R.id.tv_deliver_goods:
                        // The popup receives the order id as its shipment id; choosing an express
                        // type reloads the first page through the listener set in showTypePicker.
                        showTypePicker("\u586b\u5199\u5feb\u9012\u4fe1\u606f", typeList, item.getId());
                        break;
                    case R.id.tv_cancel_order:
                        MaterialDialog cancelDialog = AppUtils2.buildDialog(mActivity, "\u53d6\u6d88", "\u786e\u8ba4\u53d6\u6d88\u8fd9\u4e2a\u8ba2\u5355\u561b\uff1f",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            // Only the positive button sends the cancel request;
                                            // the list itself is refreshed later by
                                            // onCancelSuccess.
                                            getP().cancelOrder(item.getId());
                                        }
                                    }
                                });
                        cancelDialog.show();
                        break;
                }
            }
        });
    }

    private void initReceptionList() {
        recyclerView = rootView.findViewById(R.id.rv_live);
        adapter = new BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder>(R.layout.item_visits_online_order, receptionOrders) {
            @Override
            public void convert(BaseViewHolder helper, ReceptionRootBean.ListBean item) {
                helper.setText(R.id.tv_tips, item.getCreateTime());
                // Same row layout and rules as the pharmacy list, but the name comes from
                // getUserName and the amount from getTotalMoney plus consultation.
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setText(R.id.tv_state_order, item.getOrderStatusStr());
                helper.setText(R.id.tv_order_num, "\u8ba2\u5355\u53f7\uff1a" + item.getId());
                helper.setText(R.id.tv_num, "\u5171" + item.getGoodsCount() + "\u4ef6\uff0c\u8ba2\u5355\u91d1\u989d\uff1a");
                helper.setText(R.id.tv_price, "\uffe5" + AppUtils2.roundHalfUp(item.getTotalMoney() + item.getConsultation(), 2));
                //订单佣金
                TextView tv_order_commission = helper.getView(R.id.tv_order_commission);
                tv_order_commission.setVisibility(View.GONE);
                if (item.getCommission() > 0) {
                    tv_order_commission.setVisibility(View.VISIBLE);
                    tv_order_commission.setText(String.format("\u8ba2\u5355\u4f63\u91d1 \uff1a\uffe5%s", MoneyFormatter.format(item.getCommission())));
                }
                //订单完成
                if (item.getOrderStatus() == 5) {
                    helper.getView(R.id.ll_success).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_success).setVisibility(View.GONE);
                }
                if (item.getIsRem() == 1) {
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
                }
                if (item.getOrderStatus() == 1) {
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.tv_deliver_goods);
                helper.addOnClickListener(R.id.tv_cancel_order);
                helper.addOnClickListener(R.id.tv_detail);
                helper.addOnClickListener(R.id.item_content);
            }
        };
        AppUtils2.setEmptyView(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (AppUtils2.isFastClick()) {
                    return;
                }
                final ReceptionRootBean.ListBean item = receptionOrders.get(position);
                switch (view.getId()) {
                    case R.id.item_content:
                    case R.id.tv_detail:
                        // Unlike the pharmacy list, details are requested from the presenter by
                        // order id instead of opening a screen here; openReceptionDetail is the
                        // method that opens the screen for a reception order.
                        getP().loadOrderDetail(item.getId());
                        break;
                    case R.id.iv_delete:
                        MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "\u5220\u9664", "\u786e\u8ba4\u5220\u9664\u8fd9\u4e2a\u8ba2\u5355\u561b\uff1f",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            ToastUtils.show(mActivity, "\u5220\u9664\u6210\u529f\uff01");
                                            getP().deleteOrder(item.getId(), position);
                                        }
                                    }
                                });
                        dialog.show();
                        break;
                    case R.id.tv_deliver_goods:
                        showTypePicker("\u586b\u5199\u5feb\u9012\u4fe1\u606f", typeList, item.getId());
                        break;
                    case R.id.tv_cancel_order:
                        MaterialDialog cancelDialog = AppUtils2.buildDialog(mActivity, "\u53d6\u6d88", "\u786e\u8ba4\u53d6\u6d88\u8fd9\u4e2a\u8ba2\u5355\u561b\uff1f",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            getP().cancelOrder(item.getId());
                                        }
                                    }
                                });
                        cancelDialog.show();
                        break;
                }
            }
        });
    }

    /**
     * true asks for the first page and false for the next; the role check mirrors bindEvent so the
     * presenter call matches the adapter built there.
     */
    public void loadOrders(boolean refreshBool) {
        if (UserManager.getInstance().isOnlineDoctor()) {
            getP().loadSharmacyOrders(functionType, refreshBool);
        } else {
            getP().loadPrescriptionOrders(functionType, refreshBool);
        }
    }

    /**
     * rootBean.getTotal() is read only when a result is present for type 2.
     */
    public void onSharmacyLoaded(SharmacyOrderListResultBean rootBean, boolean refreshBool) {
        // The event is posted before the list changes, so listeners receive the server total even
        // when the page itself is empty.
        if (functionType == 2 && rootBean != null) {
            AppUtils2.postEvent(new EventCenter<>(557, null, rootBean.getTotal()));
        }
        // A refresh empties the list and re-enables load-more before the response is checked, so a
        // null or empty refresh leaves an empty list.
        if (refreshBool) {
            sharmacyOrders.clear();
            refreshLayout.setNoMoreData(false);
        }

        if (rootBean != null && rootBean.getList() != null
                && rootBean.getList().size() > 0) {
            sharmacyOrders.addAll(rootBean.getList());
            // Example: total 30, 20 already shown, a page of 10 arrives; the size becomes 30 and
            // 30 >= 30, so paging stops on both the adapter and the refresh layout.
            if (sharmacyOrders.size() >= rootBean.getTotal()) {
                adapter.loadMoreEnd();
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // An empty or null page only shows a toast; paging is not ended here, so load-more
            // stays enabled.
            ToastUtils.show(mActivity, "\u6ca1\u6709\u67e5\u8be2\u5230\u76f8\u5173\u4fe1\u606f\uff01");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the pharmacy path, the list is cleared only when data arrives, and an empty refresh
     * response clears it.
     */
    public void onReceptionLoaded(ReceptionRootBean rootBean, boolean refreshBool) {
        // Type 1 posts here the same code-557 event with the total that type 2 posts in
        // onSharmacyLoaded.
        if (functionType == 1 && rootBean != null) {
            AppUtils2.postEvent(new EventCenter<>(557, null, rootBean.getTotal()));
        }

        if (rootBean != null && rootBean.getList() != null
                && rootBean.getList().size() > 0) {
            if (refreshBool) {
                receptionOrders.clear();
                receptionOrders.addAll(rootBean.getList());
                // A refresh with data re-enables load-more without comparing the list against the
                // total.
                refreshLayout.setNoMoreData(false);
            } else {
                // On load-more the size is compared with the total before the new page is added.
                // Example: 20 shown, total 20, another page arrives; 20 >= 20, so paging ends and
                // that page is not appended. With 10 shown and total 20, the page is appended and
                // paging continues.
                if (receptionOrders.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    receptionOrders.addAll(rootBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            if (refreshBool) {
                receptionOrders.clear();
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "\u6ca1\u6709\u67e5\u8be2\u5230\u76f8\u5173\u4fe1\u606f\uff01");
        }
    }

    /**
     * Returns early if initRefresh has not yet assigned refreshLayout; otherwise it closes both
     * the refresh and load-more indicators, passing 1 as the delay.
     */
    public void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    private void showTypePicker(String title, List<TypeInfo> tList, String id) {
        // The popup is created once and reused for every order; its selection listener reloads the
        // first page after an express type is chosen.
        if (typePicker == null) {
            typePicker = new ExpressSelectPopup(mActivity);
            typePicker.setOnSelectListener(new ExpressSelectPopup.ExpressSelectListener() {
                @Override
                public void onItemSelected(int position, TypeInfo bean) {
                    loadOrders(true);
                }
            });
        }
        // With a null or empty type list the popup is not shown, so deliver taps do nothing until
        // setTypeList has supplied types.
        if (tList != null && tList.size() > 0) {
            typePicker.updateTypeList(tList);
            typePicker.setTitle(title);
            typePicker.setShipmentId(id);
            typePicker.showPopupWindow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setTypeList(List<TypeInfo> data) {
        // A null result keeps the previous types; any non-null list replaces them, so an empty
        // list clears them.
        if (data != null) {
            typeList.clear();
            typeList.addAll(data);
        }
    }

    public void onCancelSuccess() {
        // Reloads the first page instead of editing the cancelled row in place.
        loadOrders(true);
        ToastUtils.show(mActivity, "\u53d6\u6d88\u8ba2\u5355\u6210\u529f\uff01");
    }

    public void onDeleteSuccess(int position) {
        // position is the index captured when the delete was confirmed; remove drops that entry
        // from the adapter's data list, the same list object as the order list in use.
        adapter.remove(position);
        ToastUtils.show(mActivity, "\u5220\u9664\u6210\u529f\uff01");
    }

    public void openReceptionDetail(ReceptionRootBean.ListBean rootBean) {
        OnlineOrderDetailAcitivity.startOrderDetail(mActivity, rootBean);
    }
}

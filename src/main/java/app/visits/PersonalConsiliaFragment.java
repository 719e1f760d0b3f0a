/*
 * Lists a patient's case records as paged orders under a patient header, with pull-to-refresh and
 * load-more. newInstance packs a function code and the patient into the arguments. initData fills
 * the header and starts a refresh. The refresh and load-more gestures call loadConsilia with true
 * or false, and the ShopOrderListPresenter passes each result to showConsilia and closes the
 * indicators through finishLoading. Tapping a row opens the record detail screen for that order
 * id.
 */
package app.visits;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.presenter.ShopOrderListPresenter;
import app.image.ImageLoader;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.PersonalConsiliaDetailActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PersonalConsiliaFragment extends XLazyFragment<ShopOrderListPresenter> {

    public ImageView avatarView;
    public TextView nameView,phoneView,addressView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public OnlineResultBean.ListBean.TpatientUserBean patientBean;
    public BaseAdapter consiliaAdapter;
    /**
     * Shared by reference with the adapter; showConsilia mutates it and then notifies the adapter,
     * and the row click reads the order id from it by position.
     */
    public List<OrderResultBean.ListBean> consiliaList = new ArrayList<>();
    public static PersonalConsiliaFragment newInstance(int position, OnlineResultBean.ListBean.TpatientUserBean patient) {
        PersonalConsiliaFragment frg = new PersonalConsiliaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function",position);
        bundle.putParcelable("patient",patient);
        frg.setArguments(bundle);
        return frg;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_consilia;
    }

    @Override
    public ShopOrderListPresenter newP() {
        return new ShopOrderListPresenter();
    }
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Views are looked up here and used by bindEvent and initData, so bindUI has to run before
        // both.
        recyclerView = rootView.findViewById(R.id.rv_live);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nameView = rootView.findViewById(R.id.tv_name);
        phoneView = rootView.findViewById(R.id.tv_phone);
        addressView = rootView.findViewById(R.id.tv_address);
        refreshLayout = rootView.findViewById(R.id.refresh);
        rootView.findViewById(R.id.tv_change).setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // convert only registers item_content as a clickable child; no item fields are bound to
        // the row.
        consiliaAdapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia,consiliaList) {
            @Override
            public void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {
                helper.addOnClickListener(R.id.item_content);

            }
        };
        AppUtils2.setEmptyView(mActivity, consiliaAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // A one-column vertical grid lays the rows out as a plain list.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(consiliaAdapter);
        consiliaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.item_content){
                    // The order id is converted to a string before it is sent; for example, an id
                    // of 42 is sent as "42".
                    startActivity(new Intent(mActivity,PersonalConsiliaDetailActivity.class).putExtra("orderId", String.valueOf(consiliaList.get(position).getId())));
                }
            }
        });
        // A pull-down passes true, so the next result replaces the list; the load-more listener
        // below passes false so results are appended.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadConsilia(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadConsilia(false);
            }
        });
        // Load-more fires automatically when the list is scrolled to its end, without a pull-up.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    public int functionType = 0;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments and the patient are used without null checks, so the fragment must come
        // from newInstance with a patient.
        functionType = getArguments().getInt("function",0);
        patientBean = getArguments().getParcelable("patient");
        nameView.setText(patientBean.getUserName());
        phoneView.setText("(本人)");
        // The age text and the sex are joined with no separator here.
        addressView.setText(AppUtils2.getAgeFromBirthday(patientBean.getBirthday())+patientBean.getSex());
        if (!TextUtils.isEmpty(patientBean.getAvatar())) {
            ImageLoader.loadUrl(avatarView, patientBean.getAvatar());
        } else {
            // A missing avatar falls back to the male placeholder only when the sex is exactly "男"
            // (male); any other value, null included, gets the female placeholder.
            if("男".equals(patientBean.getSex())){
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bmp);
            }else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bmp);

            }

        }
        loadConsilia(true);
    }
    public void loadConsilia(boolean refreshBool){

        // The function code from the arguments selects which orders the presenter queries; the
        // flag tells it whether to start from the first page.
        getP().loadShopOrders(functionType,refreshBool);
    }
    /**
     * Refresh replaces the list and re-opens load-more. On load-more, once the list already holds
     * total items (size >= total), the end of data is marked instead of appending; otherwise the
     * page is appended. A null or empty result clears the list on refresh and shows a toast; on
     * load-more it only ends paging.
     */
    public void showConsilia(OrderResultBean rootBean, boolean refreshBool){
        if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0 ){
            if(refreshBool){
                consiliaList.clear();
                consiliaList.addAll(rootBean.getList());
                refreshLayout.setNoMoreData(false);
            }else {
                // Example: with 20 items held and a total of 20, paging is ended and the page is
                // dropped; with 10 held and a total of 25, the page is appended.
                if(consiliaList.size() >= rootBean.getTotal()){
                    consiliaAdapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    consiliaList.addAll(rootBean.getList());
                }
            }
            consiliaAdapter.notifyDataSetChanged();
        }else {
            // An empty load-more page keeps the existing rows and only ends paging, so the toast
            // shows only after an empty refresh.
            if(!refreshBool){
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            consiliaList.clear();
            consiliaAdapter.notifyDataSetChanged();
            ToastUtils.show(mActivity,"没有查询到相关信息！");
        }
    }
    /**
     * Can be reached before bindUI has assigned refreshLayout, hence the null guard; both
     * indicators are closed after a delay of 1 ms, whichever gesture started the load.
     */
    public void finishLoading() {
        if(refreshLayout == null){
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }
    /**
     * Only calls super; this fragment starts no activity for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

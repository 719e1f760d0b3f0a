/*
 * Shows the draft orders for the user's org id and lets the user pick one to add. init sets the
 * title, builds the adapter and list, then requests drafts through ApiRepository, and the reply
 * replaces the list contents through showDrafts. Row taps go to ItemChildClickListener, which
 * updates the adapter's selected position or starts a delete, and the tv_check button posts the
 * selected draft as an event and closes the screen.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.adapter.PopupMenuAdapter;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyDraftOrder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.net.ApiObserver;
import app.api.ApiRepository;
import app.session.UserManager;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDraftActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Public so that ItemChildClickListener and DeleteDraftCallback can reach the selection and
     * remove rows.
     */
    public PopupMenuAdapter adapter;
    /**
     * Starts empty so the adapter built in initAdapter has a list before any reply arrives.
     */
    public List<OrderBean> orders = new ArrayList<>();

    private RecyclerView recyclerView;

    // Lets the listener classes of this screen reach the inherited context.
    public static Context contextOf(SelectDraftActivity activity) {
        return activity.mContext;
    }

    /**
     * Replaces both this field and the adapter's data with the reply list, then notifies the
     * adapter so every row is rebound.
     */
    public void showDrafts(List<OrderBean> list) {
        orders = list;
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        adapter = new PopupMenuAdapter(R.layout.item_popup_menu,orders);
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        recyclerView = findViewById(R.id.recyclerView);

        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.default_line_color)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        findViewById(R.id.tv_check).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_check) {
            // Accepts only positions from 0 to size minus one: with three drafts, position 2
            // passes, while 3 or any negative value shows the hint toast and keeps the screen
            // open.
            if(adapter.getSelectedPosition() < 0 || adapter.getSelectedPosition() >= adapter.getData().size()){
                ToastUtils.showToast(mContext, "请选择需要添加的草稿");
                return ;
            }
            OrderBean orderBean = adapter.getData().get(adapter.getSelectedPosition());
            // The event carries code 512 and the chosen OrderBean to its receivers; finish then
            // closes this screen.
            AppUtils2.postEvent(new EventCenter<>(512, orderBean));
            ToastUtils.showSuccessToast(mContext, "添加草稿成功！");
            finish();
        }
    }

    @Override
    public int getView() {
        return R.layout.view_popup_menu;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("草稿列表");
        // initAdapter must run before the request, because showDrafts writes to the adapter when
        // the reply arrives.
        initAdapter();
        ApiRepository.getInstance().loadDraftOrders(new ReqBodyDraftOrder(10,
                UserManager.getInstance().getUserInfo().getOrgId()), new ApiObserver<List<OrderBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<OrderBean> o) {
                showDrafts(o);
            }
        });
    }
}

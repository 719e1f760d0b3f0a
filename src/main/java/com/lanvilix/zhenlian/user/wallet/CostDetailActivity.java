/*
 * Shows a vertical list of balance records under a title picked by the launch intent. createIntent
 * stores a fromType extra, and init reads it: 1 gives the cost-detail title and any other value
 * the today-list title. init creates an empty record list, passes it to the adapter with an empty
 * view, and attaches the adapter to the RecyclerView with a line-coloured divider decoration.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.adapter.CostDetailAdapter;
import com.lanvilix.zhenlian.user.wallet.bean.BalanceStream;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.session.UserManager;
import app.util2.AppUtils2;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CostDetailActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    private ApiRepository apiService;
    private CostDetailAdapter adapter;
    /**
     * Created in init and given to the adapter, so records added to this list appear after the
     * adapter is notified.
     */
    private List<BalanceStream> balanceStreams;
    @BindView(R.id.recycle)
    public RecyclerView recycle;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @Override
    public int getView() {
        return R.layout.activity_cost_detail;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    /**
     * Pass 1 for the cost-detail title; any other number selects the today-list title.
     */
    public static Intent createIntent(Context context, int fromType) {
        Intent intent = new Intent(context, CostDetailActivity.class);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    @Override
    public void init() {
        // Defaults to 1 when the extra is absent, so an intent built without createIntent shows
        // the cost-detail title.
        int fromType = getIntent().getIntExtra("fromType", 1);
        if (fromType == 1) {
            mTvTitle.setText(R.string.money_cost_detail);
        } else {
            mTvTitle.setText(R.string.today_list);
        }
        apiService = ApiRepository.getInstance();
        balanceStreams = new ArrayList<>();
        initView();
        adapter = new CostDetailAdapter(R.layout.costdetail_recycle_item, balanceStreams);
        // Registers the adapter's empty view, which is what appears while the list has no records.
        AppUtils2.setEmptyView(this, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(layoutManager);
        recycle.addItemDecoration(new DeflateItemDecoration(
                32, 1, AppUtils2.getColor2(this, R.color.default_line_color)));
        recycle.setAdapter(adapter);
    }


    public void initView() {
        UserManager dataUtils = UserManager.getInstance();
    }
}

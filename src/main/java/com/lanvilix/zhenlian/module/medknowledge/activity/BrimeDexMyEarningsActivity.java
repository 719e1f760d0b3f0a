/*
 * Lists the knowledge account's entries. init sets the title, builds an adapter over the entries
 * list and starts loadEntries, whose callback refills that same list and then tells the adapter.
 * The adapter holds the list object itself, so entries must be cleared and refilled, never
 * replaced by a new list. Only one request is made, with no further paging.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.medknowledge.bean.AccountListDataBean;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiRepository;
import app.util2.AppUtils2;
import app.util2.JsonUtils;

/**
 * 我的收益：知识服务账户的收入与提现明细。
 */
public class BrimeDexMyEarningsActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public BaseAdapter<AccountListDataBean.ListBean, BaseViewHolder> adapter;
    /**
     * The adapter's backing list. Changes show on screen only after notifyDataSetChanged.
     */
    public List<AccountListDataBean.ListBean> entries = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_brimedex_my_earnings;
    }

    @Override
    public Toolbar getToolbar() {
        return (AutoToolbar) findViewById(R.id.tool_bar);
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的收益");
        recyclerView = (RecyclerView) findViewById(R.id.rv_live);
        adapter = new BaseAdapter<AccountListDataBean.ListBean, BaseViewHolder>(R.layout.item_brimedex_earnings, entries) {
            @Override
            public void convert(BaseViewHolder helper, AccountListDataBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getDesc());
                helper.setText(R.id.tv_time, item.getCreateTime());
                // money is a double formatted by AppUtils2.formatNumber; the time string is shown
                // as received.
                helper.setText(R.id.tv_money, AppUtils2.formatNumber(item.getMoney()));
            }
        };
        // The empty view is set before any data arrives, so a load that never delivers rows shows
        // it instead of a blank list.
        AppUtils2.setEmptyView(mContext, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        loadEntries();
    }

    public void loadEntries() {
        HashMap<String, String> parms = new HashMap<>();
        // Asks for page 1 with a size of 100, so any entries past the hundredth are never fetched.
        parms.put("pageNo", "1");
        parms.put("pageSize", "100");
        ApiRepository.getInstance().getWithParams("https://api.clinic.example/sharetest/mine/account/list", parms,
                new BaseObserverMK<String>(mActivity) {
                    @Override
                    public void onHandleSuccess(String rootStr) {
                        // Clearing first means an empty body, a null parse result or a null list
                        // leaves zero rows rather than the previous results, and the empty view
                        // then shows.
                        entries.clear();
                        if (!TextUtils.isEmpty(rootStr)) {
                            AccountListDataBean page = JsonUtils.fromJson(rootStr, AccountListDataBean.class);
                            if (page != null && page.getList() != null) {
                                entries.addAll(page.getList());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}

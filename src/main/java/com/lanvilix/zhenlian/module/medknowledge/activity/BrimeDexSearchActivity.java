/*
 * A keyword search screen over a paged content list. The user types in et_search and taps
 * tv_search or presses Enter; doSearch stores the text in keyWord and starts the
 * SmartRefreshLayout refresh, whose listener calls loadData(true), while pulling up calls
 * loadData(false) for the next page. requestList posts keyWord, pageNo and a page size of 10,
 * parses the reply into ContentDataBean and passes it to showSearchResult, which replaces or
 * extends dataList. dataList is the list the adapter was built over, so changing it and notifying
 * the adapter redraws the rows. keyWord and pageNo are state shared by the listeners, the request
 * and the result handler.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.medknowledge.adapter.BrimeDexShowAdapter;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.medknowledge.bean.ContentDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.api.ApiRepository;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class BrimeDexSearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_search)
    public TextView tv_search;
    @BindView(R.id.tv_reset)
    public TextView tv_reset;

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Built over dataList in initAdapter, so any change to dataList must be followed by a notify
     * call before it shows. The text watcher and the reset button both dereference it.
     */
    public BaseAdapter adapter;
    /**
     * The 1-based page last requested. It is reset to 1 on a refresh and incremented on each
     * load-more before the request is sent.
     */
    public int pageNo = 1;
    public List<ContentDataBean.ListBean> dataList = new ArrayList<>();
    /**
     * The last submitted search text. While it is empty, loadData refuses to send any request.
     */
    public String keyWord = "";

    @Override
    public int getView() {
        return R.layout.activity_brimedex_search;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                statusBarColor(R.color.red_brimedex).
                keyboardEnable(true).
                init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(this.mContext, BrimeDexSearchActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this.mContext, BrimeDexSearchActivity.class.getCanonicalName());
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // initView must run before addSearchWatcher and applySearchText, because the watcher fired
        // by setText reads adapter.getEmptyView().
        initListeners();
        initView();
        addSearchWatcher();
        // keyWord is still empty here, so setText("") fires the watcher and hides the no-data view
        // until a search has actually returned.
        applySearchText(true);
    }

    private void addSearchWatcher() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides the no-data layout. Only showSearchResult makes it
                // visible again.
                if ("".equals(s.toString())) {
                    adapter.getEmptyView().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Writes keyWord back into the field. With an empty keyWord this trips the watcher above.
     */
    private void applySearchText(boolean bool) {

        et_search.setText(keyWord);
    }

    public void initListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text first fires the watcher and hides the empty view. Clearing
                // keyWord means any later pull gestures are stopped by loadData's guard.
                et_search.setText("");
                keyWord = "";
                dataList.clear();
                adapter.notifyDataSetChanged();
                applySearchText(true);
            }
        });
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_search.setCursorVisible(true);
                // Returning false lets the EditText still handle the touch itself, for focus and
                // the keyboard.
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车键抬起时执行搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    doSearch();
                }
                // Returning false leaves the key event to the EditText's normal handling.
                return false;
            }
        });
    }

    public void doSearch() {
        AppUtils2.hideKeyboardFromFocus(mActivity);
        // The text is taken as typed. An empty keyword shows a toast but still starts autoRefresh,
        // and loadData then shows its own message and ends the refresh.
        keyWord = et_search.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showToast(mContext, "请输入搜索关键字");
        }
        refresh.autoRefresh();
        applySearchText(false);
    }

    public void initView() {
        initAdapter();
    }

    public void initAdapter() {
        //界面展示所以是list
        adapter = new BrimeDexShowAdapter(mActivity, R.layout.item_brimedex, dataList);
        // Supplies the layout the adapter shows when dataList is empty; the watcher and
        // showSearchResult toggle its visibility.
        AppUtils2.setEmptyViewRes(mContext, adapter, R.layout.no_data_brimedex_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DeflateItemDecoration divider = new DeflateItemDecoration(1
                , 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
    }

    public void loadData(boolean refreshBool) {
        // Both finish calls are made because this can be reached from either a refresh or a
        // load-more, and whichever one is running must stop its spinner.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showMessage(this.mContext, "请输入您要搜索的内容！");
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        requestList(keyWord, refreshBool);
    }

    public void requestList(String keyWord, boolean refreshBool) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("keyWord", keyWord);
        // pageNo is advanced before the reply arrives. For example, a search requests page 1, and
        // two load-mores then request pages 2 and 3.
        pageNo = refreshBool ? 1 : pageNo + 1;
        parms.put("pageNo", String.valueOf(pageNo));
        parms.put("pageSize", "10");
        ApiRepository.getInstance().
                postJsonWithSource("https://content.example/sharetest/sdk/content/list", parms, new BaseObserverMK<String>(mActivity) {
                    @Override
                    public void onHandleSuccess(String rootStr) {
                        // An empty body skips showSearchResult entirely; only onEndNetwork then
                        // stops the spinner.
                        if (!TextUtils.isEmpty(rootStr)) {
                            ContentDataBean contentDataBean = JsonUtils.fromJson(rootStr, ContentDataBean.class);
                            showSearchResult(contentDataBean, refreshBool);
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Runs after the request ends, so the refresh or load-more indicator stops
                        // on both success and failure.
                        resetRefreshState();
                    }
                });
    }

    /**
     * Decides, from refreshBool and the server's total, whether to replace or append rows and
     * whether load-more stays available.
     */
    private void showSearchResult(ContentDataBean rootBean, boolean refreshBool) {
        // Shown from here on, so an empty dataList after a real search displays the no-data
        // layout.
        adapter.getEmptyView().setVisibility(View.VISIBLE);
        // An empty page on a refresh wipes the previous results. On a load-more it keeps them.
        // Either way, further loading is switched off.
        if (rootBean == null || rootBean.getList().isEmpty()) {
            if (refreshBool) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.loadMoreEnd();
            refresh.finishLoadMoreWithNoMoreData();
            ToastUtils.showMessage(this.mContext, "没有查询到相关信息！");
            return;
        }
        if (refreshBool) {
            dataList.clear();
            dataList.addAll(rootBean.getList());
            refresh.setNoMoreData(false);
            adapter.notifyDataSetChanged();
            // The total is checked after this page is added. For example, with a total of 8, the
            // first page of 8 gives 8 >= 8 and load-more is ended at once; with a total of 25, 10
            // < 25 keeps it on.
            if (dataList.size() >= rootBean.getTotal()) {//加载全部了
                adapter.loadMoreEnd();
                refresh.setNoMoreData(true);
                refresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            int startPosition = dataList.size();//实际刷新数量从该位置之后开始
            // Here the total is compared with the count before this page is appended. So a page
            // that reaches the total is still added, and the end is flagged by the next load-more.
            if (dataList.size() >= rootBean.getTotal()) {//加载全部了
                adapter.loadMoreEnd();
                refresh.setNoMoreData(true);
                refresh.finishLoadMoreWithNoMoreData();
            } else {
                dataList.addAll(rootBean.getList());
                // Only the rows from startPosition onward are announced, so existing rows are not
                // rebound.
                adapter.notifyItemRangeInserted(startPosition, rootBean.getList().size());
            }
        }
    }

    private void resetRefreshState() {
        // refresh is nulled by the view binding's unbind, so a reply that arrives after that must
        // not touch it.
        if (refresh == null) {
            return;
        }
        // Both are finished after 1 ms, because only one of the two gestures can be active.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

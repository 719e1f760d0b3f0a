/*
 * Runs a search screen: the user types a keyword or taps a saved or popular one, and doSearch adds
 * it to a newest-first history of at most ten terms before opening MedListFragment with a
 * ReqBodyMedList carrying the keyword. init builds every adapter before anything fills it, then
 * loads the history from DiskCache and fetches hot keywords from the "home_keyword" type list. The
 * history stays in memory while the screen is open and is written back under the same cache key in
 * onDestroy; the delete button removes that key at once. A paged course list filtered by the same
 * keyword is wired to the refresh layout through loadVideoCourses, whose rows show a price state
 * worked out from each course's charge, pay and VIP price fields.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoSearchResultBean;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;

import app.alraria.MedListFragment;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.HighlightUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;
import app.session.UserManager;
import app.net.ApiObserver;
import app.api.ApiRepository;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class AlraRiaSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_search)
    public TextView tv_search;
    /**
     * 热门关键字相关
     */
    @BindView(R.id.rv_search_hot_history)
    public RecyclerView rv_search_hot_history;
    /**
     * Built in initHotKeywordList over the hotWords list object itself, so hotWords is edited in
     * place rather than reassigned.
     */
    public BaseAdapter hotKeywordAdapter;
    public List<TypeInfo> hotWords = new ArrayList<>();

    /**
     * 搜索记录相关
     */
    @BindView(R.id.ll_search_history)
    public LinearLayout ll_search_history;
    @BindView(R.id.rv_search_history)
    public RecyclerView rv_search_history;
    @BindView(R.id.tv_reset)
    public TextView tv_reset;
    @BindView(R.id.ll_del_search_history)
    public LinearLayout ll_del_search_history;
    public BaseAdapter historyAdapter;
    /**
     * Replaced by the cached list in loadSearchHistory; doSearch, the delete button and onDestroy
     * all work on whatever list this field holds at that time.
     */
    public List<String> historyWords = new ArrayList<>();
    /**
     * 课程相关
     */
    //列表相关
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    /**
     * Pull-to-refresh and load-more are both switched off in initListeners; its two listeners call
     * loadVideoCourses with true and false respectively.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    //直播列表recycleView
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    /**
     * Last page requested for the course list; set back to 1 when a refresh response arrives and
     * pre-incremented for each load-more.
     */
    public int pageNo = 1;
    public BaseAdapter videoAdapter;
    public List<VideoCourseInfo> videoCourses = new ArrayList<>();

    /**
     * Current search term, shared by the search box, the highlight in course titles and
     * loadVideoCourses; an empty value stops both doSearch and loadVideoCourses.
     */
    public String keyword = "";
    /**
     * Derived from courseType in loadVideoCourses before each request: 2 gives "2", 1 gives "1",
     * and 0 gives "0" on refresh but "1" on load-more; any other courseType leaves the previous
     * value.
     */
    public String searchType = "";
    //搜索类型，决定请求中的 searchType 参数
    public int courseType = 0;
    @Override
    public int getView() {
        return R.layout.activity_alraria_search;
    }

    @Override
    public boolean onImmersionBar() {
        // keyboardEnable lets ImmersionBar adjust the layout when the soft keyboard opens.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.green_bg_t).keyboardEnable(true).init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so start and end calls always
        // match.
        PageTracker.onPageStart(mContext, "AlraRiaSearchActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "AlraRiaSearchActivity");
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar is supplied; iv_back gives the back action instead.
        return null;
    }

    @Override
    public void init() {
        // Order matters: initView creates videoAdapter, which the reset button uses;
        // initHistoryList must run before loadSearchHistory calls setNewData on historyAdapter;
        // and initHotKeywordList must run before the hot-keyword response notifies its adapter.
        initListeners();
        initView();
        initHistoryList();//初始化历史搜索
        initHotKeywordList();
        loadSearchHistory();//加载历史搜索记录
        refreshSearchView(true);
    }

    private void loadSearchHistory() {
        List<String> list = DiskCache.getInstance(mContext).getStringList("med_store_search_history_words");
        // The field is reassigned to the loaded list before the adapter gets it, so later edits
        // and the save in onDestroy use the loaded list rather than the empty one created with the
        // field.
        historyWords = list;
        historyAdapter.setNewData(list);

        // Hot keywords are requested once per init, after the history has been set.
        loadHotKeywords();//加载热门搜索关键字
    }

    private void refreshSearchView(boolean showSearchEdit) {
        // Writes keyword back into the box; on the first call from init keyword is still empty, so
        // the box is cleared.
        et_search.setText(keyword);
        if (showSearchEdit) {//加载搜索界面
            ll_search_history.setVisibility(View.VISIBLE);//搜索历史
            // The clear-history button shows only when there is something to clear.
            if (historyWords.isEmpty()) {
                ll_del_search_history.setVisibility(View.GONE);
            } else {
                ll_del_search_history.setVisibility(View.VISIBLE);
            }
            historyAdapter.notifyDataSetChanged();
        } else {//加载课程列表
            ll_search_history.setVisibility(View.GONE);//搜索历史
        }
    }


    public void initListeners() {
        // With both gestures off, dragging the list does not call loadVideoCourses; the listeners
        // below act only once these are enabled.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadVideoCourses(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadVideoCourses(false);
            }
        });
        iv_back.setOnClickListener(v -> {
            AlraRiaSearchActivity.this.finish();
        });
        tv_search.setOnClickListener(v -> {
            doSearch();
        });
        tv_reset.setOnClickListener(v -> {
            // Clears both the box and keyword, empties the course list and brings the history
            // panel back.
            et_search.setText("");
            keyword = "";
            videoCourses.clear();
            videoAdapter.notifyDataSetChanged();
            refreshSearchView(true);
        });
        ll_del_search_history.setOnClickListener(v -> {
            historyWords.clear();
            historyAdapter.notifyDataSetChanged();
            // Additions are saved only in onDestroy, but clearing removes the cache key
            // immediately.
            DiskCache.getInstance(mContext).remove("med_store_search_history_words");
            ll_del_search_history.setVisibility(View.GONE);
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, so focus and the
                // keyboard behave as usual after the cursor is shown.
                et_search.setCursorVisible(true);
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP triggers, so one Enter press, which also sends an ACTION_DOWN,
                // searches once; returning false passes the key event on to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    doSearch();
                }
                return false;
            }
        });
    }

    public void doSearch() {
        AppUtils2.hideKeyboard(mActivity);
        // Read from the box, not from the keyword field, so callers that pick a word must set the
        // box text first. Whitespace-only text is not empty and passes through unchanged.
        keyword = et_search.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            // A repeated term is neither added again nor moved to the front.
            if (!historyWords.contains(keyword)) {
                historyWords.add(0, keyword);
                // Newest first, capped at ten: with ten entries, adding one makes eleven and index
                // 10, the oldest, is dropped.
                if (historyWords.size() > 10) {
                    historyWords.remove(10);
                }
            }
            ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
            reqBodyMedList.keyword = keyword;
            // This screen loads no results itself on this path; the keyword is handed to
            // MedListFragment.startMedList.
            MedListFragment.startMedList(mActivity,0,reqBodyMedList);
        } else {
            ToastUtils.showToast(mContext, "请输入搜索关键字");
        }
    }

    /**
     * 加载热门关键字
     */
    private void loadHotKeywords() {
        ApiRepository.getInstance().getTypeList("home_keyword", new ApiObserver<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> data) {
                // A null or empty response keeps the previous hot words; the adapter is refreshed
                // either way.
                if (data != null && !data.isEmpty()) {
                    hotWords.clear();
                    hotWords.addAll(data);
                }
                hotKeywordAdapter.notifyDataSetChanged();
            }
        });
    }

    public void initHotKeywordList() {
        hotKeywordAdapter = new BaseAdapter<TypeInfo, BaseViewHolder>(R.layout.item_text_wrap, hotWords) {
            @Override
            public void convert(BaseViewHolder helper, TypeInfo bean) {
                TextView tvName = helper.getView(R.id.price);
                tvName.setText(bean.getOptionName());
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                tvName.setBackgroundResource(R.drawable.bg_shape_gray_5);
                // The click is registered on the row root so the listener below can pick it out by
                // view id.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        final FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_search_hot_history.setLayoutManager(flowLayoutManager);
        rv_search_hot_history.setAdapter(hotKeywordAdapter);
        hotKeywordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // The box text is set before doSearch because doSearch reads the term from
                        // the box, not from keyword.
                        keyword = hotWords.get(position).getOptionName();
                        et_search.setText(keyword);
                        doSearch();
                        break;
                }
            }
        });
    }

    public void initHistoryList() {
        historyAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_text_wrap, historyWords) {
            @Override
            public void convert(BaseViewHolder helper, String bean) {
                TextView tvName = helper.getView(R.id.price);
                tvName.setText(bean);
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                tvName.setBackgroundResource(R.drawable.bg_shape_gray_5);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        // The shared empty view shows while there is no history.
        AppUtils2.setEmptyView(mContext, historyAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        final FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_search_history.setLayoutManager(flowLayoutManager);
        rv_search_history.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // As with hot keywords, the box text must match before doSearch reads it.
                        keyword = historyWords.get(position);
                        et_search.setText(keyword);
                        doSearch();
                        break;
                }
            }
        });

        historyAdapter.notifyDataSetChanged();
    }

    public void initView() {
        initVideoList();
    }

    /*
    视频列表
     */
    public void initVideoList() {
        videoAdapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_study_video_pay, videoCourses) {
            @Override
            public void convert(BaseViewHolder helper, VideoCourseInfo videoBean) {
                ImageView mImageView = helper.getView(R.id.iv_thumb);
                // The thumbnail loads only when a URL exists; a missing title shows "未知", and the
                // keyword is highlighted in the title in the main color.
                if (!TextUtils.isEmpty(videoBean.getThumb()))
                    AppUtils2.loadImageDefault(mContext, mImageView, videoBean.getThumb());
                String title;
                if (TextUtils.isEmpty(videoBean.getTitle())) {
                    title = "未知";
                } else {
                    title = videoBean.getTitle();
                }
                helper.setText(R.id.tv_title, HighlightUtils.highlight(AppUtils2.getColor2(mContext, R.color.main_color),
                        title, keyword));
                helper.setText(R.id.tv_content, videoBean.getSubheading());//副标题
                helper.setText(R.id.tv_course_count, "共" + videoBean.getVideoCount() + "集");//集数

                // Rows are recycled, so the branches below set the visibility of each price view
                // they touch; tv_price is made visible first so a row that hid it before shows it
                // again.
                TextView tv_price = helper.getView(R.id.tv_author);//用来表示价格状态：免费、需要购买、已购买
                tv_price.setVisibility(View.VISIBLE);
                TextView tv_orgin_price = helper.getView(R.id.tv_orgin_price);
                TextView tv_vip_logo = helper.getView(R.id.tv_vip_logo);
                TextView tv_on_sale = helper.getView(R.id.tv_on_sale);

                // setFlags replaces the whole flag set, so anti-aliasing is turned back on right
                // after the strike-through is set.
                tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_orgin_price.getPaint().setAntiAlias(true);

                // isCharge up to 1 shows "免费". When isCharge is exactly 1 the row also shows the
                // VIP badge and a "免费" tag: with no member info the price goes in tv_price,
                // otherwise tv_price is hidden and the price appears struck through.
                if (videoBean.getIsCharge() <= 1) {//非收费课程
                    tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    tv_price.setText("免费");
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                    if (videoBean.getIsCharge() == 1) {
                        if (UserManager.getInstance().getMemberInfo() == null) {
                            tv_price.setVisibility(View.VISIBLE);
                            tv_price.setText("￥"+String.valueOf(videoBean.getVideoPrice()));
                            tv_orgin_price.setVisibility(View.GONE);
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        } else {
                            tv_price.setVisibility(View.GONE);
                            tv_orgin_price.setVisibility(View.VISIBLE);
                            tv_orgin_price.setText("￥"+String.valueOf(videoBean.getVideoPrice()));
                            tv_vip_logo.setVisibility(View.VISIBLE);
                            tv_on_sale.setVisibility(View.VISIBLE);
                            tv_on_sale.setText("免费");
                        }
                    }
                }
                // Charged and not bought: the original price is shown struck through, with no
                // decimal part when whole, so 30.0 prints "￥30" and 29.9 stays "￥29.9"; tv_price
                // turns red.
                if (videoBean.getIsCharge() > 1 && videoBean.getIsPay() != 1) {//收费课程 // VIP价格 vs 单买价，取VIP 与 单买均存在；
                    StringBuffer vipPrice = new StringBuffer("￥");
                    vipPrice.append(videoBean.getVideoPrice() % 1 == 0 ? String.valueOf((int) videoBean.getVideoPrice()) : String.valueOf(videoBean.getVideoPrice()));
                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_orgin_price.setText(vipPrice);
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);
                    tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.red));
                    //VIP折扣价
                    if (videoBean.getVideoPrice() == videoBean.getVideoVipPrice()) {//原价=VIP价，5折
                        tv_price.setText("￥" + String.valueOf(AppUtils2.roundHalfUp(videoBean.getVideoPrice() / 2.0, 2)));//保留两位小数
                        tv_on_sale.setText("5折起");
                    } else {//原价不等于VIP价，取VIP价
                        String vipPriceStr = (videoBean.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) videoBean.getVideoVipPrice()) : String.valueOf(videoBean.getVideoVipPrice()));
                        tv_price.setText("￥" + vipPriceStr);
                        tv_on_sale.setText("");
                    }
                    // A VIP price of zero overrides both cases above: tv_price is hidden and the
                    // original price is printed with plain String.valueOf, so 30.0 shows as
                    // "￥30.0", next to the "免费" tag.
                    if (videoBean.getVideoVipPrice() == 0) {
                        tv_price.setVisibility(View.GONE);
                        tv_orgin_price.setVisibility(View.VISIBLE);
                        tv_orgin_price.setText("￥"+String.valueOf(videoBean.getVideoPrice()));
                        tv_vip_logo.setVisibility(View.VISIBLE);
                        tv_on_sale.setVisibility(View.VISIBLE);
                        tv_on_sale.setText("免费");
                    }
                }
                // A bought course overrides every earlier branch, whatever isCharge is, and shows
                // only "已购买".
                if (videoBean.getIsPay() == 1) {
                    tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                    tv_price.setText("已购买");
                    tv_price.setVisibility(View.VISIBLE);
                    tv_orgin_price.setVisibility(View.GONE);
                    tv_vip_logo.setVisibility(View.GONE);
                    tv_on_sale.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        AppUtils2.setEmptyView(mContext, videoAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(videoAdapter);
        // 禁止嵌套滚动
        mRecyclerView.setNestedScrollingEnabled(false);
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_study_root://查看详情
                        VideoCourseInfo listBean = videoCourses.get(position);
                        // Opens the clicked course from videoCourses, the same list the adapter
                        // renders.
                        LiveStudyActivity.launchWithCourse(mActivity, listBean);
                        break;
                }
            }
        });
        videoAdapter.notifyDataSetChanged();
    }

    /*
    获取课程列表
     */
    public void loadVideoCourses(boolean refreshBool) {
        // With an empty keyword both the refresh and load-more animations are finished before
        // returning, so neither keeps spinning.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showTip(mContext, "请输入您要搜索的内容！");
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        if (courseType == 2) {
            searchType = "2";
        } else if (courseType == 1) {
            searchType = "1";
        } else if (courseType == 0) {
            if (refreshBool) {
                searchType = "0";
            } else {
                searchType = "1";
            }
        }
        // Refresh asks for page 1; load-more pre-increments pageNo, so from pageNo 1 it requests
        // page 2 and pageNo already holds 2 when the call returns. Pages hold 10 items and the
        // user id comes from the logged-in user info.
        ApiRepository.getInstance().searchVideos(refreshBool ? 1 : ++pageNo, 10,
                UserManager.getInstance().getUserInfo().getId(), keyword, searchType, "2",
                new ApiObserver<VideoSearchResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(VideoSearchResultBean rootBean) {
                        if (rootBean != null) {
                            if (refreshBool) {//刷新
                                // A refresh resets paging and allows load-more again; if the
                                // response has no course list, the previous rows stay.
                                pageNo = 1;
                                refresh.setNoMoreData(false);
                                if(rootBean.getTcourses() == null || rootBean.getTcourses().getList()== null){
                                    return;
                                }
                                AlraRiaSearchActivity.this.videoCourses.clear();
                                AlraRiaSearchActivity.this.videoCourses.addAll(rootBean.getTcourses().getList());
                                videoAdapter.notifyDataSetChanged();
                            } else {//加载更多
                                // Load-more appends only for course types 0 and 1. The check uses
                                // the size before appending: with a total of 25, sizes 10 and 20
                                // both append (giving 20, then 25), and the next load-more finds
                                // 25 ≥ 25 and ends without adding that page.
                                if (courseType == 1 || courseType == 0) {//课程
                                    int startPosition = videoCourses.size();
                                    if (videoCourses.size() >= rootBean.getTcourses().getTotal()) {
                                        videoAdapter.loadMoreEnd();
                                        refresh.setNoMoreData(true);
                                        refresh.finishLoadMoreWithNoMoreData();
                                    } else {
                                        videoCourses.addAll(rootBean.getTcourses().getList());
                                        // Only the new range is inserted, starting at the size
                                        // before appending, so existing rows stay in place.
                                        videoAdapter.notifyItemRangeInserted(startPosition, rootBean.getTcourses().getList().size());
                                    }
                                }
                            }
                        } else {
                            // A null response empties the list and tells the user nothing was
                            // found.
                            videoCourses.clear();
                            videoAdapter.notifyDataSetChanged();
                            ToastUtils.showTip(mContext, "没有查询到相关信息！");
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // resetRefresh closes the refresh header and load-more footer once the
                        // observer reports the call has ended.
                        resetRefresh();
                    }
                });
    }

    /**
     * 重置刷新状态
     */
    private void resetRefresh() {
        // Returns quietly when the layout is not bound.
        if(refresh == null) {
            return;
        }
        // SmartRefreshLayout finishes each state after a 1 ms delay.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        // Saved before super.onDestroy; this is the only place in this screen where added history
        // terms are written to the cache.
        DiskCache.getInstance(mContext).putList(historyWords, "med_store_search_history_words");
        super.onDestroy();
    }
}

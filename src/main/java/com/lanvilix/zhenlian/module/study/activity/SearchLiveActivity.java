/*
 * Runs a keyword search over video courses and teachers and shows the results under three tabs:
 * all, courses and teachers. A keyword, typed or picked from history, goes to loadSearchResults.
 * That method picks a search type from the current tab, asks for one page of ten, and then either
 * replaces or extends the courses and teachers lists before notifying their adapters. The tab
 * listener, the refresh and load-more callbacks and both adapters share tabIndex, page and
 * keyword; the adapters read keyword for highlighting and tabIndex to cap the teacher list. Search
 * words live in memory, loaded from the disk cache at start and written back on destroy.
 */
package com.lanvilix.zhenlian.module.study.activity;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.adapter.StringAdapter;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoSearchResultBean;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.api.ApiRepository;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.net.ApiObserver;
import app.dialog2.TitlePagerAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.session.UserManager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.HighlightUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchLiveActivity extends BaseActivity {

    @BindView(R.id.tv_search)
    public TextView  tv_search;
    @BindView(R.id.tv_reset)
    public TextView  tv_reset;
    @BindView(R.id.tv_all)
    public TextView  tv_all;
    @BindView(R.id.ll_del_search_history)
    public LinearLayout  ll_del_search_history;
    @BindView(R.id.v_line)
    public View              v_line;
    @BindView(R.id.rv_search_history)
    public RecyclerView      rv_search_history;
    @BindView(R.id.live_viewpager)
    public BaseViewPager     liveViewpager;
    @BindView(R.id.et_search)
    public EditText          et_search;
    @BindView(R.id.ll_search_history)
    public LinearLayout      ll_search_history;
    @BindView(R.id.cl_teacher_title)
    public ConstraintLayout  cl_teacher_title;
    @BindView(R.id.iv_back)
    public ImageView         iv_back;
    @BindView(R.id.tv_title)
    public TextView          tv_title;
    @BindView(R.id.rv_live)
    public RecyclerView      mRecyclerView;
    @BindView(R.id.rv_live2)
    public RecyclerView      rv_live2;
    @BindView(R.id.search_type_tab)
    public SlidingTabLayout  search_type_tab;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * In-memory search words; loadSearchHistory replaces this list with the cached one and
     * onDestroy writes it back under the same key.
     */
    public List<String> searchHistory        = new ArrayList<>();
    public BaseAdapter  courseAdapter; //课程搜索结果列表
    public BaseAdapter  teacherAdapter; //专家搜索结果列表
    public StringAdapter searchHistoryAdapter;
    /**
     * Number of the last page loaded for the current list, counted from 1; load-more asks for page
     * + 1.
     */
    public int page = 1;
    public LiveTypes.VideoTypesBean  videoTypes;
    /**
     * Handed to the course adapter when it is built; loading code changes this list and then
     * notifies that adapter.
     */
    public  List<VideoCourseInfo>     courses     = new ArrayList<>();
    /**
     * Last submitted keyword; it drives every request and the highlighting in both adapters, and
     * showSearchHistory writes it back into the input field.
     */
    public String                    keyword     = "";
    /**
     * Set again from tabIndex on every request in loadSearchResults, so its old value is never
     * reused.
     */
    public String                    searchType  = "";
    /**
     * Selected tab, matching tabTitles: 0 all, 1 courses, 2 teachers.
     */
    public int                       tabIndex    = 0;
    private String[] tabTitles = new String[]{"全部", "课程", "讲师"};

    @Override
    public int getView() {
        return R.layout.activity_search_live;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * The order matters: initView builds the course adapter, and initHistoryList then calls
     * notifyDataSetChanged on it, so swapping these two calls would hit a null adapter.
     * loadSearchHistory needs the history adapter that initHistoryList creates.
     */
    @Override
    public void init() {
        initListeners();
        initView();
        initHistoryList();
        loadSearchHistory();
        showSearchHistory(false);
    }

    /**
     * Builds three tab entries and a title pager from the same titles, then links the sliding tab
     * to the pager so that tapping a tab switches the visible result set.
     */
    private void initTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        TitlePagerAdapter mTabPagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles));
        // Swiping is turned off, so a tab tap is the only way to change the page.
        liveViewpager.setCanScroll(false);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // The limit equals the tab count (3), so all pages stay alive.
        liveViewpager.setOffscreenPageLimit(tabTitles.length);
        mTabPagerAdapter.notifyDataSetChanged();

        search_type_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabIndex = position;
                // Works out the page count already held for the list this tab pages through,
                // rounding up: 23 courses gives (23 + 9) / 10 = 3, so the next load-more asks for
                // page 4; an empty list gives 0.
                page = ((position == 2 ? teachers.size() : courses.size()) + 9) / 10;
                // Clears any earlier no-more-data state, since the new tab may have more to load.
                refresh.setNoMoreData(false);
                // On the all tab the teacher section shows only when teachers exist; the teacher
                // tab hides the course list and the course tab hides the teacher section.
                if (position == 0) {
                    if (!teachers.isEmpty()) {
                        updateTeacherSection(true);
                    } else {
                        updateTeacherSection(false);
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    updateTeacherSection(false);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    updateTeacherSection(true);
                    mRecyclerView.setVisibility(View.GONE);
                }
                // This listener is set up in initView before initCourseList runs, so the adapter
                // may not exist yet.
                if (courseAdapter != null) {
                    courseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        search_type_tab.setViewPager(liveViewpager, tabTitles);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        PageTracker.onPageStart(mContext, "ModuleStudySearch");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "ModuleStudySearch");

    }

    /**
     * Replaces the in-memory history with the cached list and hands it to the history adapter; it
     * must run after initHistoryList.
     */
    private void loadSearchHistory() {
        List<String> history = DiskCache.getInstance(mContext).getList("search_history_words");
        this.searchHistory = history;
        searchHistoryAdapter.setNewData(history);
    }


    private void showSearchHistory(boolean show) {
        // The field is rewritten even when hiding the panel, so a history tap puts the chosen word
        // into the box, and any focus change resets the box to the last searched keyword, dropping
        // unsent edits.
        et_search.setText(keyword);
        if (show) {
            ll_search_history.setVisibility(View.VISIBLE);
            searchHistoryAdapter.notifyDataSetChanged();
        } else {
            ll_search_history.setVisibility(View.GONE);
        }
    }

    /**
     * Wires pull-to-refresh to a fresh search, load-more to the next page, and the buttons and
     * input field to search, reset and history actions.
     */
    public void initListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadSearchResults(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadSearchResults(false);

            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full teacher search screen, reached from the teacher section title.
                startActivity(SearchFamousTeacherActivity.class);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch();
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the input, the keyword and both result lists, then hides the teacher
                // section; the search history is kept.
                et_search.setText("");
                keyword = "";
                courses.clear();
                teachers.clear();
                teacherAdapter.notifyDataSetChanged();
                courseAdapter.notifyDataSetChanged();
                updateTeacherSection(false);
            }
        });
        ll_del_search_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the in-memory list and removes the cache entry; onDestroy later writes
                // this now-empty list back.
                searchHistory.clear();
                searchHistoryAdapter.notifyDataSetChanged();
                DiskCache.getInstance(mContext).remove("search_history_words");
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                showSearchHistory(false);
            }
        });
        //点击输入框的时候，是显示光标的
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the field still handle the touch itself.
                et_search.setCursorVisible(true);
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key release, so one Enter press starts one search even though
                // both down and up events arrive; returning false keeps the default key handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    performSearch();
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Reads the keyword from the field and stores a new, non-empty one in history once, skipping
     * duplicates, then always starts a fresh search. An empty keyword ends in the toast inside
     * loadSearchResults.
     */
    public void performSearch() {
        AppUtils2.hideKeyboard(mActivity);
        keyword = et_search.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            if (!searchHistory.contains(keyword)) {
                searchHistory.add(keyword);
            }
        }
        loadSearchResults(true);
        showSearchHistory(false);
    }

    /**
     * Sets up the history list with a divider and an empty view; tapping a row searches that word
     * directly without changing history.
     */
    public void initHistoryList() {
        searchHistoryAdapter = new StringAdapter(R.layout.item_textview, new ArrayList<>());

        AppUtils2.setEmptyView(mContext, searchHistoryAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_search_history.setLayoutManager(layoutManager);
        rv_search_history.addItemDecoration(new DeflateItemDecoration(0, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        rv_search_history.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // The word already comes from history, so it is not added again as it is
                        // in performSearch.
                        SearchLiveActivity.this.keyword = searchHistoryAdapter.getData().get(position);
                        loadSearchResults(true);
                        showSearchHistory(false);
                        break;
                }
            }
        });
        // Relies on initView having built the course adapter first.
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the teacher section state, tabs and both result lists; initCourseList must come
     * before initTeacherList, which notifies the course adapter.
     */
    public void initView() {
        updateTeacherSection(false);
        initTabs();
        initCourseList();
        initTeacherList();
    }

    public List<FamousTeacherInfo> teachers = new ArrayList<>();

    /**
     * The teacher list follows ishow, but the title row and divider also stay hidden when there
     * are no teachers, and the divider stays hidden on the teacher tab. For example, ishow true
     * with no teachers shows only the empty teacher list.
     */
    public void updateTeacherSection(boolean ishow) {
        cl_teacher_title.setVisibility(ishow ? View.VISIBLE : View.GONE);
        rv_live2.setVisibility(ishow ? View.VISIBLE : View.GONE);
        v_line.setVisibility(ishow ? View.VISIBLE : View.GONE);
        if (teachers.isEmpty()) {
            cl_teacher_title.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        if (tabIndex == 2) {
            v_line.setVisibility(View.GONE);
        }
        // The first call comes from initView before the adapter exists; later calls refresh it so
        // the all-tab cap in getItemCount takes effect.
        if (teacherAdapter != null) {
            teacherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one course row: a thumbnail, a title with the keyword highlighted, a summary, an
     * episode count and a price area whose labels depend on the charge and purchase fields.
     */
    private class CourseAdapter extends BaseAdapter<VideoCourseInfo, BaseViewHolder> {

        public CourseAdapter(int layoutResId, List<VideoCourseInfo> data) {
            super(layoutResId, data);
        }

        /**
         * Rows are recycled, so each bind sets visibility and text on every price label again
         * instead of relying on defaults. The later branches override the earlier ones, and a
         * purchased course always ends as "已购买" whatever its charge type.
         */
        @Override
        public void convert(BaseViewHolder helper, final VideoCourseInfo videoBean) {
            ImageView mImageView = helper.getView(R.id.iv_thumb);
            if (!TextUtils.isEmpty(videoBean.getThumb())) {
                AppUtils2.loadImageWithCache(mContext, mImageView, videoBean.getThumb());
            }
            String courseTitle;
            // An empty title falls back to "未知" before highlighting.
            if (TextUtils.isEmpty(videoBean.getTitle())) {
                courseTitle = "未知";
            } else {
                courseTitle = videoBean.getTitle();
            }
            helper.setText(R.id.tv_title,
                    HighlightUtils.highlight(AppUtils2.getColor2(mContext, R.color.main_color), courseTitle, keyword));
            helper.setText(R.id.tv_content, videoBean.getSubheading()); //简介
            helper.setText(R.id.tv_course_count, "共" + videoBean.getVideoCount() + "集"); //集数

            //设置价格
            TextView tv_price = helper.getView(R.id.tv_author);
            // Reset here because an earlier row bound to this view may have hidden it.
            tv_price.setVisibility(View.VISIBLE);
            TextView tv_orgin_price = helper.getView(R.id.tv_orgin_price); //原价
            TextView tv_vip_logo    = helper.getView(R.id.tv_vip_logo); //VIP标识
            TextView tv_on_sale     = helper.getView(R.id.tv_on_sale); //优惠标签
            // setFlags replaces the whole flag set, so anti-aliasing is switched back on in the
            // next line.
            tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            tv_orgin_price.getPaint().setAntiAlias(true);
            // Charge values up to 1 are treated as free; the value 1 is also marked as VIP free,
            // shown in two ways depending on whether member info is present.
            if (videoBean.getIsCharge() <= 1) { //免费
                tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                tv_price.setText("免费");
                tv_orgin_price.setVisibility(View.GONE);
                tv_vip_logo.setVisibility(View.GONE);
                tv_on_sale.setVisibility(View.GONE);
                if (videoBean.getIsCharge() == 1) { //VIP免费
                    // With no member info, the price stays visible next to the VIP mark and a free
                    // tag; with member info, the price is shown only as a struck-through original.
                    if (UserManager.getInstance().getMemberInfo() == null) {
                        tv_price.setVisibility(View.VISIBLE);
                        tv_price.setText("￥" + String.valueOf(videoBean.getVideoPrice()));
                        tv_orgin_price.setVisibility(View.GONE);
                        tv_vip_logo.setVisibility(View.VISIBLE);
                        tv_on_sale.setVisibility(View.VISIBLE);
                        tv_on_sale.setText("免费"); //优惠标签
                    } else {
                        tv_price.setVisibility(View.GONE);
                        tv_orgin_price.setVisibility(View.VISIBLE);
                        tv_orgin_price.setText("￥" + String.valueOf(videoBean.getVideoPrice()));
                        tv_vip_logo.setVisibility(View.VISIBLE);
                        tv_on_sale.setVisibility(View.VISIBLE); //优惠标签
                        tv_on_sale.setText("免费");
                    }
                }
            }
            // A paid, unbought course shows its full price struck through: a whole price such as
            // 30.0 prints as "30", while 29.9 prints unchanged.
            if (videoBean.getIsCharge() > 1 && videoBean.getIsPay() != 1) { //付费课程且未购买
                StringBuffer priceText = new StringBuffer("￥");
                priceText.append((videoBean.getVideoPrice() % 1 == 0) ? String.valueOf((int) videoBean.getVideoPrice()) : String.valueOf(videoBean.getVideoPrice()));
                tv_orgin_price.setVisibility(View.VISIBLE);
                tv_orgin_price.setText(priceText);
                tv_vip_logo.setVisibility(View.VISIBLE);
                tv_on_sale.setVisibility(View.VISIBLE);//优惠标签
                tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.red));
                // When the VIP price equals the full price, the shown price is half of it, rounded
                // half up to two decimals (50 gives 25), with a "5折起" tag; otherwise the VIP price
                // is shown in the same whole-number format.
                if (videoBean.getVideoPrice() == videoBean.getVideoVipPrice()) {
                    tv_price.setText("￥" + String.valueOf(AppUtils2.roundHalfUp(videoBean.getVideoPrice() / 2, 2)));
                    tv_on_sale.setText("5折起"); //优惠标签
                } else {
                    tv_price.setText("￥" + (videoBean.getVideoVipPrice() % 1 == 0 ? String.valueOf((int) videoBean.getVideoVipPrice()) : String.valueOf(videoBean.getVideoVipPrice())));
                    tv_on_sale.setText(""); //优惠标签
                }
                // A VIP price of 0 overrides the price just set: only the struck-through original
                // and a free tag are shown.
                if (videoBean.getVideoVipPrice() == 0) { //VIP价格为0
                    tv_price.setVisibility(View.GONE);
                    tv_orgin_price.setVisibility(View.VISIBLE);
                    tv_orgin_price.setText("￥" + String.valueOf(videoBean.getVideoPrice()));
                    tv_vip_logo.setVisibility(View.VISIBLE);
                    tv_on_sale.setVisibility(View.VISIBLE);//优惠标签
                    tv_on_sale.setText("免费"); //优惠标签
                }
            }
            if (videoBean.getIsPay() == 1) { //已购买
                tv_price.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                tv_price.setText("已购买");
                tv_price.setVisibility(View.VISIBLE);
                tv_orgin_price.setVisibility(View.GONE);
                tv_vip_logo.setVisibility(View.GONE);
                tv_on_sale.setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.item_study_root);
        }
    }

    public void initCourseList() {
        // Its click listener reads the courses list directly by position.
        courseAdapter = new CourseAdapter(R.layout.item_study_video_pay, courses);

        AppUtils2.setEmptyView(mContext, courseAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(
                new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(courseAdapter);
        // Nested scrolling is turned off for this list, as it is for the teacher list in
        // initTeacherList.
        mRecyclerView.setNestedScrollingEnabled(false);

        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_study_root://课程详情
                        VideoCourseInfo listBean = courses.get(position);
                        LiveStudyActivity.launchWithCourse(mActivity, listBean);
                        break;
                }
            }
        });
        courseAdapter.notifyDataSetChanged();
    }

    public void initTeacherList() {
        // Teacher rows show a photo, a name with the keyword highlighted (falling back to "佚名"), a
        // title and the title of the hot course, or an empty text when there is none.
        teacherAdapter = new BaseAdapter<FamousTeacherInfo, BaseViewHolder>(R.layout.item_video_search_teacher, teachers) {
            @Override
            public void convert(BaseViewHolder helper, final FamousTeacherInfo itemBean) {
                ImageView mImageView = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(itemBean.getPic())) {
                    AppUtils2.loadImageWithCache(mContext, mImageView, itemBean.getPic());
                }
                String name;
                if (TextUtils.isEmpty(itemBean.getName())) {
                    name = "佚名";
                } else {
                    name = itemBean.getName();
                }
                helper.setText(R.id.tv_name,
                        HighlightUtils.highlight(AppUtils2.getColor2(mContext, R.color.main_color), name, keyword));
                helper.setText(R.id.tv_title, itemBean.getTitle());
                String content = "";
                if (itemBean.getHotTcourse() != null) {
                    content = itemBean.getHotTcourse().getTitle();
                }
                helper.setText(R.id.tv_content, content);//简介
                helper.addOnClickListener(R.id.item_study_root);
            }

            // On the all tab at most two teachers show: 5 teachers give 2 rows and 1 gives 1.
            // Other tabs show the whole list.
            @Override
            public int getItemCount() {
                 if (tabIndex == 0) {
                    return mData.size() <= 2 ? mData.size() : 2;
                } else {
                    return super.getItemCount();
                }
            }
        };

        teacherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the teacher under the tapped row, using the
                // adapter's item at that position.
                FamousTeachDetailActivity.start(mActivity, 0, (FamousTeacherInfo) adapter.getItem(position));
            }
        });
        AppUtils2.setEmptyView(mContext, teacherAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_live2.addItemDecoration(
                new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        rv_live2.setLayoutManager(layoutManager);
        rv_live2.setAdapter(teacherAdapter);
        rv_live2.setNestedScrollingEnabled(false);
        // Depends on initCourseList having run earlier in initView.
        courseAdapter.notifyDataSetChanged();
    }

    /** 搜索根据关键字 视频课程 */
    public void loadSearchResults(boolean refresh) {
        // An empty keyword stops both refresh indicators right away, since no request will run to
        // end them.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(mContext, "请输入您要搜索的内容！");
            this.refresh.finishRefresh();
            this.refresh.finishLoadMore();
            return;
        }
        // The search type follows the tab; on the all tab a fresh search sends "0", while
        // load-more sends "1", so paging there extends only the course list.
        if (tabIndex == 2) {
            searchType = "2";
        } else if (tabIndex == 1) {
            searchType = "1";
        } else if (tabIndex == 0) {
            searchType = refresh ? "0" : "1";
        }
        // The boolean parameter shadows the refresh layout field, so the layout is reached through
        // this.refresh. A fresh search always asks for page 1, while loading more asks for the page
        // after page, so the second load asks for page 2; page moves only once that page has
        // loaded. The page size is 10.
        final int requestPage = refresh ? 1 : page + 1;
        // Pages hold 10 results.
        ApiRepository.getInstance().searchVideoCourses(requestPage, 10, UserManager.getInstance().getUserInfo().getId(), keyword,
                searchType, "2", new ApiObserver<VideoSearchResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(VideoSearchResultBean rootBean) {
                        // Set only after a success; a fresh search then sets it to 1 again.
                        page = requestPage;
                        if (rootBean != null) {
                            // A fresh search replaces each list only when the response carries it,
                            // so a missing list leaves the old results in place.
                            if (refresh) {
                                page = 1;
                                SearchLiveActivity.this.refresh.setNoMoreData(false);
                                //课程
                                if (rootBean.getTcourses() != null && rootBean.getTcourses().getList() != null) {
                                    courses.clear();
                                    courses.addAll(rootBean.getTcourses().getList());
                                    courseAdapter.notifyDataSetChanged();

                                }
                                //专家
                                if (rootBean.getTexperts() != null && rootBean.getTexperts().getList() != null) {
                                    teachers.clear();
                                    teachers.addAll(rootBean.getTexperts().getList());
                                    teacherAdapter.notifyDataSetChanged();
                                }
                                // Shown only when both lists end up empty after the replacement.
                                if (courses.isEmpty() && teachers.isEmpty()) {
                                    ToastUtils.show(SearchLiveActivity.this.mContext, "没有查询到相关信息！");
                                }
                                // The teacher header shows the keyword plus " — 讲师", with the
                                // keyword highlighted, and only on the all and teacher tabs.
                                if (tabIndex == 0 || tabIndex == 2) { //专家
                                    if (teachers.isEmpty()) {
                                        updateTeacherSection(false);
                                    } else {
                                        updateTeacherSection(true);
                                        tv_title.setText(HighlightUtils.highlight(AppUtils2.getColor2(SearchLiveActivity.this.mContext, R.color.main_color),
                                                keyword + " — 讲师", keyword));
                                    }
                                }
                            } else {
                                // 加载更多
                                if (tabIndex == 2) { //专家
                                    // Load-more checks the count already held against the server
                                    // total before appending. For example, 20 held with a total of
                                    // 23 appends the returned rows at positions 20 to 22; 23 held
                                    // with a total of 23 marks the list as having no more data.
                                    int startPosition = teachers.size();
                                    if (teachers.size() >= rootBean.getTexperts().getTotal()) {
                                        teacherAdapter.loadMoreEnd();
                                        SearchLiveActivity.this.refresh.setNoMoreData(true);
                                        SearchLiveActivity.this.refresh.finishLoadMoreWithNoMoreData();
                                    } else {
                                        teachers.addAll(rootBean.getTexperts().getList());
                                        teacherAdapter.notifyItemRangeInserted(startPosition, rootBean.getTexperts().getList().size());
                                    }
                                } else if (tabIndex == 0 || tabIndex == 1) { //课程
                                    int startPosition = courses.size();
                                    if (courses.size() >= rootBean.getTcourses().getTotal()) {
                                        courseAdapter.loadMoreEnd();
                                        SearchLiveActivity.this.refresh.setNoMoreData(true);
                                        SearchLiveActivity.this.refresh.finishLoadMoreWithNoMoreData();
                                    } else {
                                        courses.addAll(rootBean.getTcourses().getList());
                                        courseAdapter.notifyItemRangeInserted(startPosition, rootBean.getTcourses().getList().size());
                                    }
                                }

                            }
                        } else {
                            //直接清空刷新  列表
                            courses.clear();
                            // A null response empties only the course list; teachers are kept.
                            courseAdapter.notifyDataSetChanged();
                            ToastUtils.show(SearchLiveActivity.this.mContext, "没有查询到相关视频！");
                        }
                    }
                    @Override
                    public void onEndNetwork() {
                        // Ends both indicators through resetRefresh, on the success path and when
                        // the request ends any other way.
                        super.onEndNetwork();
                        resetRefresh();
                    }
                });
    }

    private void resetRefresh() {
        // Guards against the bound layout reference being null.
        if (refresh == null) {
            return;
        }
        // A delay of 1 ms ends whichever indicator is running; calling both is harmless when only
        // one is active.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        // Additions to the search history reach the disk cache only at this point, under the key
        // that loadSearchHistory reads.
        super.onDestroy();
        //存储搜索记录
        DiskCache.getInstance(mContext).putList(searchHistory, "search_history_words");
    }
}

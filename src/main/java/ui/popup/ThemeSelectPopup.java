/*
 * Shows a paged, pull-to-refresh list of subjects fetched for the logged-in user, scaled open from
 * its own top-right corner near an anchor view. Refresh and load-more both go through
 * loadSubjects. It requests a page, merges the result into items and notifies the adapter, while
 * pageIndex tracks the last page that loaded. Tapping a row posts an EventCenter with code 525
 * carrying that subject, shows a toast and closes the popup. The refresh indicators are stopped
 * twice per request: by a timer after 300 ms and again when the network call ends.
 */
package ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.message.adapter.SubjectAdapter;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ThemeSelectPopup extends BasePopupWindow implements View.OnClickListener {
    public List<SubjectBean.ListBean> items = new ArrayList<>();
    public Context context;
    public int pageIndex = 1;
    public RecyclerView recyclerView;
    public SubjectAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    public ThemeSelectPopup(Context context) {
        // Both views are looked up before initViews, which uses them, and initViews also starts
        // the first refresh.
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(false);
        this.context = context;
        recyclerView = findViewById(R.id.rv_live);
        refreshLayout = findViewById(R.id.refresh);
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_theme);
    }

    private void initViews() {
        // The adapter is given the items list itself, and the load code later clears and appends
        // to that same list.
        adapter = new SubjectAdapter(R.layout.item_textview_select, items);
        AppUtils2.setEmptyView(context, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read before the id check, but only taps on ll_item_root use it.
                SubjectBean.ListBean item = (SubjectBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        AppUtils2.postEvent(new EventCenter(525, item));
                        ToastUtils.showToast(context, "添加主题成功！");
                        dismiss();
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadSubjects(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadSubjects(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        loadSubjects(true);
    }

    public void loadSubjects(boolean refreshBool) {
        // Ends both indicators 300 ms after the request starts, whether or not the response has
        // arrived yet.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh(1);
                refreshLayout.finishLoadMore(1);
            }
        }, 300);

        // Without user info no request is sent; only the indicators are stopped.
        if (UserManager.getInstance().getUserInfo() == null) {
            resetRefreshState();
            return;
        }
        BaseReqBody reqBody = new BaseReqBody(true);
        reqBody.createUserId = UserManager.getInstance().getUserInfo().getId();
        // A refresh always asks for page 1; load-more asks for the page after pageIndex, which
        // advances only once that page has loaded.
        final int requestPage = refreshBool ? 1 : pageIndex + 1;
        // The context is cast to Activity, so this popup has to be built with an Activity context.
        ApiRepository.getInstance().listSubjects(requestPage, reqBody, new ApiObserver<SubjectBean>((Activity) context) {
            @Override
            public void onHandleSuccess(SubjectBean tBean) {
                // Set before the emptiness check, so even an empty load-more page advances
                // pageIndex. For example, pageIndex 2 requests page 3, and the empty reply still
                // leaves pageIndex at 3.
                pageIndex = requestPage;
                if (tBean != null && tBean.getList() != null && tBean.getList().size() > 0) {
                    if (refreshBool) {
                        pageIndex = 1;
                        items.clear();
                        items.addAll(tBean.getList());
                        refreshLayout.setNoMoreData(false);
                    } else {
                        // Compares the items already held against the server total before adding.
                        // With 20 held and a total of 20, the new page is dropped and load-more
                        // ends; with 10 held and a total of 20, it is appended.
                        if (items.size() >= tBean.getTotal()) {
                            adapter.loadMoreEnd();
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            items.addAll(tBean.getList());
                        }
                    }
                    adapter.setNewData(items);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty or null page clears the whole list on refresh; on load-more it
                    // marks that no more data remains and keeps what was shown.
                    if (refreshBool) {
                        items.clear();
                    } else {
                        adapter.loadMoreEnd();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs when the network call ends, so the indicators stop here even if the timer
                // has already stopped them.
                resetRefreshState();
            }
        });

    }

    private void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        // The argument 1 is a delay in milliseconds before each indicator finishes.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Pivot x 1 and y 0 of its own size put the growth at the top-right corner while it fades
        // in. Dismiss shrinks back to the same corner and fades out.
        set.addAnimation(getScaleAnimation(0.0f, 1f, 0.0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(getScaleAnimation(1f, 0.0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(getDefaultAlphaAnimation(false));
        return set;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        // Only half the anchor width is subtracted, using integer division. A 300px-wide popup
        // with a 100x40 anchor is shifted 250px right and 20px down.
        setOffsetX(getWidth() - anchorView.getWidth() / 2);
        setOffsetY(anchorView.getHeight() / 2);
        super.showPopupWindow(anchorView);
    }

}

/*
 * Lists the user's product comments in pages and offers an edit mode that shows a checkbox on each
 * row for choosing comments to delete. It reuses a collection layout: the count and cancel bars
 * start hidden, and the title, right button and cancel text are relabelled. Each onResume reloads
 * the first page, while initData does nothing. editMode and each bean's appSelected flag are the
 * state shared by the toggle button, row binding and deleteSelectedComments.
 * deleteSelectedComments turns the selected beans into delete requests for the presenter.
 */
package app.alraria;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedEvaluateActivity;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyDelComment;

import java.util.ArrayList;
import java.util.List;

import app.shop.CommentListPresenter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 评价管理
 */
public class CommentManageFragment extends XLazyFragment<CommentListPresenter> implements View.OnClickListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Selections are stored on the beans in this list, not in the adapter. They last as long as
     * the same beans stay in the list.
     */
    public List<MedGoodsUserCommentBean> commentList = new ArrayList<>();
    public BaseAdapter adapter;
    public TextView numText;
    public TextView titleText;
    public TextView cancelText;
    public LinearLayout numLayout;
    public LinearLayout cancelLayout;
    public TextView rightFuncText;

    /**
     * convert reads this on every bind, so a change appears only after the adapter is notified.
     */
    public boolean editMode = false; //编辑模式

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_my_collect;
    }

    @Override
    public CommentListPresenter newP() {
        return new CommentListPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        numText = rootView.findViewById(R.id.tv_num);
        titleText = rootView.findViewById(R.id.tv_title);
        cancelText = rootView.findViewById(R.id.tv_cancel);
        numLayout = rootView.findViewById(R.id.ll_num);
        cancelLayout = rootView.findViewById(R.id.ll_cancel);
        rightFuncText = rootView.findViewById(R.id.tv_right_func);

        // cancelLayout is shown only while editMode is on.
        numLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        titleText.setText("评价管理");
        rightFuncText.setText("编辑");
        // The cancel bar's button is relabelled here, and onClick maps its id to
        // deleteSelectedComments.
        cancelText.setText("删除评论");

        initAdapter();
    }

    private void initAdapter() {
        adapter = new BaseAdapter<MedGoodsUserCommentBean, BaseViewHolder>(R.layout.item_store_user_comment, commentList) {
            @Override
            public void convert(BaseViewHolder helper, MedGoodsUserCommentBean item) {
                helper.setText(R.id.tv_company, item.getShopName());
                helper.setText(R.id.tv_title, item.getGoodsName());
                helper.setText(R.id.tv_pack, item.getPayTime() + " 购买");

                // The checkbox's look comes from setSelected and not a checked state. Visibility
                // is set in both branches, so a recycled row never keeps a checkbox from its
                // previous mode.
                View view = helper.getView(R.id.cb_check);
                if (editMode) {
                    view.setSelected(item.isAppSelected());
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }

                // With no cover, the drawable is cleared so a recycled row does not keep the
                // previous row's image.
                if (!TextUtils.isEmpty(item.getCover()))
                    AppUtils2.loadCenterImage(helper.getView(R.id.iv_thumb), item.getCover());
                else
                    ((ImageView) helper.getView(R.id.iv_thumb)).setImageDrawable(null);

                helper.addOnClickListener(R.id.tv_add_comment);
                helper.addOnClickListener(R.id.cb_check);

            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes commentList directly, since the adapter was built over that
                // list.
                MedGoodsUserCommentBean item = commentList.get(position);
                switch (view.getId()) {
                    case R.id.tv_add_comment:
                        // The leading 1 is passed straight to AlraRiaMedEvaluateActivity.start.
                        // The context is cast to Activity, so the row must be inflated with an
                        // Activity context.
                        AlraRiaMedEvaluateActivity.start(1, (Activity) view.getContext(), item.getOrderNo(), item.getGoodsId());
                        break;
                    case R.id.cb_check:
                        // Only this bean's flag flips and only its row is rebound.
                        item.setAppSelected(!item.isAppSelected());
                        CommentManageFragment.this.adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        AppUtils2.setEmptyView(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        //下拉刷新的答复处理
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        //上拉加载的回复处理
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true); //开启没有更多数据状态显示
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_clean_history).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        rightFuncText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_cancel:
                deleteSelectedComments();
                break;
            case R.id.tv_right_func:
                // Both branches flip editMode and rebind every row so the checkboxes appear or
                // hide. Leaving edit mode keeps the appSelected flags, so entering again shows the
                // earlier choices.
                if (editMode) {
                    editMode = !editMode;
                    rightFuncText.setText("编辑");
                    cancelLayout.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    editMode = !editMode;
                    rightFuncText.setText("取消");
                    cancelLayout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void deleteSelectedComments() {
        // An empty list shows a toast and sends nothing.
        if (commentList.isEmpty()) {
            ToastUtils.showToast(mActivity, "暂无评价商品！");
            return;
        }

        List<ReqBodyDelComment> req = new ArrayList<>();
        // One request is built per selected bean, in list order, from its comment id, goods id and
        // user id. Example: with three comments and the second and third selected, two requests
        // are sent.
        for (MedGoodsUserCommentBean tInfo : commentList) {
            if (tInfo.isAppSelected()) {
                ReqBodyDelComment tReqBodyDelComment = new ReqBodyDelComment(tInfo.getId(), tInfo.getGoodsId(), tInfo.getUserId());
                req.add(tReqBodyDelComment);
            }
        }

        // With items but no selection, a different toast is shown and nothing is sent.
        if (req.isEmpty()) {
            ToastUtils.showToast(mActivity, "请选择需要删除评论的商品！");
            return;
        }

        // commentList is left unchanged here, and the deletion is handed to the presenter.
        getP().deleteComments(req);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming, including returning from the evaluate screen, always reloads from the first
        // page. This is the screen's only first load.
        loadData(true);
    }

    /**
     * true asks for the first page and false for the next, matching the flag showResult receives.
     */
    public void loadData(boolean refreshBool) {
        getP().loadComments(refreshBool);
    }

    public void showResult(MedGoodsUserCommentResultBean rootBean, boolean refreshBool) {
        // An empty first page clears the list but leaves numText with its old count, unlike the
        // history screen, which resets it to "0". An empty later page only ends paging.
        if (rootBean == null || rootBean.getList() == null || rootBean.getList().size() <= 0) {
            if (refreshBool) {
                commentList.clear();
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(mActivity, "没有查询到相关信息！");
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        // Updated only for non-empty pages.
        numText.setText(rootBean.getTotal() + "");
        if (refreshBool) {
            commentList.clear();
            commentList.addAll(rootBean.getList());
            // Reopens load-more after an earlier page marked the end.
            refreshLayout.setNoMoreData(false);
        } else {
            // Compared against the size before appending. Example: with total 10, a page arriving
            // when 10 are shown is dropped and paging ends.
            if (commentList.size() >= rootBean.getTotal()) {
                adapter.loadMoreEnd();
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                commentList.addAll(rootBean.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * The null check covers calls made before bindUI assigns the layout. 1 is a delay in
     * milliseconds.
     */
    public void finishRefresh() {
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * Loading starts in onResume, not here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}

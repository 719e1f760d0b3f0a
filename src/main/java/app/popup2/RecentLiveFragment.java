/*
 * Shows a paged list of recent live sessions inside the shared container activity. loadData
 * requests one page at a time, appends each result to the shared dataList, and stops further
 * loading once all rows have arrived. The adapter binds each row as a LiveInfo, and tapping a row
 * opens its detail screen by id.
 */
package app.popup2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.LiveDetailActivity;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveResultBean;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.CommonListFragment;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;

public class RecentLiveFragment extends CommonListFragment {
    /**
     * Opens the fragment by its canonical class name, which the container activity uses to create
     * it.
     */
    public static void startRecentLive(Activity activity) {
        ContainerActivity.start(activity,RecentLiveFragment.class.getCanonicalName());
    }
    @Override
    public void loadData() {
        BaseReqBody baseReqBody=new BaseReqBody(true);
        // The request asks for the lives whose show entrance is 2.
        baseReqBody.showEntrance=2;
        ApiRepository.getInstance().loadLives(baseReqBody, pageIndex, pageSize,new ApiObserver<LiveResultBean>(activity) {
            @Override
            public void onHandleSuccess(LiveResultBean rootBean) {
                if (rootBean != null && rootBean.getList() != null) {
                    // Pages are appended, so dataList holds every page loaded so far.
                    dataList.addAll(rootBean.getList());
                }
                //数据全部加载完毕
                if (dataList.size() == 0 || rootBean == null || dataList.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                //刷新列表
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after the request finishes whether it succeeded or not, so the refresh
                // indicator is always reset.
                resetRefresh();
            }
        });
    }

    @Override
    public String getTitle() {
        return "最近直播";
    }

    @Override
    public BaseAdapter createAdapter() {
        BaseAdapter<Object, BaseViewHolder> mAdapter = new BaseAdapter<Object, BaseViewHolder>(R.layout.item_study_meeting, dataList) {
            @Override
            public void convert(BaseViewHolder helper, Object tObject) {
                // Every row in dataList is assumed to be a LiveInfo, since loadData only adds rows
                // from the live list.
                LiveInfo itemBean = (LiveInfo) tObject;
                ImageView mImageView = helper.getView(R.id.iv_thumb);
                // With no image URL, the row keeps whatever the image view already shows.
                if (!TextUtils.isEmpty(itemBean.getHeadPictureUrl())) {
                    AppUtils2.loadImageWithCache(mContext, mImageView, itemBean.getHeadPictureUrl());
                }
                helper.setText(R.id.tv_title, TextUtils.isEmpty(itemBean.getTitle()) ? "未知" : itemBean.getTitle());
                helper.setText(R.id.tv_content, itemBean.getIntroduce());
                TextView tv_price = helper.getView(R.id.tv_meeting_price);
                tv_price.setText("￥" + itemBean.getSignCost());
                // Only the root view is clickable, and its taps reach onItemChild with the row
                // position.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        return mAdapter;
    }

    @Override
    public void onItemChild( BaseQuickAdapter adapter,  View view, int position) {
        LiveInfo tLiveInfo = (LiveInfo) dataList.get(position);
        // The row's id is passed to the detail screen.
        LiveDetailActivity.launch(activity, tLiveInfo.getId());
    }
}

/*
 * Shows an order's detail lines in a bottom popup that slides in and out over 500 ms and closes
 * from the close icon or an outside tap. Each row shows the cover, name, price and quantity. It
 * also shows a line joining the names of its non-SECKILL activities, and a nested gift list when
 * the line has gifts. setData writes the count header, refills the list the adapter was built on,
 * then refreshes.
 */
package com.lanvilix.zhenlian.module.alraria.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.OrderGifViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import app.util2.AppUtils2;

/**
 * 商城订单商品详情底部弹窗
 */
public class OrderGoodsDetailBottomPopup extends BasePopupWindow {

    List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean> list = new ArrayList<>();
    BaseAdapter mAdapter;
    private RecyclerView recyclerView;
    private TextView tv_num;
    Context mContext;

    public OrderGoodsDetailBottomPopup(Context mContext) {
        super(mContext);

        //点击外部消失
        setAllowDismissWhenTouchOutside(true);

        this.mContext = mContext;
        bindEvent();
    }

    private void bindEvent() {
        tv_num = findViewById(R.id.tv_num);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds list itself, which is why setData clears and refills it rather than
        // assigning a new one.
        mAdapter = new BaseAdapter<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean, OrderGifViewHolder>(R.layout.item_alraria_order_detail, list) {
            @Override
            protected void convert(final OrderGifViewHolder viewHolder, final AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean item) {
                // With no cover URL nothing is loaded into iv_thumb.
                if (!TextUtils.isEmpty(item.getGoodsCover())) {
                    AppUtils2.loadCenterImage((ImageView) viewHolder.getView(R.id.iv_thumb), item.getGoodsCover());
                }
                //套装组合
                StringBuffer stringBuffer = new StringBuffer();
                List<MedGoodsActivityInfo> activityList = item.getActivityList();
                for (MedGoodsActivityInfo activity : activityList) {
                    //没有秒杀 作为组合套装内容显示
                    if (!"SECKILL".equals(activity.getAtype())) {
                        // Names are joined with a full-width comma; activities of type SECKILL are
                        // left out of this line.
                        stringBuffer.append(activity.getAppShowActiviyName()).append("，");
                    }
                }
                //截掉最后的逗号
                if (stringBuffer.length() > 0) {
                    // Drops the trailing comma, so activities A (SECKILL), B and C give "B，C，" and
                    // then "B，C". With nothing appended tv_pack is set to an empty string, which
                    // clears any text a recycled row still holds.
                    viewHolder.setText(R.id.tv_pack, stringBuffer.substring(0, stringBuffer.length() - 1));
                } else {
                    viewHolder.setText(R.id.tv_pack, stringBuffer.toString());
                }

                viewHolder.setText(R.id.tv_title, item.getGoodsName() + "");
                // The price is shown with a "￥ " prefix and the quantity below with an "x" prefix.
                viewHolder.setText(R.id.tv_price, "￥ " + item.getPurchasePrice());
                viewHolder.setText(R.id.tv_num, "x" + item.getNum());
                //赠品
                RecyclerView rvGift = (RecyclerView) viewHolder.getView(R.id.rv_gift);
                // Both branches set visibility because rows are recycled and may still carry the
                // previous item's gift list state.
                if (!item.getGiftDetailOrders().isEmpty()) {
                    rvGift.setVisibility(View.VISIBLE);
                    // The gift list uses the adapter the holder supplies, and setGifts then passes
                    // this line's gift orders to the holder.
                    rvGift.setAdapter(viewHolder.getAdapter());
                    // A new layout manager on each bind whose default item params are full width
                    // and content height, so gift rows stretch across the nested list.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(
                                    RecyclerView.LayoutParams.MATCH_PARENT,
                                    RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };

                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    rvGift.setLayoutManager(linearLayoutManager);
                    viewHolder.setGifts(item.getGiftDetailOrders());
                } else {
                    rvGift.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
    }


    public void setData(List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean> list) {
        // Counts detail lines, not units: two lines with num 3 and 1 show "共2件".
        tv_num.setText("共" + list.size() + "件");
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_order_goods_detail);
    }

}

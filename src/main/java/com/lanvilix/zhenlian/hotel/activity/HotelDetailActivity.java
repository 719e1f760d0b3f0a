/*
 * Shows one hotel's header and room list and lets the user pick a room to book. init reads the
 * hotel stored in the HotelOrderUtils singleton, fills the header views, requests that hotel's
 * rooms through HttpUtils and sets up a vertical RecyclerView over mList. When the room list
 * arrives it is appended to mList, the same list the adapter was built with. Tapping an item child
 * stores the chosen RoomInfo back in HotelOrderUtils, opens OrderFillActivity and finishes this
 * screen, so the next step reads the hotel and room from shared state rather than from intent
 * extras.
 */
package com.lanvilix.zhenlian.hotel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.hotel.adapter.RoomAdapter;
import com.lanvilix.zhenlian.hotel.bean.HotelInfo;
import com.lanvilix.zhenlian.hotel.bean.RoomInfo;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.data.HotelOrderUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情
 */
public class HotelDetailActivity extends BaseActivity {

    @BindView(R.id.image_head)
    ImageView imageHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.second_name)
    TextView secondName;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.addr)
    TextView addr;
    @BindView(R.id.recycle_room)
    RecyclerView recycle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tool_bar)
    AutoToolbar toolBar;

    private HttpUtils httpUtils;
    /**
     * Backing list for the room adapter; it starts empty and is filled only by the success
     * callback in initView.
     */
    private List<RoomInfo> mList;

    private RoomAdapter recycleAdapter;

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    public void init() {
        tvTitle.setText(AppUtils2.getString2(this, R.string.hotel_detail));
        httpUtils = HttpUtils.getInstance();
        mList = new ArrayList<>();
        // Without a stored hotel the header views stay unset and no room request is made, so the
        // list stays empty.
        HotelInfo hotelInfo = HotelOrderUtils.getInstance().getHotelInfo();
        if (null != hotelInfo) {
            AppUtils2.loadImageDefault(this, imageHead, hotelInfo.getHotelCover());
            name.setText(hotelInfo.getHotelName());
            // Wraps the alternate name in the localized bracket strings: the left bracket, then
            // the name, then the right bracket.
            secondName.setText(AppUtils2.getString2(this, R.string.left_brackets) + hotelInfo.getHotelAddname() + AppUtils2.getString2(this, R.string.right_brackets));
            // Hotel type 1 maps to top grade and 2 to comfortable; any other value, including 0,
            // falls through to economical.
            if (1 == hotelInfo.getHotelType()) {
                type.setText(AppUtils2.getString2(this, R.string.top_grade));
            } else if (2 == hotelInfo.getHotelType()) {
                type.setText(AppUtils2.getString2(this, R.string.comfortable));
            } else {
                type.setText(AppUtils2.getString2(this, R.string.economical));
            }
            addr.setText(hotelInfo.getHotelAddr());
            initView(hotelInfo.getHotelId());
        }

        // The adapter is given mList itself, so appending to mList and then notifying is what
        // updates the rows.
        recycleAdapter = new RoomAdapter(R.layout.room_recycle_item, mList);
        recycleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList directly, which matches the adapter's rows because both
                // use the same list.
                HotelOrderUtils.getInstance().setRoomInfo(mList.get(position));
                startActivity(OrderFillActivity.class);
                // finish removes this screen, so backing out of the order form does not return
                // here.
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(recycleAdapter);
        recycle.addItemDecoration(new DeflateItemDecoration(0,1, AppUtils2.getColor2(this,R.color.default_line_color)));
    }

    /**
     * Only loads rooms: it fetches the room list for hotelId and appends the result to mList.
     */
    public void initView(int hotelId) {
        httpUtils.getHotelRoomList(hotelId,new BaseObserver<List<RoomInfo>>(this) {

            @Override
            protected void onHandleSuccess(List<RoomInfo> roomInfos) {
                // Appends without clearing, so each call adds the returned rooms after any already
                // in mList.
                mList.addAll(roomInfos);
                recycleAdapter.notifyDataSetChanged();
            }
        });
    }
}

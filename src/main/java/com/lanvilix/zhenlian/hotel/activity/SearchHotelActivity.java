/*
 * Hotel search screen: it loads a hotel list from HttpUtils into a RecyclerView and reloads it as
 * the user types a keyword. One list instance, mList, is shared between the network callback and
 * HotelAdapter, so results are swapped into it in place. Tapping a row stores that HotelInfo in
 * the HotelOrderUtils singleton, opens HotelDetailActivity and closes this screen.
 */
package com.lanvilix.zhenlian.hotel.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.hotel.adapter.HotelAdapter;
import com.lanvilix.zhenlian.hotel.bean.HotelInfo;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.data.HotelOrderUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHotelActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_hotel)
    EditText etHotel;
    @BindView(R.id.hotel_recycle)
    RecyclerView recycle;

    private HttpUtils httpUtils;

    private HotelAdapter recycleAdapter;
    /**
     * Same list object the adapter renders; replacing it instead of mutating it would leave the
     * adapter showing the old list.
     */
    private List<HotelInfo> mList;

    @Override
    public int getView() {
        return R.layout.activity_search_hotel;
    }

    @Override
    public Toolbar getToolbar() {
        // Returns no Toolbar to the base activity.
        return null;
    }

    @Override
    public void init() {
        httpUtils = HttpUtils.getInstance();
        mList = new ArrayList<>();
        // The first load uses an empty keyword.
        initView("");
        etHotel.addTextChangedListener(this);
        recycleAdapter = new HotelAdapter(R.layout.hotel_recycle_item, mList);
        AppUtils2.setEmptyView(this, recycleAdapter);
        recycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList directly, which holds because the adapter was built on
                // this same list.
                HotelOrderUtils.getInstance().setHotelInfo(mList.get(position));
                startActivity(HotelDetailActivity.class);
                // Finishing removes the search screen from the back stack once a hotel is chosen.
                finish();
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(recycleAdapter);
        recycle.addItemDecoration(new DeflateItemDecoration(15, 1, AppUtils2.getColor2(this, R.color.default_line_color)));
    }

    public void initView(String hotelKey) {
        // Each call starts a new request; only the success path is handled here, and it replaces
        // the whole list with the returned hotels.
        httpUtils.getHotelList(hotelKey, new BaseObserver<List<HotelInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<HotelInfo> list) {
                mList.clear();
                mList.addAll(list);
                recycleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The keyword is trimmed, so typing only spaces counts as empty. When the box is cleared
        // no request is sent and the last results stay on screen.
        String hotelKey = s.toString().trim();
        if (!TextUtils.isEmpty(hotelKey)) {
            initView(hotelKey);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

/*
 * Builds the list with an adapter bound to the fragment's own orders list, then requests the hotel
 * orders. On success it appends them into that same list and refreshes the adapter. The list and
 * the adapter are the only state, and the request result reaches the screen only through them.
 */
package com.lanvilix.zhenlian.user.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.hotel.adapter.HotelOrderAdapter;
import com.lanvilix.zhenlian.hotel.bean.HotelOrderInfo;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotel tab of the travel screen: the hotel bookings of the signed-in user, loaded once when the
 * tab is made.
 */
public class HotelFragment extends Fragment {
    /**
     * Shared with the adapter by reference, so appending to this list and then calling
     * notifyDataSetChanged is how new rows appear.
     */
    private final List<HotelOrderInfo> orders = new ArrayList<>();
    private HotelOrderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel, container, false);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HotelOrderAdapter(R.layout.hotel_order_item, orders);
        recycle.setAdapter(adapter);
        HttpUtils.getInstance().getHotelOrderList(new BaseObserver<List<HotelOrderInfo>>(getActivity()) {
            @Override
            protected void onHandleSuccess(List<HotelOrderInfo> data) {
                // A null result leaves the list and the screen unchanged, and no empty state is
                // shown.
                if (data != null) {
                    orders.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return view;
    }
}

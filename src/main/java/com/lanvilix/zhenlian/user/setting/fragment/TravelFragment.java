/*
 * Binds an adapter to the fragment's orders list, then asks ApiRepository for the march list of
 * the current user's identity type and appends the returned rides to that list. The list field is
 * shared with the adapter, so the callback only has to add the rows and notify.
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
import com.lanvilix.zhenlian.user.setting.adapter.TravelAdapter;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.session.UserManager;

/**
 * Ride tab of the travel screen: the rides of the signed-in user, loaded once when the tab is made.
 */
public class TravelFragment extends Fragment {
    private final List<OrderInfo> orders = new ArrayList<>();
    private TravelAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel, container, false);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TravelAdapter(R.layout.travel_recycle_item, orders);
        recycle.setAdapter(adapter);
        // The identity type from UserManager is read when the view is created, so the request
        // follows whichever identity is current at that moment.
        ApiRepository.getInstance().getMarchList(UserManager.getInstance().getIdentityType(), new ApiObserver<List<OrderInfo>>(getActivity()) {
            @Override
            public void onHandleSuccess(List<OrderInfo> data) {
                // Null data leaves the list as it was.
                if (data != null) {
                    orders.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return view;
    }
}

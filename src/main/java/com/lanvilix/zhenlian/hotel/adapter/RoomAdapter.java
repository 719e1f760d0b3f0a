/*
 * Renders each RoomInfo as a room row with cover, name, size and bed type, a free-Wi-Fi badge and
 * a price. It also registers the row's order button as a child click target, so the host receives
 * its taps separately from row clicks.
 */
package com.lanvilix.zhenlian.hotel.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.IntDef;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.hotel.bean.RoomInfo;
import app.util2.AppUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class RoomAdapter extends BaseAdapter<RoomInfo, BaseViewHolder> {
    public RoomAdapter(int layoutResId, List<RoomInfo> data) {
        super(layoutResId, data);
    }

    @IntDef({NO_WIFI, WIFI_FREE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HotelType {

    }

    public static final int WIFI_FREE = 1;
    public static final int NO_WIFI = 0;
    public static final int TOP_GRADE = 1;
    public static final int COMFORTABLE = 2;
    public static final int ECOMONICAL = 3;

    @Override
    protected void convert(BaseViewHolder helper, RoomInfo item) {
        ImageView imageView = helper.getView(R.id.image);
        AppUtils2.loadImageDefault(mContext, imageView, item.getRoomCover());
        helper.setText(R.id.name, item.getRoomName());
        // For example, size 25 and bed type "double" produce "25㎡  double".
        String sizeType = item.getRoomSize() + "㎡" + "  " + item.getRoomBedtype();
        helper.setText(R.id.size_type, sizeType);
        // The badge is shown and labelled only when the wifi flag equals WIFI_FREE (1); any other
        // value takes the else branch.
        if (item.getWifi() == WIFI_FREE){
            helper.setVisible(R.id.wifi_free, true);
            helper.setText(R.id.wifi_free, AppUtils2.getString2(helper.getConvertView().getContext(), R.string.wifi_free));
        }else{
            helper.setGone(R.id.wifi_free, false);
        }
        String price = item.getPrice();
        // A null or empty price is shown as "0".
        price = TextUtils.isEmpty(price) ? "0" : price;
        helper.setText(R.id.price, price);
        // Registers the order button for child clicks, so the adapter's child-click listener fires
        // for it rather than the row click.
        helper.addOnClickListener(R.id.order);

    }
}

/*
 * Renders each HotelInfo as a list row: cover image, name, a type line, address and price. The
 * type line joins a grade label with an optional free-parking label.
 */
package com.lanvilix.zhenlian.hotel.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.IntDef;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.hotel.bean.HotelInfo;
import app.util2.AppUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class HotelAdapter extends BaseAdapter<HotelInfo, BaseViewHolder> {
    public HotelAdapter(int layoutResId, List<HotelInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Source-retained, so these constants are checked only by lint, not at runtime.
     */
    @IntDef({TOP_GRADE, COMFORTABLE, ECOMONICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HotelType {

    }

    public static final int TOP_GRADE = 1;
    public static final int COMFORTABLE = 2;
    public static final int ECOMONICAL = 3;

    @Override
    protected void convert(BaseViewHolder helper, HotelInfo item) {
        ImageView imageView = helper.getView(R.id.image);
        AppUtils2.loadImageDefault(mContext, imageView, item.getHotelCover());
        helper.setText(R.id.name, item.getHotelName());
        StringBuilder builder = new StringBuilder();
        // Type 1 maps to top_grade and 2 to comfortable. Any other value, including 3 or an
        // unexpected 0, falls through to economical.
        if (item.getHotelType() == TOP_GRADE) {
            builder.append(AppUtils2.getString2(helper.getConvertView().getContext(), R.string.top_grade));
        } else if (item.getHotelType() == COMFORTABLE) {
            builder.append(AppUtils2.getString2(helper.getConvertView().getContext(), R.string.comfortable));
        } else {
            builder.append(AppUtils2.getString2(helper.getConvertView().getContext(), R.string.economical));
        }

        // Free parking is shown only when the flag is exactly 1. The two spaces separate it from
        // the grade label, e.g. "<comfortable>  <parking_free>".
        if (item.getFreeParking() == 1) {
            builder.append("  ");
            builder.append(AppUtils2.getString2(helper.getConvertView().getContext(), R.string.parking_free));
        }
        helper.setText(R.id.type, builder);
        helper.setText(R.id.addr, item.getHotelAddr());
        String price = item.getPrice();
        // A null or empty price is shown as "0" rather than as a blank field.
        price = TextUtils.isEmpty(price) ? "0" : price;
        helper.setText(R.id.price, price);
    }
}

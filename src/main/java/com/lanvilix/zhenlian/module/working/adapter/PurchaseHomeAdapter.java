/*
 * Lists supplier entries, each with a logo image, manufacturer name and a one-line summary of
 * listed product kinds and shipped pieces. Both counts are colored red inside the summary text by
 * foreground color spans. The span indexes are derived from the lengths of the fixed text pieces.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import app.util2.AppUtils2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;

import androidx.annotation.Nullable;

import java.util.List;

public class PurchaseHomeAdapter extends BaseAdapter<PurchaseHomeBean, BaseViewHolder> {
    /**
     * Both spans are created once per adapter and reused on every bind, each row's text getting a
     * fresh builder.
     */
    private final ForegroundColorSpan shelvesSpan = new ForegroundColorSpan(Color.parseColor("#FF4D4D"));
    private final ForegroundColorSpan deliverSpan = new ForegroundColorSpan(Color.parseColor("#FF4D4D"));

    public PurchaseHomeAdapter(int layoutResId, @Nullable List<PurchaseHomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PurchaseHomeBean item) {
        ImageView iv = helper.getView(R.id.profile_image);
        // A gray placeholder is set before loading, so a recycled row does not show the previous
        // supplier's logo while the new one loads.
        iv.setImageResource(R.color.gray_bg_t);
        AppUtils2.loadCenterImage(iv, item.getOrg_imags());

        helper.setText(R.id.manufacturer_name, item.getManufacturer());
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String shelvesCount = String.valueOf(item.getShelvesCount());
        String deliverCount = String.valueOf(item.getDeliverCount());
        ssb.append("上架");
        ssb.append(shelvesCount);
        ssb.append("种  发货");
        ssb.append(deliverCount);
        ssb.append("件");
        // The first count starts after the two-character prefix 上架. Example: shelvesCount 12
        // colors indexes 2 to 4.
        ssb.setSpan(shelvesSpan, 2, shelvesCount.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second count starts after the first count plus the two-character prefix and the five
        // characters 种, two spaces, 发货, and ends before the final 件. Example: counts 12 and 3 give
        // "上架12种  发货3件", length 11, so indexes 9 to 10 are colored.
        ssb.setSpan(deliverSpan, shelvesCount.length() + 2 + 5, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.medicine_des, ssb);

    }
}

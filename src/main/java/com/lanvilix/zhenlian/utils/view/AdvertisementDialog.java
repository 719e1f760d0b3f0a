/*
 * Builds a dialog whose only content is an image loaded by Glide from the AdvertisementInfo in the
 * "advertisement" argument; tapping the image dismisses it.
 */
package com.lanvilix.zhenlian.utils.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;

/**
 * 首页广告弹窗：显示参数 "advertisement" 的广告图片，点击关闭
 */
public class AdvertisementDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment must be created with arguments, since a missing bundle makes getArguments()
        // null and this line throws. A bundle without the entry leaves an empty image that still
        // closes on tap.
        AdvertisementInfo info = getArguments().getParcelable("advertisement");
        ImageView imageView = new ImageView(getActivity());
        imageView.setAdjustViewBounds(true);
        if (info != null) {
            Glide.with(getActivity()).load(info.getAdvImage()).into(imageView);
            imageView.setContentDescription(info.getAdvTitle());
        }
        imageView.setOnClickListener(v -> dismiss());
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(imageView);
        return dialog;
    }
}

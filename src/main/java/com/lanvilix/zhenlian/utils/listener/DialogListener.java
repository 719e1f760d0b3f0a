package com.lanvilix.zhenlian.utils.listener;

import com.afollestad.materialdialogs.MaterialDialog;

public interface DialogListener {

    void onPositive(MaterialDialog dialog);

    void onNegative(MaterialDialog dialog);

}

/*
 * Base for dialog listeners whose negative button simply closes the dialog; subclasses supply the
 * other DialogListener callbacks.
 */
package com.lanvilix.zhenlian.base;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.utils.listener.DialogListener;

public abstract class BaseDialogListener implements DialogListener {
    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}

/*
 * Tip dialog built from a fixed style and layout. Dismissal by touching outside is turned off, so
 * the close view wired in initViews is what closes it on tap.
 */
package app.dorrevik;

import android.content.Context;
import android.view.View;

import com.lanvilix.wenzt.R;

import com.lanvilix.zhenlian.utils.view.BaseDialog;

/**
 提示语弹窗
 **/
public class PhotoTipsDialog extends BaseDialog {
    public Context ownerContext;

    public PhotoTipsDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_photo_tips_layout);
        ownerContext = context;
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        View tv_close = findViewById(R.id.tv_close);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


}

/*
 * Shows a photo tips dialog built from a fixed style and layout; touches outside it do not close
 * it, while its tv_close view dismisses it.
 */
package app.dorrevik;

import android.content.Context;
import android.view.View;

import com.lanvilix.wenzt.R;

import com.lanvilix.zhenlian.utils.view.BaseDialog;

public class PhotoTipsDialog2 extends BaseDialog {
    public Context context;
    public PhotoTipsDialog2(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_photo_tips_layout);
        this.context = context;
        setCanceledOnTouchOutside(false);
        initCloseButton();
    }

    private void initCloseButton(){
        View close = findViewById(R.id.tv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

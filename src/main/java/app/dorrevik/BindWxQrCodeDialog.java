/*
 * Shows a dialog with a QR code image loaded from a URL, an app name label, a save button and a
 * cancel button. showQrCode stores the URL and starts the image load. The save button then
 * captures whatever bitmap the ImageView currently holds and writes it to a file. When that file
 * exists, it shows a toast at once and closes the dialog half a second later.
 */
package app.dorrevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.wenzt.R;

import java.io.File;

import com.lanvilix.zhenlian.utils.view.BaseDialog;
import app.image.ImageLoader;
import app.util2.BitmapUtils;
import app.util2.ToastUtils;

public class BindWxQrCodeDialog extends BaseDialog {
    private Context context;

    private String qrCodeUrl;
    private ImageView qrCodeImage;
    private TextView appNameText;
    private TextView saveButton;
    public BindWxQrCodeDialog(Context context, int themeResId, int res) {
        // The style and layout are fixed here rather than taken from the parameters, so the views
        // exist once super returns, which initViews relies on.
        super(context, R.style.BaseDialog, R.layout.bind_wx_rq_code_dialog);
        this.context = context;
        initViews();
    }

    private void initViews() {

        qrCodeImage = findViewById(R.id.iv_rq_code);
        appNameText = findViewById(R.id.tv_app_name);
        saveButton = findViewById(R.id.tv_tip_text_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current time in milliseconds is part of the file name, so repeated saves do
                // not reuse a name.
                saveQrCodeImage(qrCodeUrl, String.valueOf(System.currentTimeMillis()));
            }
        });
        TextView tvCancle = findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        appNameText.setText("“诊所在线”");
    }

    public void showQrCode(String url) {
        qrCodeUrl = url;
        ImageLoader.loadUrl(qrCodeImage, url);

    }
    private void saveQrCodeImage(String url, String name){
        // The URL only gates saving; the pixels come from the ImageView, so nothing is saved
        // before showQrCode has stored a non-empty URL.
        if(!TextUtils.isEmpty(url)) {
            Bitmap bitmap = BitmapUtils.getBitmap(qrCodeImage);
            if(bitmap != null) {
                File rqcode = BitmapUtils.saveBitmap(context, bitmap, "rq_code_"+name);
                if(rqcode != null && rqcode.exists()){
                    // Dismissal waits 500 ms on a Handler bound to the looper of the thread
                    // running the click, while the toast below is shown immediately.
                    new Handler().postDelayed(new Runnable() {

                        @Override

                        public void run() {

                            BindWxQrCodeDialog.this.dismiss();

                        }

                    }, 500);

                    ToastUtils.show(context, "名片二维码保存成功！请打开微信扫码!");
                }
            }
        }
    }
}

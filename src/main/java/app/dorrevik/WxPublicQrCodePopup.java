/*
 * Centered popup that shows a QR code loaded from a URL with a caption, plus save and close
 * buttons handled by one click method. showQrCode supplies the URL and the caption. Saving
 * captures the bitmap currently shown in the ImageView and writes it to a file named with the
 * current time. It shows a toast whenever a file comes back, and the popup stays open afterwards.
 */
package app.dorrevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.wenzt.R;

import java.io.File;

import app.image.ImageLoader;
import app.util2.BitmapUtils;
import app.util2.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class WxPublicQrCodePopup extends BasePopupWindow implements View.OnClickListener {
    private Context context;

    private String qrCodeUrl;
    private ImageView qrCodeImage;
    private TextView tipText;
    private TextView saveButton;
    private ImageView closeButton;
    public OnActionListener callback;
    public WxPublicQrCodePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.context = context;
        // Runs before initViews.
        initData();
        initViews();
    }

    private void initViews() {
        tipText = findViewById(R.id.tv_text_tip);
        qrCodeImage = findViewById(R.id.iv_rq_code);
        saveButton = findViewById(R.id.tv_tip_text_save);
        closeButton = findViewById(R.id.tv_close);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_tip_text_save:

                // The millisecond timestamp in the file name keeps repeated saves from sharing a
                // name.
                saveQrCodeImage(qrCodeUrl, String.valueOf(System.currentTimeMillis()));
                break;
        }
    }
    public void showQrCode(String url, String tip) {
        qrCodeUrl = url;
        ImageLoader.loadUrl(qrCodeImage, url);
        tipText.setText(tip);
    }
    private void saveQrCodeImage(String url, String name){
        // The URL only gates saving; the pixels come from the ImageView, so nothing is saved until
        // showQrCode has stored a non-empty URL.
        if(!TextUtils.isEmpty(url)) {
            Bitmap bitmap = BitmapUtils.getBitmap(qrCodeImage);
            if(bitmap != null) {
                File rqcode = BitmapUtils.saveBitmap(context, bitmap, "wx_public_rq_code_"+name);
                // Success is judged only by a non-null file result.
                if(rqcode != null){
                    ToastUtils.show(context, "名片公众号二维码保存成功！请打开微信扫码!");
                }
            }
        }
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_wx_rq_code);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Returning null supplies no show animation, and the dismiss override below does the same.
        return null;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return null;
    }
    public interface OnActionListener{
        void onAction();
    }
}

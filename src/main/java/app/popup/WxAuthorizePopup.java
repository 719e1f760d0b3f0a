/*
 * A centered popup that shows a bound account's avatar and nickname and asks the user to confirm
 * the binding. The constructor looks up the views and routes confirm and cancel to onClick;
 * bindUserInfo fills the avatar, name and tip from a PerfectObj, and callers attach an
 * AuthCallback to learn the user's choice.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.user.setting.bean.PerfectObj;

import app.image.ImageLoader;

import razerdp.basepopup.BasePopupWindow;

public class WxAuthorizePopup extends BasePopupWindow implements View.OnClickListener {

    private Button confirmButton;
    private final ImageView headerImage;
    private final TextView nameText;
    private final TextView tipText;
    private final TextView cancelText;
    public AuthCallback callback;

    public void setCallback(AuthCallback compeleteCallBack) {
        callback = compeleteCallBack;
    }

    public void bindUserInfo(PerfectObj perfectObj) {
        ImageLoader.loadUrl(headerImage, perfectObj.getHeadimg());
        nameText.setText(perfectObj.getNickname());
        // The nickname is placed inside the brackets, e.g. "abc" gives "检测到您已绑定【abc】请确认绑定结果".
        tipText.setText("检测到您已绑定【" + perfectObj.getNickname() + "】请确认绑定结果");
    }

    public WxAuthorizePopup(Context context) {
        super(context);
        this.setPopupGravity(Gravity.CENTER);
        // The final view fields are assigned here, after super(context) has built the content view
        // from popup_wx_authorize.
        confirmButton = findViewById(R.id.btn_Compelete);
        headerImage = findViewById(R.id.user_info_header);
        nameText = findViewById(R.id.user_info_name);
        tipText = findViewById(R.id.tv_wx_tip_text);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm sends an empty string to the callback and leaves the popup open; cancel
        // dismisses it and tells the callback.
        if (id == R.id.btn_Compelete) {
            if (callback != null)
                callback.onConfirm("");
        } else if (id == R.id.tv_cancel) {
            dismiss();
            if (callback != null)
                callback.onCancel();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_wx_authorize);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }


    /**
     * onCancel defaults to doing nothing, so an implementation only has to supply onConfirm.
     */
    public interface AuthCallback {
        void onConfirm(String result);

        default void onCancel() {
        }
    }
}

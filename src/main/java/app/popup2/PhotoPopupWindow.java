/*
 * Shows a centered popup with three tappable views. Each tap posts an EventCenter event with its
 * own code (519, 520 or 521) and then dismisses the popup, so whichever EventBus subscriber
 * handles those codes carries out the choice. The constructor calls initClickListeners after the
 * base class is set up, since the lookups need the content view from onCreateContentView.
 */
package app.popup2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.util2.AppUtils2;
import razerdp.basepopup.BasePopupWindow;

public class PhotoPopupWindow extends BasePopupWindow {
    public Context context;

    public PhotoPopupWindow(Context context) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup's width and height follow its
        // content.
        super(context,-2,-2);
        setPopupGravity(Gravity.CENTER);
        this.context = context;
        initClickListeners();
    }

    private void initClickListeners() {
        findViewById(R.id.ll_paishe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before dismiss, so it goes out even though the popup then
                // closes.
                AppUtils2.postEvent(new EventCenter<>(519));
                dismiss();
            }
        });
        findViewById(R.id.tv_xiangce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.postEvent(new EventCenter<>(520));
                dismiss();
            }
        });
        findViewById(R.id.tv_paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.postEvent(new EventCenter<>(521));
                dismiss();
            }
        });
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // The false argument picks the dismissal variant of the default fade, pairing with the
        // fade used on show.
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return    createPopupById(R.layout.view_popup_photo);
    }

}

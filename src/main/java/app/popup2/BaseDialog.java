/*
 * Base for dialogs built on one shared layout with a title bar, a content container and an
 * OK/Cancel button bar. initView inflates that layout, caches the title and button views and wires
 * the buttons to onConfirm and onCancel. The other setters then show, hide or fill parts of the
 * layout. initView must run before any of them, since the cached fields are null until then.
 */
package app.popup2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.wenzt.R;

public abstract class BaseDialog extends Dialog {
    public Context context;
    private LinearLayout titleBar;
    private TextView titleView;
    public TextView cancelButton;
    public TextView okButton;

    public BaseDialog(Context ctx) {
        super(ctx, R.style.dialogstyle);
        this.context = ctx;
    }

    public void initView() {
        setContentView(R.layout.dialog_base_tarde);
        titleView = findViewById(R.id.tv_dialog_title);
        titleBar = findViewById(R.id.ll_dialog_title);
        okButton = findViewById(R.id.tv_pop_ok);
        cancelButton = findViewById(R.id.tv_pop_cancel);
        // OK only calls onConfirm, whose default body is empty, so the dialog stays open unless a
        // subclass dismisses it.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
    }

    /**
     * Looks up the container on each call, so repeated calls add several views to the same
     * FrameLayout in call order.
     */
    public void addSubView(View contentView) {
        FrameLayout container = findViewById(R.id.fl_dialog_container);
        container.addView(contentView);
    }

    public void setGravityCenter() {
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 标题栏
     *
     * @param bool
     */
    public void setTitleVisible(boolean bool) {
        if (bool) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 底部分割线
     */
    public void showBottomLine() {
        findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
    }

    /**
     * 取消按钮
     *
     * @param bool
     */
    public void setCancelVisible(boolean bool) {
        if (bool) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * The button bar and its separator line are always toggled together.
     */
    public void setButtonBarVisible(boolean bool) {
        if (bool) {
            findViewById(R.id.ll_dialog_button_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_line1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_dialog_button_bar).setVisibility(View.GONE);
            findViewById(R.id.dialog_line1).setVisibility(View.GONE);
        }

    }

    /**
     * Calls with a String pick this overload over Dialog.setTitle(CharSequence), so the text goes
     * into the layout's title view, not the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleRes(int resIdTitle) {
        String title = context.getResources().getString(resIdTitle);
        setTitle(title);
    }

    public void onConfirm() {

    }

    /**
     * Overriding without calling super leaves the Cancel button unable to close the dialog.
     */
    public void onCancel() {
        this.dismiss();
    }
}

/*
 * Shows subclass content as a full-width dialog pinned to the bottom of the screen. The lifecycle
 * order matters: onCreate applies the style, onCreateView anchors the window and gets the view
 * from createContentView, onViewCreated then calls initContent, and onStart sizes the window. show
 * and dismiss are overridden so that opening or closing after the host has saved its state uses
 * the paths that allow state loss.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilix.wenzt.R;

/**
 * <p>从底部弹出、宽度铺满的对话框基类</p>
 */
public abstract class BottomDialogFragment extends DialogFragment {

    /**
     * Set by the onAttach overloads; both fields stay null until the fragment is attached.
     */
    public Activity activity = null;

    public Context context = null;

    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomFragmentDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart, once the dialog window exists: full width, with height fitted
        // to the content. The null background drops the window's default frame.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(null);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested here, before the returned view becomes the dialog
        // content, because window features must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        rootView = createContentView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // When the regular show throws IllegalStateException, the fragment is added in a fresh
        // transaction committed with state loss allowed.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public <T extends View> T findViewById(int id) {
        // Returns null before the view exists or for id 0; otherwise the result is cast to
        // whatever T the caller expects.
        if (getView() != null && id != 0) {
            return getView().findViewById(id);
        }
        return null;
    }

    public boolean isDialogMode() {
        return getShowsDialog();
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public abstract void initContent();
}

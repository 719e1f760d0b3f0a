/*
 * A frame layout that stacks loading, empty, error and custom state views plus a content view, and
 * shows only one of them according to state. Callers set state and, if needed, a hint through
 * setCustomHint, then call refreshView to apply them. A tap on the error or custom view switches
 * to loading and calls onRetry. The content layout from getLayoutId is inflated on the first
 * STATE_SUCCESS, and onContentInflated runs once, right after it.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;

public abstract class LoadingPage extends FrameLayout {
    /**
     * STATE_NONE shows the loading view, the same as STATE_LOADING.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_CUSTOM = 5;

    /**
     * Changing this has no visible effect until refreshView is called.
     */
    public int state = STATE_NONE;

    /**
     * Copied into the custom view's text on every refreshView call.
     */
    public String hint = "";
    private Context context;

    /**
     * The other constructors end here. init runs while state is still STATE_NONE, so getLayoutId
     * is not called before a subclass finishes construction.
     */
    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setBackgroundColor(getResources().getColor(R.color.dark_gray));

        // The four state views are added in this order; they overlap in the frame, and only
        // visibility decides which one shows.
        if (loadingView == null) {
            loadingView = createLoadingView();
            addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (emptyView == null) {
            emptyView = createEmptyView();
            addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (errorView == null) {
            errorView = createErrorView();
            addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (customView == null) {
            customView = createCustomView();
            addView(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }


        refreshView();
    }

    public abstract int getLayoutId();

    public abstract void onContentInflated();

    public View contentView;
    public View customView;
    private View emptyView;
    private View loadingView;
    private View errorView;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;

    /**
     * Each create method stores the view in its field and also returns it; inflating with no
     * parent is fine because addView supplies MATCH_PARENT params.
     */
    private View createLoadingView() {
        loadingView = LayoutInflater.from(context).inflate(
                R.layout.gdinfo_basefragment_state_loading, null);
        return loadingView;
    }

    private View createEmptyView() {
        emptyView = LayoutInflater.from(context).inflate(
                R.layout.gdinfo_basefragment_state_empty, null);
        return emptyView;
    }

    private View createErrorView() {
        errorView = LayoutInflater.from(context).inflate(
                R.layout.gdinfo_basefragment_state_error, null);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading view before onRetry starts the new attempt.
                state = STATE_LOADING;
                refreshView();

                onRetry();

            }
        });
        return errorView;
    }

    private View createCustomView() {
        customView = LayoutInflater.from(context).inflate(
                R.layout.gdinfo_basefragment_state_custom, null);
        customView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                state = STATE_LOADING;
                refreshView();

                onRetry();

            }
        });
        return customView;
    }

    /**
     * Example: with STATE_ERROR, the loading, empty and custom views and any content view are
     * hidden and only the error view shows.
     */
    public void refreshView() {

        if (loadingView != null) {
            if (state == STATE_NONE || state == STATE_LOADING) {
                loadingView.setVisibility(View.VISIBLE);

            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
        if (emptyView != null) {
            emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE
                    : View.GONE);
        }
        if (customView != null) {
            customView.setVisibility(state == STATE_CUSTOM ? View.VISIBLE
                    : View.GONE);
            ((TextView) customView.findViewById(R.id.tv)).setText(hint);
        }
        if (errorView != null) {
            errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE
                    : View.GONE);
        }

        if (state == STATE_SUCCESS) {
            // Later successes only show the view again; it is never inflated a second time.
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(
                        getLayoutId(), null);
                addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                onContentInflated();
            }
            contentView.setVisibility(View.VISIBLE);
        } else if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the text only; it appears after the next refreshView.
     */
    public void setCustomHint(String hint) {
        this.hint = hint;

    }

    /**
     * Runs after a tap on the error or custom view, once the loading view is showing.
     */
    public abstract void onRetry();
}

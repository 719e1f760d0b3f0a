/*
 * Vertical loading widget that inflates a progress bar, a loading text and a refresh button. It
 * switches between three states: all hidden (the state at construction), loading, and the refresh
 * button alone. Clicking refresh moves to the loading state before it notifies the listener. The
 * showText flag is read only in showLoading, so changing it affects the next showLoading call and
 * not views already shown.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;

public class MGProgressbar extends LinearLayout {

    private ProgressBar progressBar;
    private TextView loadingText;
    private Button refreshButton;

    private boolean showText = true;

    public MGProgressbar(Context context) {
        this(context, null);
    }

    public MGProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates into this view. R.layout.tt_progress must contain the three ids, otherwise
        // findViewById returns null and the show methods fail.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.tt_progress, this, true);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        loadingText = (TextView) findViewById(R.id.loading_text);
        refreshButton = (Button) findViewById(R.id.refresh_button);

        hideAll();
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        if (showText) {
            loadingText.setVisibility(VISIBLE);
        }
        refreshButton.setVisibility(GONE);
    }

    public void hideAll() {
        progressBar.setVisibility(GONE);
        loadingText.setVisibility(GONE);
        refreshButton.setVisibility(GONE);
    }

    public void showRefreshButton() {
        refreshButton.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        loadingText.setVisibility(GONE);

    }

    /**
     * Each call replaces the previous click listener. The spinner is shown before onRefresh runs,
     * so the listener can call hideAll or showRefreshButton to override it.
     */
    public void setRefreshBtnListener(OnRefreshListener listener) {
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                listener.onRefresh();
            }
        });

    }

    /**
     * Only read by later showLoading calls; it does not hide text that is already visible.
     */
    public void setShowText(boolean bShow) {
        showText = bShow;
    }
    public void setText(String text){
        loadingText.setText(text);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}

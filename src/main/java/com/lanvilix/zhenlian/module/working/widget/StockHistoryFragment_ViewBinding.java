/*
 * Finds StockHistoryFragment's four bound views in the inflated layout and routes three buttons to
 * its onViewClicked, which switches on the view id. The required-view lookups throw if the layout
 * lacks any of these ids. Clicks pass through DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind nulls the fragment's view fields and detaches the listeners, which is why the
 * fragment checks refresh for null.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class StockHistoryFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null until unbind; unbind uses it to tell whether it has already run.
	 */
	private StockHistoryFragment target;

	/**
	 * Kept only so that unbind can remove their click listeners.
	 */
	private View viewShaixuan;
	private View viewSearch;
	private View viewReset;

	@UiThread
	public StockHistoryFragment_ViewBinding(final StockHistoryFragment target, View source) {
		this.target = target;

		View view;
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
		target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
		target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
		// tv_shaixuan is both a bound field and a click source; castView checks that it really is
		// a TextView.
		view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
		target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
		viewShaixuan = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// tv_search and tv_reset get click handlers but have no field in the fragment.
		view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
		viewSearch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
		viewReset = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		StockHistoryFragment target = this.target;
		// Calling unbind a second time throws rather than silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.refresh = null;
		target.et_search = null;
		target.tv_shaixuan = null;

		viewShaixuan.setOnClickListener(null);
		viewShaixuan = null;
		viewSearch.setOnClickListener(null);
		viewSearch = null;
		viewReset.setOnClickListener(null);
		viewReset = null;
	}
}

/*
 * Fills SearchLiveActivity's view fields from its layout in one constructor pass and nulls them
 * again in unbind(). The fields cover the search bar, a list wrapped in a refresh layout, a tab
 * strip with a pager, a teacher section with its own list, and a search-history block. Every
 * lookup is required, so a layout that lacks any of these ids fails when the binding is
 * constructed.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SearchLiveActivity_ViewBinding implements Unbinder {
    private SearchLiveActivity target;

    @UiThread
    public SearchLiveActivity_ViewBinding(SearchLiveActivity target) {
        // Delegates with the window's decor view as the root, so the activity's content view must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchLiveActivity_ViewBinding(SearchLiveActivity target, View source) {
        // target is kept so that unbind() can later clear these same fields.
        this.target = target;

        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);

        target.search_type_tab = Utils.findRequiredViewAsType(source, R.id.search_type_tab, "field 'search_type_tab'", SlidingTabLayout.class);
        target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
        target.cl_teacher_title = Utils.findRequiredViewAsType(source, R.id.cl_teacher_title, "field 'cl_teacher_title'", ConstraintLayout.class);
        target.rv_live2 = Utils.findRequiredViewAsType(source, R.id.rv_live2, "field 'rv_live2'", RecyclerView.class);
        // v_line is bound as a plain View, so no type check is made for it.
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);

        target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
        target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
        target.ll_del_search_history = Utils.findRequiredViewAsType(source, R.id.ll_del_search_history, "field 'll_del_search_history'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchLiveActivity target = this.target;
        // unbind() works only once: target is nulled here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity must not use any of
        // them after unbinding.
        target.et_search = null;
        target.iv_back = null;
        target.tv_search = null;
        target.tv_reset = null;

        target.mRecyclerView = null;
        target.refresh = null;

        target.search_type_tab = null;
        target.liveViewpager = null;
        target.cl_teacher_title = null;
        target.rv_live2 = null;
        target.v_line = null;
        target.tv_title = null;
        target.tv_all = null;

        target.rv_search_history = null;
        target.ll_search_history = null;
        target.ll_del_search_history = null;
    }
}

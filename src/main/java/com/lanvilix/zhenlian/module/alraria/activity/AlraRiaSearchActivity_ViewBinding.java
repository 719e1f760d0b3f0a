/*
 * Wires the search screen's views into the fields of AlraRiaSearchActivity and clears them again
 * on unbind. The constructors fill the fields once, and unbind undoes that, so the pair brackets
 * the time the fields can be used.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * Binds the views of AlraRiaSearchActivity to its fields; every lookup is required, so a missing
 * id or wrong view type fails at bind time, not later on first use.
 */
public class AlraRiaSearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here is how unbind detects a second call.
     */
    private AlraRiaSearchActivity target;

    @UiThread
    public AlraRiaSearchActivity_ViewBinding(AlraRiaSearchActivity target) {
        // Uses the window's decor view as the search root, so an id anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlraRiaSearchActivity_ViewBinding(AlraRiaSearchActivity target, View source) {
        this.target = target;

        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
        // The field mRecyclerView is filled from the view with id rv_live; the field name and the
        // id differ, so renaming one does not affect the other.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.rv_search_hot_history = Utils.findRequiredViewAsType(source, R.id.rv_search_hot_history, "field 'rv_search_hot_history'", RecyclerView.class);
        target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
        target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
        target.ll_del_search_history = Utils.findRequiredViewAsType(source, R.id.ll_del_search_history, "field 'll_del_search_history'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlraRiaSearchActivity target = this.target;
        // A second unbind fails here because the first one nulled the target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity no longer refers to its views; any later use of these fields
        // sees null.
        target.et_search = null;
        target.iv_back = null;
        target.tv_search = null;
        target.tv_reset = null;
        target.mRecyclerView = null;
        target.refresh = null;
        target.rv_search_hot_history = null;
        target.rv_search_history = null;
        target.ll_search_history = null;
        target.ll_del_search_history = null;
    }
}

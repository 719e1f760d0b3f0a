/*
 * Binds BrimeDexSearchActivity's @BindView fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity's decor view. Each lookup is required and typed,
 * so a missing id or a view of another class fails at bind time with the field name in the
 * message. unbind drops the target and nulls every field; a second call throws
 * IllegalStateException.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class BrimeDexSearchActivity_ViewBinding implements Unbinder {
    private BrimeDexSearchActivity target;

    @UiThread
    public BrimeDexSearchActivity_ViewBinding(BrimeDexSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrimeDexSearchActivity_ViewBinding(BrimeDexSearchActivity target, View source) {
        this.target = target;

        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrimeDexSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeated unbind is caught by the
        // check above.
        this.target = null;

        target.et_search = null;
        target.iv_back = null;
        target.tv_search = null;
        target.tv_reset = null;
        target.mRecyclerView = null;
        target.refresh = null;
    }
}

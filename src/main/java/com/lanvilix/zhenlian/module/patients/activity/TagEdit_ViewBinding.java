/*
 * Connects a TagEdit screen to its layout. The constructor finds required views under a root view,
 * stores six of them in the target's fields, and wires eight views so that each click goes to
 * target.onViewClicked. This binding keeps the eight clicked views so that unbind, called once,
 * can detach their listeners and null both the target's fields and its own.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import qdx.indexbarlayout.IndexLayout;

public class TagEdit_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the binding is already released.
     */
    private TagEdit target;

    /**
     * Kept so their listeners can be removed later; the two member-reduce views are also stored on
     * the target.
     */
    private View viewReduceMemberIcon;
    private View viewReduceMemberText;
    private View viewDeleteTag;
    private View viewAddMember;

    private View viewRoot;
    private View viewSaveTag;
    private View viewBack;
    private View viewClearText;

    @UiThread
    public TagEdit_ViewBinding(TagEdit target) {
        // Searches the whole activity window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TagEdit_ViewBinding(final TagEdit target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException quoting the description if R.id.input_tag is missing or is
        // not an EditText, so a layout change fails at bind time.
        target.inputTag = Utils.findRequiredViewAsType(source, R.id.input_tag, "field 'inputTag'", EditText.class);
        // The member-reduce icon and its text both go to the same onViewClicked, so the target
        // must tell them apart by view id; the debouncing listener lets a fast double tap through
        // only once.
        view = Utils.findRequiredView(source, R.id.iv_reduce_member, "field 'iv_reduce_member' and method 'onViewClicked'");
        target.iv_reduce_member = Utils.castView(view, R.id.iv_reduce_member, "field 'iv_reduce_member'", ImageView.class);
        viewReduceMemberIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reduce_member, "field 'tv_reduce_member' and method 'onViewClicked'");
        target.tv_reduce_member = Utils.castView(view, R.id.tv_reduce_member, "field 'tv_reduce_member'", TextView.class);
        viewReduceMemberText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // IndexLayout and RecyclerView are bound as plain fields with no listener here; their
        // events are left to the target.
        target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        // The remaining six views are click sources only and get no field on the target.
        view = Utils.findRequiredView(source, R.id.tv_delete_tag, "method 'onViewClicked'");
        viewDeleteTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_member, "method 'onViewClicked'");
        viewAddMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout root is clickable too and goes to onViewClicked like the buttons.
        view = Utils.findRequiredView(source, R.id.ll_root_edittag, "method 'onViewClicked'");
        viewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.savetag, "method 'onViewClicked'");
        viewSaveTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cleartext, "method 'onViewClicked'");
        viewClearText = view;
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
        TagEdit target = this.target;
        // A second unbind throws rather than running again, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the six fields the constructor set, so the activity keeps no view after unbind.
        target.inputTag = null;
        target.iv_reduce_member = null;
        target.tv_reduce_member = null;
        target.ilIndex = null;
        target.mRecyclerView = null;
        target.tv_num = null;

        // Each anonymous listener captures target, so removing it stops the view from keeping the
        // activity reachable.
        viewReduceMemberIcon.setOnClickListener(null);
        viewReduceMemberIcon = null;
        viewReduceMemberText.setOnClickListener(null);
        viewReduceMemberText = null;
        viewDeleteTag.setOnClickListener(null);
        viewDeleteTag = null;
        viewAddMember.setOnClickListener(null);
        viewAddMember = null;

        viewRoot.setOnClickListener(null);
        viewRoot = null;
        viewSaveTag.setOnClickListener(null);
        viewSaveTag = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewClearText.setOnClickListener(null);
        viewClearText = null;
    }
}

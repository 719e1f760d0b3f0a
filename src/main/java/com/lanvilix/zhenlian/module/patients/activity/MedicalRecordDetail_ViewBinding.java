/*
 * Finds MedicalRecordDetail's views by id under one root view and stores them in its fields. It
 * also sends clicks on the delete and back views to the screen's onViewClicked. unbind nulls those
 * fields and detaches both listeners. Each lookup throws with the field's name if the id is
 * missing or the view has the wrong type, so the layout must contain every id used here. After
 * unbind the screen's view fields are null, so any later code that touches them has to check
 * first.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class MedicalRecordDetail_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private MedicalRecordDetail target;
    /**
     * Kept only so unbind can detach the delete click listener; view2 plays the same part for
     * back.
     */
    private View view;
    private View view2;

    @UiThread
    public MedicalRecordDetail_ViewBinding(MedicalRecordDetail target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicalRecordDetail_ViewBinding(final MedicalRecordDetail target, View source) {
        this.target = target;

        // Some ids differ from the field names: for example, tv_keshi fills keshi and
        // tv_clinic_doctor fills namedoctor.
        target.keshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'keshi'", TextView.class);
        target.tv_clinic_type = Utils.findRequiredViewAsType(source, R.id.tv_clinic_type, "field 'tv_clinic_type'", TextView.class);
        target.tv_clinic_time = Utils.findRequiredViewAsType(source, R.id.tv_clinic_time, "field 'tv_clinic_time'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_zhusu = Utils.findRequiredViewAsType(source, R.id.tv_zhusu, "field 'tv_zhusu'", TextView.class);
        target.tv_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tv_diagnose'", TextView.class);
        target.tv_chufangfeiyong = Utils.findRequiredViewAsType(source, R.id.tv_chufangfeiyong, "field 'tv_chufangfeiyong'", TextView.class);
        target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
        target.tv_zongji = Utils.findRequiredViewAsType(source, R.id.tv_zongji, "field 'tv_zongji'", TextView.class);
        target.namedoctor = Utils.findRequiredViewAsType(source, R.id.tv_clinic_doctor, "field 'namedoctor'", TextView.class);
        target.headicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'headicon'", ImageView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.timejiuzhen = Utils.findRequiredViewAsType(source, R.id.timejiuzhen, "field 'timejiuzhen'", TextView.class);
        target.timefabing = Utils.findRequiredViewAsType(source, R.id.timefabing, "field 'timefabing'", TextView.class);
        target.zhenduan = Utils.findRequiredViewAsType(source, R.id.zhenduan, "field 'zhenduan'", TextView.class);
        target.yizhu = Utils.findRequiredViewAsType(source, R.id.yizhu, "field 'yizhu'", TextView.class);
        target.bingshi = Utils.findRequiredViewAsType(source, R.id.bingshi, "field 'bingshi'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // Looked up once as a plain View, so that one lookup serves both as the tv_delete field
        // and as the delete click source.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        // The debouncing listener drops rapid repeat clicks before forwarding the click to the
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv_pic0 = Utils.findRequiredViewAsType(source, R.id.rv_pic0, "field 'rv_pic0'", RecyclerView.class);
        target.rv_pic1 = Utils.findRequiredViewAsType(source, R.id.rv_pic1, "field 'rv_pic1'", RecyclerView.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        // The back view is not stored on the screen; it is bound only for its click.
        view2 = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalRecordDetail target = this.target;
        if(target == null) {
            // A second unbind fails here instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.keshi = null;
            target.tv_clinic_type = null;
            target.tv_clinic_time = null;
            target.tv_sex = null;
            target.tv_date = null;
            target.tv_zhusu = null;
            target.tv_diagnose = null;
            target.tv_chufangfeiyong = null;
            target.tv_cost = null;
            target.tv_zongji = null;
            target.namedoctor = null;
            target.headicon = null;
            target.username = null;
            target.age = null;
            target.phone = null;
            target.address = null;
            target.timejiuzhen = null;
            target.timefabing = null;
            target.zhenduan = null;
            target.yizhu = null;
            target.bingshi = null;
            target.tv_time = null;
            target.tv_delete = null;
            target.rv_pic0 = null;
            target.rv_pic1 = null;
            target.ll_root = null;
            // Listeners are removed before the references are dropped, so the views stop calling
            // into the screen.
            this.view.setOnClickListener(null);
            this.view = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
        }
    }
}

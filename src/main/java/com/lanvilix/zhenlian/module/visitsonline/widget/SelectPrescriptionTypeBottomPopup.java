/*
 * Provides a bottom sheet for choosing a prescription category. It holds a 4-column grid whose
 * adapter comes from setRVAdapter, a kaiyao button that forwards to StateSelectListener, and two
 * tabs: tab0 for pharmacy mode and tab1 for the other mode. showTab keeps the selected tab, the
 * adapter's title type and the shared OpenPerscriptionBean room-clinic flag in step. When
 * switching away from the starting mode while medicines are already opened, showTab first asks for
 * confirmation and then clears the bean. initTab records the starting mode. setRVAdapter should be
 * called before initTab or any tab tap, because showTab's early-return path uses mAdapter without
 * a null check.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectPrescriptionTypeBottomPopup extends BasePopupWindow {
    private View popupView;
    private RecyclerView tabRecyclerView;
    private StateSelectListener selectListener;
    TitlePerscriptionTextAdapter mAdapter;
    private LinearLayout ll_tab;
    private TextView tv_tab0;
    private View v_tab0;
    private TextView tv_tab1;
    private View v_tab1;
    public interface StateSelectListener{
        void SelectedOnClick();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    /**
     * Needed by the grid layout manager and the confirmation dialog, both built after the
     * constructor.
     */
    Context mContext;

    public SelectPrescriptionTypeBottomPopup(Context context) {
        super(context);
        mContext = context;
        bindView();
        bindEvent();
    }

    @Override
    public View onCreateContentView() {
        popupView = createPopupById(R.layout.view_popup_bottom_select_per_type);
        return popupView;
    }

    private void bindView() {
        ll_tab = findViewById(R.id.ll_tab);

        tv_tab0 = findViewById(R.id.tv_tab0);
        v_tab0 = findViewById(R.id.v_tab0);

        tv_tab1 = findViewById(R.id.tv_tab1);
        v_tab1 = findViewById(R.id.v_tab1);
    }

    List<String> arrayList = new ArrayList<>();
    boolean initPharmacyTitle = false;//记录初始化时是否是中心药房

    /**
     * Resets the baseline first, so the call to showTab with the same value passes the switch
     * check and just selects the tab.
     */
    public void initTab(boolean pharmacy) {
        initPharmacyTitle = pharmacy;
        showTab(pharmacy);
    }

    /**
     * Example: after initTab(true) with medicines opened, tapping tab1 calls showTab(false).
     * Because true differs from false and the map is not empty, the dialog opens and the tabs stay
     * as they are. On the positive button the bean is reset, its open type is set to 1, event 644
     * is posted, and initTab(false) moves the baseline and selects tab1.
     */
    public void showTab(boolean pharmacy) {
        //已开药品且做切换操作时先确认清空
        if (initPharmacyTitle != pharmacy && !OpenPerscriptionBean.getInstance().getOpenMedicineMap().isEmpty()) {
            APPUtil.getConfirmDialog(mContext, "注意", "切换药房药品将被清空，你确定要切换嘛？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                        OpenPerscriptionBean.getInstance().init();
                        OpenPerscriptionBean.getInstance().setOpenType(1);
                        APPUtil.post(new EventCenter(644));
                        initTab(!initPharmacyTitle);
                    }
                }
            }).show();
            return;
        }
        if (pharmacy) {
            // Tapping the already-selected tab only refreshes the grid and leaves the adapter
            // title type and the flag untouched.
            if (tv_tab0.isSelected()) {
                mAdapter.notifyDataSetChanged();
                return;
            }
            tv_tab0.setSelected(true);
            v_tab0.setBackgroundResource(R.color.main_color);
            tv_tab1.setSelected(false);
            v_tab1.setBackgroundResource(R.color.white);
        } else {
            if (tv_tab1.isSelected()) {
                mAdapter.notifyDataSetChanged();
                return;
            }
            tv_tab1.setSelected(true);
            v_tab1.setBackgroundResource(R.color.main_color);
            tv_tab0.setSelected(false);
            v_tab0.setBackgroundResource(R.color.white);
        }

        // Updates the adapter so the grid reflects the newly chosen mode.
        if (mAdapter != null) {
            mAdapter.changePharmacyTitleType(pharmacy);
        }
        // The flag is the inverse of pharmacy, so choosing tab1 marks room clinic as selected.
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(!pharmacy);
    }

    /**
     * The tab strip is shown only when the user has a center room clinic, with the starting tab
     * taken from whether the org's pharmacy value is 1. Otherwise the strip is hidden and the
     * non-pharmacy mode is forced.
     */
    private void showSelectRoom() {
        //该机构给该用户绑定了中心药房诊室时显示选项卡
        if (UserDataUtils.getInstance().hasMedicineCenterRoomClinic()) {
            ll_tab.setVisibility(View.VISIBLE);
            if (UserDataUtils.getInstance().getOrgInfo().getPharmacy() == 1) {
                showTab(true);
            } else {
                showTab(false);
            }
            // The flag is set again from tab1's state, because showTab may have returned early at
            // the dialog or at an already-selected tab without setting it.
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(tv_tab1.isSelected());
        } else {
            ll_tab.setVisibility(View.GONE);
            showTab(false);
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
    }

    private void bindEvent() {
        tabRecyclerView = findViewById(R.id.recyclerView);
        //设置一个4列的网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, LinearLayout.VERTICAL, false);
        tabRecyclerView.setLayoutManager(gridLayoutManager);
        // Disabling nested scrolling lets an enclosing scroll container drive scrolling instead of
        // the grid.
        tabRecyclerView.setNestedScrollingEnabled(false);

        findViewById(R.id.tv_kaiyao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.SelectedOnClick();
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_tab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tv_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
    }

    /**
     * Replaces any earlier adapter and refreshes at once. showTab later calls this adapter's
     * changePharmacyTitleType on real tab changes.
     */
    public void setRVAdapter(TitlePerscriptionTextAdapter adapter) {
        mAdapter=adapter;
        tabRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
    public void setStateSelectListener(StateSelectListener selectListen){
        this.selectListener=selectListen;
    }
}

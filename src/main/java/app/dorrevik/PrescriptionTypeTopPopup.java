/*
 * Popup with top-rounded corners for choosing between two prescription tabs above a four-column
 * category grid supplied through setAdapter. switchTab highlights the chosen tab and notifies the
 * tab-change listener. It then tells the adapter which set to show and records the choice in the
 * shared OpenPerscriptionBean singleton. If medicines are already open in that singleton, a switch
 * first asks for confirmation. On acceptance it resets the singleton, posts event 644 and then
 * switches. The confirm action stores the current tab in the singleton and notifies the select
 * listener.
 */
package app.dorrevik;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter2;

import androidx.annotation.NonNull;

import app.session.UserManager;
import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import razerdp.basepopup.BasePopupWindow;

public class PrescriptionTypeTopPopup extends BasePopupWindow {

    // ========== 成员变量 ==========
    public Context context;
    private OnSelectListener selectListener;
    /**
     * Told about completed tab switches only; it is not called when the tab is re-selected or when
     * a switch is waiting for confirmation.
     */
    private OnTabChangeListener tabChangeListener;
    public List<String> items = new ArrayList<>();
    /**
     * Last requested tab: true for tab 0 and false for tab 1. switchTab compares it with the
     * requested tab to decide whether confirmation is needed.
     */
    public boolean pharmacyTab = false;
    public TitlePerscriptionTextAdapter2 adapter;

    // ========== UI控件 ==========
    private View tabRoot;                  // 标签切换根布局
    private LinearLayout tabLayout;        // 标签容器（药房/诊所）
    private TextView tab0Text;             // 标签0文字（药房）
    private View tab0Indicator;            // 标签0底部指示线
    private TextView tab1Text;             // 标签1文字（诊所）
    private View tab1Indicator;            // 标签1底部指示线
    private RecyclerView recyclerView;     // 二级显示分类列表


    public PrescriptionTypeTopPopup(Context context) {
        super(context);
        this.context = context;
        // The tab views must be bound before setupListeners attaches click handlers to them.
        bindViews();           // 绑定所有视图组件
        setupListeners();      // 设置监听器
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_per_type_top_radius);
    }

    /**
     * 绑定所有视图组件
     */
    private void bindViews() {
        tabLayout = findViewById(R.id.ll_tab);
        tab0Text = findViewById(R.id.tv_tab0);
        tab0Indicator = findViewById(R.id.v_tab0);
        tab1Text = findViewById(R.id.tv_tab1);
        tab1Indicator = findViewById(R.id.v_tab1);
    }

    public void setPharmacyTab(boolean myPharmacyTitle) {
        // Assigning pharmacyTab first makes the requested tab equal to the current one, so
        // switchTab skips the confirmation branch.
        pharmacyTab = myPharmacyTitle;
        switchTab(myPharmacyTitle);
    }

    public void switchTab(boolean tab0) {
        // Example: pharmacyTab is false, one medicine is open and the user taps tab 0. The dialog
        // appears and nothing changes. On the positive button the singleton is reset, the event is
        // posted and setPharmacyTab(true) switches without asking again.
        if (pharmacyTab != tab0 && !OpenPerscriptionBean.getInstance().getOpenMedicineMap().isEmpty()) {
            MaterialDialog dialog = AppUtils2.buildDialog(context, "注意", "切换药房药品将被清空，你确定要切换嘛？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                        OpenPerscriptionBean.getInstance().init();
                        OpenPerscriptionBean.getInstance().setOpenType(1);
                        // In this popup, event 644 is posted only on this confirmation path. It is
                        // sent after the reset and before the switch, never on an ordinary switch.
                        EventCenter<String> clearCenter = new EventCenter<>(644);
                        AppUtils2.postEvent(clearCenter);
                        setPharmacyTab(!pharmacyTab);
                    }
                }
            });
            dialog.show();
            return;
        }
        pharmacyTab = tab0;
        if (tab0) {
            // Re-selecting the highlighted tab only refreshes the list and notifies no listener.
            // The adapter must already be set, because it is dereferenced here without a check.
            if (tab0Text.isSelected()) {
                adapter.notifyDataSetChanged();
                return;
            }
            tab0Text.setSelected(true);
            tab0Indicator.setBackgroundResource(R.color.main_color);
            tab1Text.setSelected(false);
            tab1Indicator.setBackgroundResource(R.color.white);
            // Fires after the highlight changes but before the adapter and the singleton flag are
            // updated, so a listener that reads the flag still sees the previous tab.
            if(tabChangeListener != null){
                tabChangeListener.onTabChanged(true);
            }
        } else {
            if (tab1Text.isSelected()) {
                adapter.notifyDataSetChanged();

                return;
            }

            tab1Text.setSelected(true);
            tab1Indicator.setBackgroundResource(R.color.main_color);

            tab0Text.setSelected(false);
            tab0Indicator.setBackgroundResource(R.color.white);
            if(tabChangeListener != null){
                tabChangeListener.onTabChanged(false);
            }
        }
        // Unlike the early returns above, this path tolerates a missing adapter.
        if (adapter != null) {
            adapter.switchPharmacy(tab0);
        }
        // The flag is the inverse of tab0, so it is true when tab 1 is selected.
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(!tab0);
    }

    private void updatePharmacyTabVisibility() {
        if (UserManager.getInstance().isLoggedIn()) {
            tabLayout.setVisibility(View.VISIBLE);
            // Organisations whose pharmacy value is 1 start on tab 0, and all others start on tab
            // 1. The flag below is re-read from the view because switchTab may have stopped at the
            // confirmation dialog.
            if (UserManager.getInstance().getOrgInfo().getPharmacy() == 1) {//药房
                switchTab(true);
            } else {
                switchTab(false);
            }
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(tab1Text.isSelected());
        } else {
            tabLayout.setVisibility(View.GONE);
            switchTab(false);
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
    }

    /**
     * 设置各种监听器
     */
    private void setupListeners() {
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns, laid out vertically.
        GridLayoutManager manager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.tv_kaiyao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-syncs the flag from the visible selection just before the listener runs.
                OpenPerscriptionBean.getInstance().setSelectRoomClinic(tab1Text.isSelected());
                if (selectListener != null) {
                    selectListener.onSelect();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tab0Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(true);
            }
        });

        tab1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(false);
            }
        });


    }

    public void setAdapter(TitlePerscriptionTextAdapter2 tAdapter) {
        this.adapter = tAdapter;
        // recyclerView is assigned during construction, so this works at any time after the
        // constructor; tAdapter must not be null.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public OnTabChangeListener getTabChangeListener() {
        return tabChangeListener;
    }

    public void setTabChangeListener(OnTabChangeListener onChangeTabListener) {
        this.tabChangeListener = onChangeTabListener;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Show and dismiss use the same 500 ms vertical translation, run in opposite directions.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    /**
     * 处方类型选择
     */
    public interface OnSelectListener {
        void onSelect();
    }
    /**
     * 处方切换监听
     */
    public interface OnTabChangeListener {
        /**
         * Receives true when tab 0 becomes selected and false when tab 1 does.
         */
        void onTabChanged(boolean myChufang);
    }
}

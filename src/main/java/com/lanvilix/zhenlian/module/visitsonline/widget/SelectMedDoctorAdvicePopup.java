/*
 * Shows a centered popup for editing one MedicineInfo. setMed copies the item's equivalent into
 * index and fills four text views from it. The plus and minus icons change index, which never goes
 * below 1. Tapping the frequency or usage row opens a shared bottom list, filled from option lists
 * that are requested over the network when the popup is built. A pick from that list is written
 * straight into the item. The complete button dismisses the popup and, if a callback is set,
 * writes index back as the equivalent before handing over the same item. setMed must run before
 * those rows or the complete button are used, because those paths dereference item.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.widget.SelectTypeIosBottomPopup;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.NetDataManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectMedDoctorAdvicePopup extends BasePopupWindow implements View.OnClickListener{
    private TextView tv_num;
    private TextView tv_eatway;
    private TextView tv_pinci;
    private TextView tv_usage;
    private Button mCompeleteButton;
    /**
     * Count shown in tv_num. It reaches the item only on completion, so tapping plus or minus and
     * then leaving another way keeps the item's equivalent unchanged.
     */
    private int index = 1;
    MedicineInfo item;

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * findViewById here depends on the view built by onCreateContentView. mCompeleteButton is
     * looked up before bindEvent because bindEvent's first step attaches the click listener to it.
     */
    public SelectMedDoctorAdvicePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        mCompeleteButton = findViewById(R.id.btn_Compelete);
        bindEvent();
    }

    /**
     * Tells the shared list listener which field to write: 0 writes ddds and tv_pinci, any other
     * value writes usage and tv_usage.
     */
    int selectType = 0;
    SelectTypeIosBottomPopup mSelectTypeIosBottomPopup;
    /**
     * Both lists start empty and are replaced whole when the network callbacks return, so opening
     * a row before a reply arrives shows an empty list.
     */
    private List<TypeInfo> pinciList = new ArrayList<>();
    private List<TypeInfo> usageList = new ArrayList<>();

    /**
     * For example, an equivalent of 3 shows "3", and an empty or null ddds or usage shows the
     * fallback text instead of a blank.
     */
    public void setMed(MedicineInfo i) {
        item = i;
        index = item.getEquivalent();
        tv_num.setText(index+"");
        tv_eatway.setText(item.getUnit());
        tv_pinci.setText(TextUtils.isEmpty(item.getDdds())?"未知":item.getDdds());
        tv_usage.setText(!TextUtils.isEmpty(item.getMedicineUsage()) ? item.getMedicineUsage() : "未知");
    }

    /**
     * Receives the same MedicineInfo instance given to setMed, now carrying the edited count and
     * any picks.
     */
    public interface compeleteCallBack {
        void CallBack(MedicineInfo i);
    }

    compeleteCallBack compeleteCallBack;

    public void setCompeleteCallBack(SelectMedDoctorAdvicePopup.compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;
    }

    private void bindEvent() {
        mCompeleteButton.setOnClickListener(this);
        tv_num = findViewById(R.id.tv_num);
        tv_eatway = findViewById(R.id.tv_eatway);
        tv_pinci = findViewById(R.id.tv_pinci);
        tv_usage = findViewById(R.id.tv_usage);

        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit on the count.
                index++;
                tv_num.setText(index + "");
            }
        });
        iv_jianshao = (ImageView) findViewById(R.id.iv_jianshao);
        iv_jianshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1, the count drops to 0 and is displayed, then is reset to 1 and displayed
                // again, so the view ends at "1".
                index--;
                tv_num.setText(index + "");
                if (index < 1) {
                    index = 1;
                    tv_num.setText(index + "");
                }
            }
        });
        tv_pinci.setOnClickListener(this);
        tv_usage.setOnClickListener(this);
        // Both requests start at construction and finish out of order. The cast in each loader
        // requires the popup's context to be an Activity.
        getListKeshi("zyyp_frequency");
        getListUsage("zyyp_usage");
    }

    private void getListKeshi(String type) {
        NetDataManager.loadTypeInfo(type, (Activity) getContext(), new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> list = JSON.parseArray(result, TypeInfo.class);
                pinciList = list;
            }
        });

    }
    private void getListUsage(String type) {
        NetDataManager.loadTypeInfo(type, (Activity) getContext(), new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> list = JSON.parseArray(result, TypeInfo.class);
                usageList = list;
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_Compelete:
                dismiss();
                if (compeleteCallBack != null) {
                    // The equivalent is copied only when a callback is registered. Picks from the
                    // bottom list are already on the item either way.
                    item.setEquivalent(index);
                    compeleteCallBack.CallBack(item);
                }
                break;
            case R.id.tv_pinci:
                selectType = 0;
                showSelectTypeIosBottomPopup("用药频次", pinciList);
                break;
            case R.id.tv_usage:
                selectType = 1;
                showSelectTypeIosBottomPopup("药品用法", usageList);
                break;
        }
    }
    /**
     * The bottom popup is created once and reused, and its listener is replaced on each open. The
     * listener reads selectType at click time, so the value set in onClick just before this call
     * decides which field receives str.
     */
    private void showSelectTypeIosBottomPopup(String title, List<TypeInfo> typeInfos) {
        if (mSelectTypeIosBottomPopup == null) {
            mSelectTypeIosBottomPopup = new SelectTypeIosBottomPopup(getContext());
        }
        mSelectTypeIosBottomPopup.setOnItemClickListener(new SelectTypeIosBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(String str, int position) {
                if (selectType == 0) {
                    item.setDdds(str);
                    tv_pinci.setText(str);
                } else {
                    item.setMedicineUsage(str);
                    tv_usage.setText(str);
                }
            }
        });
        mSelectTypeIosBottomPopup.setTitle(title);
        mSelectTypeIosBottomPopup.setData(typeInfos);
        mSelectTypeIosBottomPopup.showPopupWindow();
    }
    private ImageView iv_add;

    private ImageView iv_jianshao;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_med_doctor_advice);
    }
}

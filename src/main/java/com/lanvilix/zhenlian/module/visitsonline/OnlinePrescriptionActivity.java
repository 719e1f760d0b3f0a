/*
 * Runs a prescription screen around one FragmentPrescription, giving it the patient as arguments
 * and, after a short delay, the prescription type list from the launching Intent. The confirm view
 * pops up a menu that opens the historical or cipher prescription lists with the fragment's
 * current prescription, and onActivityResult feeds what they return back into the fragment. Every
 * exit path, the back view, the back key and onBackPressed, calls handleExit, which asks for a
 * second press within two seconds before resetting the shared OpenPerscriptionBean and finishing.
 * switchFragment ties the header title and confirm visibility to the fragment shown.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

import java.util.ArrayList;
import java.util.List;

import app.util2.ToastUtils;

import com.lanvilix.zhenlian.base.BaseFragment;

/**
 * 开方页面Activity
 */
public class OnlinePrescriptionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 获取开方页面标签fragment，方便修改frag里的内容
     */
    public BaseFragment prescriptionFragment;
    /**
     * 当前显示的fragment
     */
    public BaseFragment currentFragment;

    /**
     * Only init uses this field; switchFragment fetches the support manager itself.
     */
    private FragmentManager fragmentManager;
    public TextView titleView;
    public TextView confirmView;
    public LinearLayout backView;
    /**
     * Null until showPopupMenu first runs; later calls reuse the same menu and listener.
     */
    public PopupMenu popupMenu;

    /**
     * 请求码 协定处方列表
     */
    public static final int REQUEST_CIPHER_PRESCRIPTION = 9530;

    /**
     * 处方类型列表
     */
    public List<TitlePrescriptionBean> prescriptionTypes = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_prescription;
    }

    /**
     * Only calls the superclass, as do onPause, onSaveInstanceState and onDestroy below.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar is supplied; the header views are found by id in init.
        return null;
    }

    @Override
    public void init() {
        // These ids, with iv_wdyf and fl_container, must exist in the layout, or the later calls
        // made on these views fail.
        titleView = (TextView) findViewById(R.id.tv_title);
        confirmView = (TextView) findViewById(R.id.confirm);
        backView = findViewById(R.id.back);
        fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        PatientsInfo patientinfo = getIntent().getParcelableExtra("patientinfo");
        // Overwrites the initial empty list; a missing extra leaves the field null, and null is
        // passed on to the fragment.
        prescriptionTypes = (List<TitlePrescriptionBean>) getIntent().getSerializableExtra("typeChuFangList");
        bundle.putParcelable("patientinfo", patientinfo);
        // The patient travels in the fragment's arguments; the type list is delivered separately
        // by the delayed call.
        prescriptionFragment = new FragmentPrescription();
        prescriptionFragment.setArguments(bundle);
        currentFragment = prescriptionFragment;
        // The add is queued, not run at once, because commit() is asynchronous.
        fragmentManager.beginTransaction().add(R.id.fl_container, currentFragment).commit();
        // Waits a fixed 300 ms on the application's handler so the queued add can run before
        // setPrescriptionList is called.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) prescriptionFragment).setPrescriptionList(prescriptionTypes);
            }
        }, 300);
        backView.setOnClickListener(this);
        titleView.setText("处方开药");
        findViewById(R.id.iv_wdyf).setVisibility(View.GONE);
        // The confirm view is made visible to serve as the popup's button and anchor.
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 展示处方调用菜单
     */
    public void showPopupMenu() {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(mContext, confirmView);
            //填充menu菜单
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_prescription_calls, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.lishichuf:
                            invokeOpenHistory(OnlinePrescriptionActivity.this);
                            break;
                        case R.id.xiedingchuf:
                            invokeOpenCipher(OnlinePrescriptionActivity.this);
                            break;
                        default:
                            break;
                    }
                    // Every item, including an unmatched one, is reported as handled.
                    return true;
                }
            });
        }
        popupMenu.show();
    }

    /**
     * 打开协定处方列表
     */
    private void openCipherPrescription() {
        // 0 means no shared clinic; a selected room clinic in OpenPerscriptionBean supplies its
        // organisation id instead.
        long shareOrgId = 0L;
        //优先获取共享信息
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()){
            shareOrgId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function",0);
        intent.putExtra("shareOrgId",shareOrgId);
        // Sends the fragment's current prescription; the selection returns with
        // REQUEST_CIPHER_PRESCRIPTION.
        intent.putExtra("medicineType", ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
        startActivityForResult(intent, REQUEST_CIPHER_PRESCRIPTION);
    }

    /**
     * 启动历史处方列表
     */
    private void openHistoricalPrescription(){
        // Opens the history list with 0 and the current prescription; a returned record is matched
        // in onActivityResult under HistoricalPrescriptionActivity.REQUEST_CODE.
        HistoricalPrescriptionActivity.launch(mActivity,0,((FragmentPrescription)prescriptionFragment).getCurrentPrescription());
    }

    /**
     * Used by the popup listener; each forwards to the matching private method of the activity
     * passed in.
     */
    public static void invokeOpenCipher(OnlinePrescriptionActivity activity) {
        activity.openCipherPrescription();
    }

    public static void invokeOpenHistory(OnlinePrescriptionActivity activity) {
        activity.openHistoricalPrescription();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped regardless of request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case REQUEST_CIPHER_PRESCRIPTION: {
                    if (data != null) {
                        // The fragment is updated only when both the Intent and the CipherListBean
                        // extra are present.
                        CipherBean.ListBean cipherBean = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (cipherBean != null){
                            ((FragmentPrescription) prescriptionFragment).loadPrescriptionFromCipher(cipherBean);
                        }
                    }
                }break;
                // The recordinfo extra, when present, is loaded into the fragment as a history
                // prescription.
                case HistoricalPrescriptionActivity.REQUEST_CODE:{
                    if (data != null) {
                        RecordInfo recordInfo = data.getParcelableExtra("recordinfo");
                        if (recordInfo != null){
                            ((FragmentPrescription) prescriptionFragment).loadHistoryPrescription(recordInfo);
                        }
                    }
                }break;
                // 16444 finishes the screen directly, skipping the confirmation prompt and the
                // OpenPerscriptionBean reset.
                case 16444:
                    finish();
                    break;
                default:break;
            }
        }
    }


    /**
     * Commits a transaction that makes to visible in fl_container, then sets the header for it.
     */
    private void switchFragment(BaseFragment current, BaseFragment to) {
        FragmentTransaction transactions = getSupportFragmentManager().beginTransaction();
        // A target equal to currentFragment only gets a show commit, with no back-stack entry.
        if (to != currentFragment) {
            // A different target pushes a back-stack entry named 1 before the fragments change.
            transactions.addToBackStack("1");
            // An unadded target is added after hiding current; an added one is shown again with
            // its state kept.
            if (!to.isAdded()) {
                // 隐藏当前的fragment，添加下一个到Activity中
                if (current == null) {
                    // With commitAllowingStateLoss the commit is allowed after
                    // onSaveInstanceState, though it is not restored if the activity is recreated.
                    transactions.add(R.id.fl_container, to).commitAllowingStateLoss();
                } else {
                    transactions.hide(current).add(R.id.fl_container, to).show(to).commitAllowingStateLoss();
                }
            } else {
                // 隐藏当前的fragment，显示下一个
                transactions.hide(current).show(to).commitAllowingStateLoss();
            }
        } else {
            transactions.show(to).commitAllowingStateLoss();
        }
        currentFragment = to;
        // A FragmentPrescription target restores the prescribing title and confirm menu; any other
        // hides the menu, shows the diagnosis title and clears the prescription fragment's tab
        // selection.
        if (to instanceof FragmentPrescription) {
            titleView.setText("处方开药");
            confirmView.setVisibility(View.VISIBLE);
        } else{
            titleView.setText("疾病诊断");
            confirmView.setVisibility(View.GONE);
            ((FragmentPrescription) prescriptionFragment).resetTabSelection();
        }
    }

    /**
     * 跳转到开处方页面
     */
    public void showPrescriptionWithTypes(final List<TitlePrescriptionBean> typeChuFangList) {
        // If prescriptionFragment is already current, this only commits a show.
        switchFragment(currentFragment, prescriptionFragment);
        // The list is set 300 ms after the switch so the commit has had time to execute first.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) prescriptionFragment).setPrescriptionList(typeChuFangList);
            }
        }, 300);
    }

    /**
     * 两次返回键确认时间
     */
    private static final int BACK_PRESS_INTERVAL_MS = 2000;

    /**
     * 再按一次退出
     * 在2秒内，按两次按钮才退出
     */
    @Override
    public void onClick(View view) {
        // Only the back view uses this listener, so a click here counts as a back press.
        handleExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without super consumes the back key, so the default back behaviour does
        // not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        // Other keys keep their normal handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当用户按下返回按钮时触发。
     */
    @Override
    public void onBackPressed() {
        // Back dispatches that arrive here are routed through the same two-press check.
        handleExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 存储上次按下返回键的时间
    private long lastBackPressTime = 0;

    /**
     * 处理退出逻辑
     */
    private void handleExit() {
        // Example: after a reset to 0, a press at 50,000 ms differs by 50,000, so the toast shows
        // and 50,000 is stored; a press at 51,200 differs by 1,200, so data is cleared and the
        // activity finishes.
        long secondPressBackKeyTime = System.currentTimeMillis(); // 获取当前时间
        // 如果当前时间与上次按下返回键的时间差大于设定的间隔时间阈值
        if (secondPressBackKeyTime - lastBackPressTime > BACK_PRESS_INTERVAL_MS) {
            ToastUtils.show(mContext, "再按一次退出处方开药！全部药品将清空！");
            lastBackPressTime = secondPressBackKeyTime; // 更新上次按下返回键的时间
        } else {
            try {
                // Clears the shared prescription data before finishing; an exception from init is
                // ignored and finish is then not reached.
                OpenPerscriptionBean.getInstance().init(); // 初始化处方数据
                finish(); // 结束activity
            } catch (Exception ignored) {
                // 忽略异常
            }
            // Cleared so the next press shows the toast again instead of finishing.
            lastBackPressTime = 0;
        }
    }
}

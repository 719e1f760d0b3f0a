/*
 * Hosts a two-step prescribing flow: a disease-diagnosis fragment shown first, and a prescription
 * fragment that showPrescription switches to, both in the same container and given the same
 * patient arguments. Pharmacy choice and selected medicines live in the OpenPerscriptionBean
 * singleton, which init resets, the pharmacy toggle updates, and loadProcessList fills with
 * processing lists fetched from the server. A popup on the confirm view opens cipher or historical
 * prescriptions, whose results onActivityResult feeds back into the prescription fragment. Back
 * from prescribing returns to diagnosis; on diagnosis, two back presses within two seconds close
 * the screen.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyOrgUpdata;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.widget.DiseaseFragment;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.OssUploader;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 诊疗信息
 */
public class PrescriptionActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    /**
     * currentFragment tracks which of the two fragments was last switched to; handleBack and
     * switchFragment choose their branch from it.
     */
    public BaseFragment diseaseFragment, prescriptionFragment, currentFragment;
    public TextView tvTitle, tvConfirm;
    public ImageView ivPharmacy;
    public LinearLayout llBack;
    public PopupMenu popupMenu;
    /**
     * Time of the last back press that showed the exit toast; 0 means no press is pending.
     */
    private long lastBackPressTime = 0;
    /**
     * Request code for the cipher prescription screen, matched in onActivityResult.
     */
    public static final int REQUEST_CIPHER_PRESCRIPTION = 9530;
    /**
     * 打开新建处方页面
     */
    public static void start(Activity context, PatientsInfo pi) {
        // Marks the shared singleton as opening a new prescription before the activity starts; the
        // result returns to the caller under request code 100.
        OpenPerscriptionBean.getInstance().setOpenType(0);
        Intent intent = new Intent();
        intent.putExtra("patientinfo", pi);
        context.startActivityForResult(intent.setClass(context, PrescriptionActivity.class), 100);
    }

    @Override
    public int getView() {
        return R.layout.activity_prescription;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "ModulePatientsOpenPrescription");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "ModulePatientsOpenPrescription");
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // The singleton's own init runs before any of this activity's writes to it, including
        // those made by initPharmacy below.
        OpenPerscriptionBean.getInstance().init();
        tvTitle = findViewById(R.id.tv_title);
        tvConfirm = findViewById(R.id.confirm);
        ivPharmacy = findViewById(R.id.iv_wdyf);
        llBack = findViewById(R.id.back);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After a process restore, the fragment manager already holds recreated copies of these
        // fragments; removing them in the same transaction that adds the new one leaves only one
        // fragment in the container.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof DiseaseFragment || restored instanceof FragmentPrescription) {
                transaction.remove(restored);
            }
        }
        //疾病诊断界面
        diseaseFragment = new DiseaseFragment();
        // One Bundle is shared by both fragments, so each receives the same patientinfo parcelable
        // read from the launching intent.
        Bundle bundle = new Bundle();
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
        bundle.putParcelable("patientinfo", patientsInfo);
        diseaseFragment.setArguments(bundle);
        //处方界面
        prescriptionFragment = new FragmentPrescription();
        prescriptionFragment.setArguments(bundle);
        // Only the diagnosis fragment is added now; switchFragment adds the prescription fragment
        // the first time it is shown.
        currentFragment = diseaseFragment;
        transaction.add(R.id.fl_container, currentFragment).commit();
        llBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });
        ivPharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling records the new selection, then empties the three selected-medicine
                // maps because medicines picked under the other pharmacy no longer apply, and
                // finally sends the change to the server.
                ivPharmacy.setSelected(!ivPharmacy.isSelected());
                OpenPerscriptionBean.getInstance().setSelectRoomClinic(ivPharmacy.isSelected());
                //切换药房后清空已选药品
                OpenPerscriptionBean.getInstance().setOpenMedicineNum(new HashMap<>());
                OpenPerscriptionBean.getInstance().setOpenMedicineMap(new HashMap<>());
                OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(new HashMap<>());
                updatePharmacy(ivPharmacy.isSelected());
            }
        });
        initPharmacy();
        AppUtils2.submitCode("200300500", mActivity);
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                OssUploader.get(mActivity).upload();
            }
        });
    }

    /**
     * 更新机构是否开启自有药房
     */
    private void updatePharmacy(boolean selected) {
        // The cached org info changes before the request is sent, so later reads such as
        // initPharmacy see the new value whatever the server replies; the success handler does
        // nothing.
        UserManager.getInstance().getOrgInfo().setPharmacy(selected ? 1 : 0);
        ReqBodyOrgUpdata reqBodyOrgUpdata = new ReqBodyOrgUpdata(UserManager.getInstance().getOrgInfo().getId());
        reqBodyOrgUpdata.pharmacy = selected ? 1 : 0;
        ApiRepository.getInstance().updateOrg(reqBodyOrgUpdata, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
            }
        });
    }

    /**
     * 初始化是否开启自有药房
     */
    private void initPharmacy() {
        // Without a medicine center room, the toggle is hidden and the singleton is set not to use
        // the room clinic.
        if (UserManager.getInstance().hasMedicineCenterRoom()) {
            ivPharmacy.setVisibility(View.VISIBLE);
            // Only a pharmacy value of 1 selects the toggle; 0 or any other value leaves it
            // unselected.
            if (UserManager.getInstance().getOrgInfo().getPharmacy() == 1) {
                ivPharmacy.setSelected(true);
            } else {
                ivPharmacy.setSelected(false);
            }
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(ivPharmacy.isSelected());
            //拉取煎加工流程
            if (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1) {
                // Runs only when the room clinic's isMedicinalProcess is 1, and again each time
                // initPharmacy runs on returning to diagnosis.
                loadProcessList();
            }
        } else {
            ivPharmacy.setVisibility(View.GONE);
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
    }

    /**
     * 拉取煎加工流程
     */
    private void loadProcessList() {
        BaseReqBody reqBody = new BaseReqBody(true);
        // The room clinic's id, not the user's own org id, scopes this fetch.
        reqBody.orgId = (long) UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();
        ApiRepository.getInstance().fetchProcessRecords(reqBody, new ApiObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> rootList) {
                List<ProcessRecordBean> gProcessList = new ArrayList<>();
                List<ProcessRecordBean> wProcessList = new ArrayList<>();
                // A null response still overwrites both singleton lists with empty ones. Records
                // with processType 1 go to the g list and those with 2 go to the w list; any other
                // type is dropped. For example, types [1, 2, 3, 1] give two g entries and one w
                // entry.
                if (rootList != null) {
                    for (ProcessRecordBean ProcessRecordBean : rootList) {
                        if (ProcessRecordBean.getProcessType() == 1) {
                            gProcessList.add(ProcessRecordBean);
                        } else if (ProcessRecordBean.getProcessType() == 2) {
                            wProcessList.add(ProcessRecordBean);
                        }
                    }
                }
                OpenPerscriptionBean.getInstance().setgProcessList(gProcessList);
                OpenPerscriptionBean.getInstance().setwProcessList(wProcessList);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showPopupMenu() {
        // The menu is built on the first tap and reused afterwards.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(mContext, tvConfirm);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_prescription_calls, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.xiedingchuf:
                            openCipherPrescription();
                            break;
                        case R.id.lishichuf:
                            openHistoricalPrescription();
                            break;
                    }
                    // Returning true consumes every item click, including ids not handled above.
                    return true;
                }
            });
        }
        popupMenu.show();
    }

    /**
     * 跳转写定处方
     */
    private void openCipherPrescription() {
        // Stays 0 when the room clinic is not selected.
        long shareOrgId = 0L;
        //自有药房场景，取出所选药房id
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            shareOrgId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function", 0);
        intent.putExtra("shareOrgId", shareOrgId);
        // The prescription fragment's current prescription is passed as the medicineType extra.
        intent.putExtra("medicineType", ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
        startActivityForResult(intent, REQUEST_CIPHER_PRESCRIPTION);
    }


    /**
     * 跳转历史处方
     */
    private void openHistoricalPrescription() {
        // The result is handled in onActivityResult under
        // HistoricalPrescriptionActivity.REQUEST_CODE, which loads the returned record into the
        // prescription fragment.
        HistoricalPrescriptionActivity.launch(mActivity, 0, ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CIPHER_PRESCRIPTION:
                    // A missing intent or extra leaves the prescription unchanged.
                    if (data != null) {
                        CipherBean.ListBean pi = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (pi != null) {
                            ((FragmentPrescription) prescriptionFragment).loadPrescriptionFromCipher(pi);
                        }
                    }
                    break;
                case HistoricalPrescriptionActivity.REQUEST_CODE:
                    if (data != null) {
                        RecordInfo pi = data.getParcelableExtra("recordinfo");
                        if (pi != null) {
                            ((FragmentPrescription) prescriptionFragment).loadHistoryPrescription(pi);
                        }
                    }
                    break;
                // A result under request code 16444 closes this activity.
                case 16444:
                    finish();
                    break;
            }
        }
    }


    private void switchFragment(BaseFragment from, BaseFragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only a real change pushes the transaction onto the back stack; re-showing the current
        // fragment just calls show.
        if (to != currentFragment) {
            transaction.addToBackStack("1");
            // The prescription fragment is added the first time it is shown and only hidden or
            // shown afterwards, so its state survives switches back to diagnosis.
            if (!to.isAdded()) {    // 先判断是否被add过
                if (from == null) {
                    transaction.add(R.id.fl_container, to).commitAllowingStateLoss(); // add下一个到Activity中
                } else {
                    transaction.hide(from).add(R.id.fl_container, to).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();  // 隐藏当前的fragment，显示下一个fragment
            }
        } else {
            transaction.show(to).commitAllowingStateLoss();
        }
        // Set right away, while the commit itself runs later, so handleBack sees the new fragment
        // at once.
        currentFragment = to;
        // Prescribing shows the confirm menu and hides the pharmacy toggle; diagnosis hides the
        // confirm menu and lets initPharmacy decide the toggle's visibility again.
        if (to instanceof FragmentPrescription) {
            tvTitle.setText("处方开药");
            tvConfirm.setVisibility(View.VISIBLE);
            ivPharmacy.setVisibility(View.GONE);
        } else {
            tvTitle.setText("疾病诊断");
            tvConfirm.setVisibility(View.GONE);
            // Returning to diagnosis also refreshes the diagnosis fragment's prescription tabs and
            // resets the prescription fragment's tab selection.
            initPharmacy();
            ((DiseaseFragment) diseaseFragment).refreshPrescriptionTabs();
            ((FragmentPrescription) prescriptionFragment).resetTabSelection();
        }
    }

    public void showPrescription(List<TitlePrescriptionBean> ChuFangList) {
        switchFragment(currentFragment, prescriptionFragment);
        // Fragment commits run asynchronously, so the list is handed to the prescription fragment
        // 300 ms after the switch instead of immediately.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) prescriptionFragment).setPrescriptionList(ChuFangList);
            }
        }, 300);
    }

    @Override
    public void onClick(View view) {
        // llBack is the only view given this listener, so any click here is treated as back.
        handleBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // Consuming the key stops the default back handling; onBackPressed routes to the same
            // handler.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // From prescribing, back returns to diagnosis without the exit check.
        if (currentFragment instanceof FragmentPrescription) {
            switchFragment(currentFragment, diseaseFragment);
        } else {
            confirmExit();
        }
    }

    /**
     * 退出
     */
    private void confirmExit() {
        long secondPressBackKeyTime = System.currentTimeMillis();
        // Example: a press at 10000 ms with the field at 0 shows the toast and stores 10000; a
        // press at 11500 is 1500 ms later, within 2000, so the activity finishes; a press at 12500
        // would instead show the toast again.
        if (secondPressBackKeyTime - lastBackPressTime > EXIT_INTERVAL) {
            ToastUtils.show(mContext, "再按一次退出处方开药！");
            lastBackPressTime = secondPressBackKeyTime;
        } else {
            try {
                finish();
            } catch (Exception e) {
            }
            // Reset so that, if the activity stays open, the next press starts a new two-press
            // cycle.
            lastBackPressTime = 0;
        }
    }

    /**
     * Window in milliseconds within which a second back press on diagnosis exits.
     */
    private static final int EXIT_INTERVAL = 2000;
}

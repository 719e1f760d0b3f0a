/*
 * Sign-in and visit helpers shared by the patients tests, built on the app's own ApiRepository
 * calls and on the screen helpers of the working package's ClinicSession. fetch turns a
 * callback-style repository call into a blocking one, and signIn uses it to log in, store the
 * tokens and fill UserManager with the user, the org and the permissions. addPatient, diagnose and
 * prescribe then walk the screens in order: from the workbench's 看病就诊 through the patient form and
 * the diagnosis to the medicine box and the confirm screen. Each step builds the next activity
 * from the Intent the step before it started.
 */
package com.lanvilix.zhenlian.patients;

import static com.lanvilix.zhenlian.module.working.ClinicSession.click;
import static com.lanvilix.zhenlian.module.working.ClinicSession.open;
import static com.lanvilix.zhenlian.module.working.ClinicSession.openFromWorkbench;
import static com.lanvilix.zhenlian.module.working.ClinicSession.tapInRow;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;

import com.lanvilix.zhenlian.TestServer;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.activity.AddPatient;
import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.widget.DiseaseFragment;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescriptionMedicine;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.Pharmacy;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiRepository;
import app.dialog2.AgeInputDialog;
import app.session.UserManager;
import app.util2.AppUtils2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** A clinic owner signed in through the app's own calls, kept in the session as Login keeps it; patients and prescriptions made on its screens. */
public final class ClinicSession {

    private ClinicSession() {
    }

    /**
     * Hands the call an Observer that stores each result it gets, then waits until a result is
     * stored and returns it. Errors are dropped, so a call that fails, or one whose result is
     * null, leaves the wait's condition false.
     */
    public static <T> T fetch(java.util.function.Consumer<Observer<BaseEntity<T>>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(new Observer<BaseEntity<T>>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onNext(BaseEntity<T> value) { result.set(value.getResult()); }
            @Override public void onError(Throwable e) { }
            @Override public void onComplete() { }
        });
        TestServer.await(() -> result.get() != null);
        return result.get();
    }

    /** Signs in (creating the account and its clinic in the stand-in) and returns the clinic's id. */
    public static long signIn(String phone) {
        // The role gets only prescription and patient_info.
        return signIn(phone, "prescription,patient_info");
    }

    /** The same, with the role's permissions as Login keeps them. */
    public static long signIn(String phone, String permissions) {
        // The account is created with a fixed password, and the login below uses that same
        // password.
        TestServer.account(phone, "pw123456");
        UserTokenBean token = fetch(o -> ApiRepository.getInstance().login(phone, "pw123456", o));
        Context app = RuntimeEnvironment.getApplication();
        AppUtils2.saveTokens(app, token.getAccess_token(), token.getRefresh_token());
        UserManager.getInstance().setUserToken(token);
        UserManager.getInstance().setIdentityType(1);
        // The user, the org and the permissions are fetched only after the tokens are saved and
        // the repository is reinitialised, so those calls run under the signed-in account.
        ApiRepository.getInstance().reinit(app);
        UserInfo user = fetch(o -> ApiRepository.getInstance().fetchUserInfo(o));
        UserManager.getInstance().setUserInfo(user);
        OrgInfo org = fetch(o -> ApiRepository.getInstance().loadCurrentOrg(o));
        UserManager.getInstance().setOrgInfo(org);
        // The permissions are one comma-separated string, and it replaces any set earlier.
        UserManager.getInstance().setPermissions(permissions);
        return org.getId();
    }

    /**
     * Adds a patient on the picker's 添加 form as the clinic does (name, phone, sex, an age typed in the
     * age dialog) and returns the form, which has gone on as the picker's function directs.
     */
    public static AddPatient addPatient(NewTag picker, String name, String phone, boolean female) {
        click(picker.findViewById(R.id.addpatient));
        AddPatient form = open(AddPatient.class, shadowOf(picker).getNextStartedActivity());
        form.etName.setText(name);
        form.etPhone.setText(phone);
        // radioButton3 is taken for a female patient and radioButton4 otherwise; callers read the
        // result back as 男 or 女.
        click(form.findViewById(female ? R.id.radioButton3 : R.id.radioButton4));
        click(form.birthday);
        AgeInputDialog age = (AgeInputDialog) ShadowDialog.getLatestDialog();
        ((EditText) age.findViewById(R.id.et_num)).setText("40");
        click(age.findViewById(R.id.tv_pop_ok));
        click(form.findViewById(R.id.tv_save));
        // The form is returned only once it has finished, so a caller can read the Intent it
        // started next.
        TestServer.await(form::isFinishing);
        return form;
    }

    /** Adds the first tab's list of count medicines and opens the medicine box. */
    public static void addMedicinesAndOpenBox(FragmentPrescription rx, int count) {
        // The pager adapter is set asynchronously, and its first page holds the medicine list.
        TestServer.await(() -> rx.pagerAdapter != null);
        FragmentPrescriptionMedicine list = (FragmentPrescriptionMedicine) rx.pagerAdapter.getItem(0);
        // The list must hold exactly count medicines, the number stocked, or the wait never ends.
        TestServer.await(() -> list.medicines.size() == count);
        for (int i = 0; i < count; i++) {
            // One tap per row puts one of each medicine in the box.
            tapInRow(list.recyclerView, i, R.id.ll_item_root);
        }
        // The fragment's tv_check opens the medicine box.
        click(rx.getView().findViewById(R.id.tv_check));
    }

    /** Seeing a patient from the workbench's 看病就诊: a patient added in the picker (the form opens the prescription), diagnosed, on to the medicines. */
    public static PrescriptionActivity diagnose(HomeActivity home) {
        NewTag picker = open(NewTag.class, openFromWorkbench(home, "看病就诊"));
        AddPatient form = addPatient(picker, "陈静", "13800008011", true);
        PrescriptionActivity screen = open(PrescriptionActivity.class, shadowOf(form).getNextStartedActivity());
        DiseaseFragment disease = (DiseaseFragment) screen.diseaseFragment;
        // The chuzhen button is clicked, the diagnosis text is set to 咽炎, and the checkboxes in
        // rows 0 and 3 of the tab list are ticked, all before 开药 goes on to the medicines.
        click(disease.getView().findViewById(R.id.chuzhen));
        disease.zhenduanmessage.setText("咽炎");
        tapInRow(disease.tabRecyclerView, 0, R.id.checkBox);
        tapInRow(disease.tabRecyclerView, 3, R.id.checkBox);
        click(disease.tv_kaiyao);
        return screen;
    }

    /**
     * Seeing a patient up to the confirm screen: from the workbench's 看病就诊, a patient added in the picker (the form
     * opens the prescription), diagnosed, the medicines (added on 药房管理) of the 成药 tab in the box.
     */
    public static ComfirmPerscriptionInfoAcitivity prescribe(String phone, String medicine, int stock, String... more) {
        // This sign-in uses the working package's login, with a role that covers the pharmacy and
        // the prescription history.
        com.lanvilix.zhenlian.module.working.ClinicSession.login(phone,
                "diagnotor,history_of_prescription,prescription,patient_info,pharmacy_management");
        HomeActivity home = com.lanvilix.zhenlian.module.working.ClinicSession.home();
        // Every medicine, the first and any in more, is priced at 12.5 with the same stock. Two
        // medicines therefore come to 25.
        Pharmacy.addMedicine(home, medicine, 12.5, stock);
        for (String other : more) {
            Pharmacy.addMedicine(home, other, 12.5, stock);
        }
        PrescriptionActivity screen = diagnose(home);
        FragmentPrescription rx = (FragmentPrescription) screen.prescriptionFragment;
        // One medicine plus the others: prescribe("x", "a", 20, "b") waits for 2 rows and taps
        // both.
        addMedicinesAndOpenBox(rx, 1 + more.length);
        // The box is the child fragment tagged MedicalBoxBottomDialog; its tv_check starts the
        // confirm screen from the prescription screen.
        app.dialog2.DorreVikPopup box = (app.dialog2.DorreVikPopup) rx.getChildFragmentManager().findFragmentByTag("MedicalBoxBottomDialog");
        click(box.getView().findViewById(R.id.tv_check));
        return open(ComfirmPerscriptionInfoAcitivity.class, shadowOf(screen).getNextStartedActivity());
    }
}

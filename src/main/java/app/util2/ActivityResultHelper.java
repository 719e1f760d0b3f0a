/*
 * Keeps one process-wide patient list in a static field and offers search, plus in-place update,
 * removal and selection reset. The list object is never replaced: setPatientsList copies entries
 * into it and getPatientsList hands out the live list, so every holder sees the same contents.
 * Updates, removals and the selection reset are posted to the application's handler, so they take
 * effect later on that handler's thread rather than before the call returns. searchPatients works
 * only on the list passed to it and never reads or changes the stored one.
 */
package app.util2;

import android.text.TextUtils;

import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存患者列表，并提供搜索、更新、删除的帮助类
 */
public class ActivityResultHelper {
    //保存所有患者
    private static List<PatientsInfo> patientsList=new ArrayList<>();

    public static List<PatientsInfo> getPatientsList() {
        return patientsList;
    }

    /**
     * A null argument leaves the stored list unchanged; otherwise the entries are copied, so later
     * edits to the caller's list do not affect it, although the patient objects themselves are
     * shared.
     */
    public static void setPatientsList(List<PatientsInfo> tList) {
        if (tList !=null){
            patientsList.clear();
            patientsList.addAll(tList);
        }
    }

    /**
     * 根据输入的关键字匹配结果，依次为：
     * 首字母：部分相同（不区分大小写）
     * 名字：部分相同
     * 手机号：部分相同
     */
    public static List<PatientsInfo> searchPatients( String seachKey,List<PatientsInfo> allPatientsList) {

        List<PatientsInfo> tList=new ArrayList<>();
        // An empty key, a null list or an empty list returns an empty result, never null.
        if (TextUtils.isEmpty(seachKey)||allPatientsList==null||allPatientsList.isEmpty()){
            return tList;
        }

        List<PatientsInfo> firstList=new ArrayList<>();
        List<PatientsInfo> fullList=new ArrayList<>();
        List<PatientsInfo> nameList=new ArrayList<>();
        List<PatientsInfo> codeList=new ArrayList<>();
        // Each patient lands in at most one bucket, tested in the order short name, user name,
        // phone; for example key "zh" with short name "ZHS" goes to firstList even if the phone
        // also matches. Only the short-name test ignores case.
        for (PatientsInfo tPatientsInfo:allPatientsList){
            if (!TextUtils.isEmpty(tPatientsInfo.getShortName())
                    && tPatientsInfo.getShortName().toUpperCase().contains(seachKey.toUpperCase())){
                firstList.add(tPatientsInfo);
            }else if (!TextUtils.isEmpty(tPatientsInfo.getUserName())
                    && tPatientsInfo.getUserName().contains(seachKey)){
                nameList.add(tPatientsInfo);
            }else if (!TextUtils.isEmpty(tPatientsInfo.getPhone())
                    && tPatientsInfo.getPhone().contains(seachKey)){
                codeList.add(tPatientsInfo);
            }
        }
        // The concatenation order puts short-name hits first, then user-name hits, then phone
        // hits, each group keeping input order.
        tList.addAll(firstList);
        tList.addAll(fullList);
        tList.addAll(nameList);
        tList.addAll(codeList);
        return tList;
    }

    public static void refreshSelectionState() {
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PatientsInfo> patientsLists= getPatientsList();
                if(patientsLists ==null||patientsLists.size()<=0){
                    return;
                }
                for(PatientsInfo info: patientsLists){
                    info.setIsSelected(0);
                }
            }
        });
    }

    //更新指定的患者信息
    public static void updatePatient(PatientsInfo tPatientsInfo) {
        if (tPatientsInfo==null){
            return;
        }
        // The 730 event is posted at once, while the list replacement below runs later, so a
        // receiver reading the stored list right away may still see the old entry.
        AppUtils2.postEvent(new EventCenter<PatientsInfo>(730,tPatientsInfo));

        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PatientsInfo> patientsLists= getPatientsList();
                if(patientsLists ==null||patientsLists.size()<=0){
                    return;
                }
                for(int i=0;i< patientsLists.size();i++) {
                    // Only the first entry with a matching id is replaced, and the loop stops
                    // there; if nothing matches, the stored list is left as it is and the new
                    // object is not added.
                    if (patientsLists.get(i).getId() == tPatientsInfo.getId()) {
                        getPatientsList().set(i,tPatientsInfo);
                        return;
                    }
                }
            }
        });
    }

    //删除指定的患者
    public static void removePatient(PatientsInfo tPatientsInfo) {
        if (tPatientsInfo == null){
            return;
        }
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PatientsInfo> patientsLists= getPatientsList();
                if(patientsLists ==null||patientsLists.size()<=0){
                    return;
                }
                for(int i=0;i< patientsLists.size();i++) {
                    if (patientsLists.get(i).getId() == tPatientsInfo.getId()) {
                        // Only the first match is removed; returning right away stops the loop
                        // from continuing over indexes shifted by the removal.
                        getPatientsList().remove(i);
                        return;
                    }
                }
            }
        });
    }

}

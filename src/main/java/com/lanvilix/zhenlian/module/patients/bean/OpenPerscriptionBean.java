/*
 * Keeps the prescription being written as one shared state through a singleton that is created on
 * first access. That state covers chosen medicines grouped by medicine type, a quantity per
 * type-and-id key, per-type prescription extras, process records, two title prescription lists,
 * and a PrescriptionInfo whose patient part carries the logged-in user as creator. init builds the
 * collections and runs once from the constructor; calling it again discards most of that state,
 * though openType and the two process lists survive. copyMedicineList turns record medicines into
 * MedicineInfo entries inside the singleton's per-type map. getSelectClinicOrgId and
 * getIsMedicinalProcess pick which organisation's settings apply from the session.
 */
package com.lanvilix.zhenlian.module.patients.bean;

import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.util2.AppUtils2;

import app.session.UserManager;

public class OpenPerscriptionBean {

    /**
     * The instance is built when SingletonHolder is first initialised, which happens on the first
     * call here, and JVM class initialisation runs that creation once even across threads. Because
     * the constructor reads the user session, the first call needs a logged-in user.
     */
    public static OpenPerscriptionBean getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * Its only job is to hold the instance, and the private constructor stops anyone from creating
     * holders.
     */
    public static class SingletonHolder {
        private static final OpenPerscriptionBean instance = new OpenPerscriptionBean();

        private SingletonHolder() {
        }
    }

    /**
     * Private, so getInstance is the only way to reach the object, and init here makes sure every
     * map and list exists before use.
     */
    private OpenPerscriptionBean() {
        init();
    }

    /**
     * Keyed by medicine type; getTinstitutionPrescriptionList returns its values.
     */
    private HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineExtrasInfo;

    /**
     * Builds a fresh PrescriptionInfo with empty cost, auxiliary and prescription lists and a
     * patient bean whose creator id and name come from the session. It then replaces the four maps
     * and two title lists with empty ones and resets selectRoomClinic, medicineType and patientId.
     * openType, gProcessList and wProcessList are left as they were.
     */
    public void init(){
        mPrescriptionInfo = new PrescriptionInfo();
        mPrescriptionInfo.setTadditionalCostList(new ArrayList<>());
        mPrescriptionInfo.setTauxiliaryInformationList(new ArrayList<>());
        PrescriptionInfo.TinstitutionPatientBean t=new PrescriptionInfo.TinstitutionPatientBean();
        t.setCreateUserId(UserManager.getInstance().getUserInfo().getId());
        t.setCreateUserName(UserManager.getInstance().getUserInfo().getUserName());
        mPrescriptionInfo.setTinstitutionPatient(t);
        mPrescriptionInfo.setTinstitutionPrescriptionList(new ArrayList<>());

        // These must be non-null because several setters below call clear and putAll or addAll on
        // them.
        openMedicineMap = new HashMap<>();
        openMedicineNum = new HashMap<>();
        openMedicineExtrasInfo = new HashMap<>();
        processmMdicineMap = new HashMap<>();

        titlePrescriptionList = new ArrayList<TitlePrescriptionBean>();
        comfirmTitlePrescriptionList = new ArrayList<TitlePrescriptionBean>();



        selectRoomClinic = false;

        medicineType = "";
        patientId = "";

    }


    //用于保持开方是的列表  typeKey 为   缓存的  key   补充详情，类型
    private  HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap ;

    //用于记录开方所用的次数，用于开方列表的值显示
    private HashMap<String, Double> openMedicineNum;

    /**
     * Assigns new maps instead of clearing, so a map obtained earlier from getOpenMedicineMap or
     * getOpenMedicineListMap keeps its old entries and no longer belongs to this object.
     * openMedicineExtrasInfo and processmMdicineMap are untouched.
     */
    public void cleanOpenMedicine() {
        openMedicineMap = new HashMap<>();
        openMedicineNum = new HashMap<>();
    }

    /**
     * The key is plain concatenation, so type "A" with id "12" looks up "A12", and the pair "A1"
     * and "2" reaches the same entry. A missing key returns 0.0.
     */
    public double getOpenMedicineNum(String medType,String medId) {
        Double num = 0.0;
        String key =  medType + medId;
        Double integer = openMedicineNum.get(key);
        if (integer != null){
            num = integer;
        }
        return num;
    }

    /**
     * Overwrites any earlier count for the same concatenated key.
     */
    public void setOpenMedicineNum(String medType,String medId, double num) {
        String key =  medType + medId;
        openMedicineNum.put(key, num);
    }
    /**
     * Copies into the existing map, so the field keeps its identity; the argument is not stored.
     */
    public void setOpenMedicineNum(HashMap<String, Double> openMedicineNum) {
        this.openMedicineNum.clear();
        this.openMedicineNum.putAll(openMedicineNum);
    }


    /**
     * Removing an absent key does nothing.
     */
    public void removeOpenMedicineNum(String medType, String medId) {
        String key = medType + medId;
        openMedicineNum.remove(key);
    }


    //根据药品类型  返回一个 list ，按时间排序 ，用字段 MedicineInfo.setAddtime(System.currentTimeMillis())
    public List<MedicineInfo> getOpenMedicineList(String medType) {
        // Always returns a new list, empty for an unknown type, so sorting or editing it leaves
        // openMedicineMap unchanged.
        List<MedicineInfo> list = new ArrayList<>();
        HashMap<String, MedicineInfo> stringMedicineInfoHashMap = openMedicineMap.get(medType);
        if (stringMedicineInfoHashMap != null) {
            list = new ArrayList<>(stringMedicineInfoHashMap.values());
        }
        //对 值按照 时间 排序 ，大的在上面
        Collections.sort(list, new Comparator<MedicineInfo>() {
            // Sorts by addtime descending: with m1 at 100 and m2 at 200, compare returns 100, so
            // m2 (newer) comes first. Equal times keep the HashMap's iteration order, since
            // Collections.sort is stable.
            @Override
            public int compare(MedicineInfo m1, MedicineInfo m2) {
                return (int) (m2.getAddtime() - m1.getAddtime());
            }
        });

        return list;

    }

    //根据药品类型和药品 id 取开方药品
    public MedicineInfo getOpenMedicine(String medType,String medId) {
        // Returns null when either the type has no map yet or the id is absent from it.
        HashMap<String, MedicineInfo> stringMedicineInfoHashMap = openMedicineMap.get(medType);
        if (stringMedicineInfoHashMap == null){
            return null;
        } else {
            return stringMedicineInfoHashMap.get(medId);
        }

    }

    /**
     * Creates and registers an empty map the first time a type is asked for. Entries put into the
     * returned map therefore land in openMedicineMap, which is how copyMedicineList stores its
     * results.
     */
    public HashMap<String, MedicineInfo> getOpenMedicineListMap(String medType) {
        HashMap<String, MedicineInfo> stringMedicineInfoHashMap = openMedicineMap.get(medType);
        if (stringMedicineInfoHashMap == null){
            stringMedicineInfoHashMap = new HashMap<>();
            openMedicineMap.put(medType, stringMedicineInfoHashMap);
        }

        return stringMedicineInfoHashMap;
    }

    /**
     * Returns the live map, so changes through it alter this object's state.
     */
    public HashMap<String, HashMap<String, MedicineInfo>> getOpenMedicineMap() {
        return openMedicineMap;
    }

    /**
     * Clears before copying, so passing the map returned by getOpenMedicineMap empties it and
     * copies nothing.
     */
    public void setOpenMedicineMap(HashMap<String, HashMap<String, MedicineInfo>> openMedicineMap) {
        this.openMedicineMap.clear();
        this.openMedicineMap.putAll(openMedicineMap);
    }


  //当前用药说明数据
    private String medicineType = "";

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }


    //历史处方记录  的 或者 选式处方的 用药列表
    private List<TitlePrescriptionBean> titlePrescriptionList;

    public List<TitlePrescriptionBean> getTitlePrescriptionList() {
        return titlePrescriptionList;
    }

    /**
     * Clears and then copies; passing the list from getTitlePrescriptionList therefore leaves it
     * empty.
     */
    public void setTitlePrescriptionList(List<TitlePrescriptionBean> titlePrescriptionList) {
        this.titlePrescriptionList.clear();
        this.titlePrescriptionList.addAll(titlePrescriptionList);
    }

    //显示的处方
    private List<TitlePrescriptionBean> comfirmTitlePrescriptionList;

    public List<TitlePrescriptionBean> getComfirmTitlePrescriptionList() {
        return comfirmTitlePrescriptionList;
    }

    /**
     * Same clear-then-copy rule as setTitlePrescriptionList, applied to the displayed list.
     */
    public void setComfirmTitlePrescriptionList(List<TitlePrescriptionBean> titlePrescriptionList) {
        this.comfirmTitlePrescriptionList.clear();
        this.comfirmTitlePrescriptionList.addAll(titlePrescriptionList);
    }


    private PrescriptionInfo mPrescriptionInfo;

    public PrescriptionInfo getPrescriptionInfo() {
        return mPrescriptionInfo;
    }

    /**
     * Replaces the PrescriptionInfo built by init, including its pre-filled patient bean; a later
     * init rebuilds it.
     */
    public void setPrescriptionInfo(PrescriptionInfo mPrescriptionInfo) {
        this.mPrescriptionInfo = mPrescriptionInfo;
    }

    public PrescriptionInfo.TinstitutionPrescriptionListBean getOpenMedicineExtrasInfo(String medType) {
        return openMedicineExtrasInfo.get(medType);
    }


    /**
     * Returns a new list of the per-type extras in HashMap order, so edits to the list do not
     * change the map, but the beans inside are shared.
     */
    public List<PrescriptionInfo.TinstitutionPrescriptionListBean> getTinstitutionPrescriptionList() {
        new ArrayList<>();
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> mapValueList = new ArrayList<>(openMedicineExtrasInfo.values());
        return mapValueList;
    }

    public HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> getOpenMedicineExtrasInfo() {
        return openMedicineExtrasInfo;
    }

    public void setOpenMedicineExtrasInfo(HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> openMedicineExtrasInfo) {
        this.openMedicineExtrasInfo.clear();
        this.openMedicineExtrasInfo.putAll(openMedicineExtrasInfo);
    }
    //patientId
    private String patientId;
    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    //开方
    private int openType = 2;

    /**
     * openType starts at 2 and, unlike most state, init does not reset it.
     */
    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    /**
     * Reset to false by init. getSelectClinicOrgId reads the session instead of this flag.
     */
    private boolean selectRoomClinic = false;

    public void setSelectRoomClinic(boolean selectRoomClinic) {
        this.selectRoomClinic = selectRoomClinic;
    }


    private HashMap<String, List<ProcessRecordBean>> processmMdicineMap;
    /**
     * Returns the live map. init replaces it, so references held from before an init stop tracking
     * this object.
     */
    public HashMap<String, List<ProcessRecordBean>> getProcessmMdicineMap() {
        return processmMdicineMap;
    }

    /**
     * Looks up the list for the item's type name and removes only the first entry with an equal
     * medicine name. Entries checked before a match must have a non-null medicine name, because
     * equals is called on it. The put stores the same list object back under the same key.
     */
    public void removeProcess(ProcessRecordBean item) {
        List<ProcessRecordBean> processRecordBeans = processmMdicineMap.get(item.getTypeName());
        if (processRecordBeans == null || processRecordBeans.isEmpty()){
            return;
        } else {
            for (final Iterator<ProcessRecordBean> it = processRecordBeans.iterator(); it.hasNext();) {
                ProcessRecordBean x = it.next();
                if (x.getMedicineName().equals(item.getMedicineName())){
                    it.remove();
                    break;
                }
            }

            processmMdicineMap.put(item.getTypeName(), processRecordBeans);
        }

    }

    /**
     * Not touched by init, so these lists survive a reset.
     */
    private List<ProcessRecordBean> gProcessList = new ArrayList<>();
    private List<ProcessRecordBean> wProcessList = new ArrayList<>();

    public List<ProcessRecordBean> getgProcessList() {
        return gProcessList;
    }

    /**
     * Stores the given reference rather than copying it, unlike the map and title-list setters.
     */
    public void setgProcessList(List<ProcessRecordBean> gProcessList) {
        this.gProcessList = gProcessList;
    }

    public List<ProcessRecordBean> getwProcessList() {
        return wProcessList;
    }

    public void setwProcessList(List<ProcessRecordBean> wProcessList) {
        this.wProcessList = wProcessList;
    }

    public boolean isSelectRoomClinic() {
        return this.selectRoomClinic;
    }

    /**
     * Picks the organisation in this order: the user's own org when it is a room clinic; otherwise
     * the linked medicine-centre room clinic if there is one; otherwise the user's own org again.
     */
    public long getSelectClinicOrgId() {
        long orgId;
        if (UserManager.getInstance().isRoomClinic()) {
            orgId =  UserManager.getInstance().getOrgInfo().getId();
        } else {
            if (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic() != null) {
                orgId = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();
            } else {
                orgId = UserManager.getInstance().getOrgInfo().getId();
            }
        }

        return orgId;
    }

    /**
     * Like getSelectClinicOrgId, a non-room-clinic with no linked room clinic uses its own org.
     */
    public int getIsMedicinalProcess() {
        // Uses the same three-way choice as getSelectClinicOrgId, so the flag always belongs to
        // the org whose id that method returns.
        int isMedicinalProcess;
        if (UserManager.getInstance().isRoomClinic()) {
            isMedicinalProcess = UserManager.getInstance().getOrgInfo().getIsMedicinalProcess();
        } else {
            if (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic() != null) {
                isMedicinalProcess = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess();
            } else {
                isMedicinalProcess = UserManager.getInstance().getOrgInfo().getIsMedicinalProcess();
            }
        }
        return isMedicinalProcess;
    }


    /**
     * Static, but writes into the singleton, so it needs the session-backed instance. Each record
     * becomes a MedicineInfo with both id and medicinalId set to its serial number, prices, units
     * and stock copied over, status 1, and ddds taken from useDay. With history false the quantity
     * is useOnce; with history true it is medicineSaleCount and unitType sets the open-unit
     * display. openMedicineNum is not updated here.
     */
    public static void copyMedicineList(boolean history, String typeMedicine,List<RecordMedicineInfo> list) {
        for (RecordMedicineInfo tMedicineInfo : list) {
            MedicineInfo medicineInfo = new MedicineInfo();

            medicineInfo.setId(tMedicineInfo.getMedicineSerialNo());//medicineId 及medicinalId
            medicineInfo.setMedicinalId(tMedicineInfo.getMedicineSerialNo());
            medicineInfo.setMedicineUsage(tMedicineInfo.getUsage());//用法
            medicineInfo.setFullName(tMedicineInfo.getMedicinalName());//药名
            //历史处方  ()useDay)为天数 ，记录（ddds）为 天数
            medicineInfo.setDdds(tMedicineInfo.getUseDay());

            medicineInfo.setManufacturer(tMedicineInfo.getManufacturer());//生产厂家
            medicineInfo.setPackUnit(tMedicineInfo.getPackUnit());//包装单位
            medicineInfo.setUnit(tMedicineInfo.getUnit());//单位

            medicineInfo.setMedicineUsage(tMedicineInfo.getUsage());//用法
            medicineInfo.setUnitNo(tMedicineInfo.getUnitNo());//数量 /要除以数量的
            medicineInfo.setTypeName(tMedicineInfo.getMedicinalType());//类型
            medicineInfo.setPurchasePrice(tMedicineInfo.getPurchasePrice());//采购价（最小单位）
            medicineInfo.setPackPurchasePrice(tMedicineInfo.getPackPurchasePrice());//采购价（售卖单位，包装单位
            medicineInfo.setRetailPrice(tMedicineInfo.getRetailPrice());  //零售价（最小单位）
            medicineInfo.setPackRetailPrice(tMedicineInfo.getPackRetailPrice());//零售价格（售卖单位，包装单位）
            medicineInfo.setSellPrice(tMedicineInfo.getPrice());//价格
            medicineInfo.setStatus(1);

            medicineInfo.setStock(tMedicineInfo.getStock());//库存
            medicineInfo.setEquivalent(tMedicineInfo.getEquivalent());//包装单位和售卖单位转换率
            medicineInfo.setWeightUnit(tMedicineInfo.getWeightUnit());//重量

            medicineInfo.setNetWeight(tMedicineInfo.getNetWeight());//净重
            medicineInfo.setSplitStatus(tMedicineInfo.getSplitStatus());//是否可拆分
             // Each entry gets the current time, so within one call later records get equal or
             // later stamps and sort at or above earlier ones in getOpenMedicineList.
             medicineInfo.setAddtime(System.currentTimeMillis());
            double num;
            if (!history){
               num = tMedicineInfo.getUseOnce();
            } else {
                medicineInfo.setIsShowOpenUnit(tMedicineInfo.getUnitType());
                num = tMedicineInfo.getMedicineSaleCount();
            }
            // A quantity of 0 becomes 1, so every copied medicine opens with at least one unit.
            if (num == 0) {
                num = 1;
            }
            // For every type except the 中药颗粒袋装 literal, a non-integer quantity such as 1.5 goes
            // through AppUtils2.roundByFraction, while 2.0 passes unchanged. For that type the
            // fraction is kept as is.
            if (!"中药颗粒袋装".equals(tMedicineInfo.getMedicinalType())) {
                if (!AppUtils2.isInteger(num)){
                    num = AppUtils2.roundByFraction(num);
                }
            }


            medicineInfo.setAppOpenNum(num);

            // Keyed by serial number inside the typeMedicine map, so a repeated serial number
            // overwrites the earlier entry and keeps only the last.
            getInstance().getOpenMedicineListMap(typeMedicine).put(tMedicineInfo.getMedicineSerialNo(), medicineInfo);
        }

    }
}

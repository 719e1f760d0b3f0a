/*
 * Holds the result of a medicine check: a list of names flagged as toxic, and a list of taboo
 * entries that each pair a medicine with the one it clashes with. Both lists start null, so
 * callers must check them before iterating.
 */
package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class Valid19VResultBean {

    private List<String> toxicMedicineList;
    private List<MedicineTabooListBean> medicineTabooList;

    public List<String> getToxicMedicineList() {
        return toxicMedicineList;
    }

    public void setToxicMedicineList(List<String> toxicMedicineList) {
        this.toxicMedicineList = toxicMedicineList;
    }

    public List<MedicineTabooListBean> getMedicineTabooList() {
        return medicineTabooList;
    }

    public void setMedicineTabooList(List<MedicineTabooListBean> medicineTabooList) {
        this.medicineTabooList = medicineTabooList;
    }

    /**
     * One taboo entry pairing medicineName with tabooMedicineName. tabooType is a plain int with
     * no meaning defined in this class.
     */
    public static class MedicineTabooListBean {

        private String id;
        private String medicineName;

        private String tabooMedicineName;
        private int tabooType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMedicineName() {
            return medicineName;
        }

        public void setMedicineName(String medicineName) {
            this.medicineName = medicineName;
        }

        public String getTabooMedicineName() {
            return tabooMedicineName;
        }

        public void setTabooMedicineName(String tabooMedicineName) {
            this.tabooMedicineName = tabooMedicineName;
        }

        public int getTabooType() {
            return tabooType;
        }

        public void setTabooType(int tabooType) {
            this.tabooType = tabooType;
        }
    }
}

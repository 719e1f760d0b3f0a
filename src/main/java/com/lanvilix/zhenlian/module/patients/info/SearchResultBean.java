/*
 * Holds the two medicine lists returned by a search, medicineList and platformMedicineList, kept
 * apart so callers can show them separately.
 */
package com.lanvilix.zhenlian.module.patients.info;

import java.util.ArrayList;
import java.util.List;

public class SearchResultBean {

    /**
     * Both lists start empty, so the getters return a non-null list unless a setter was given
     * null.
     */
    private List<MedicineInfo> medicineList = new ArrayList<>();
    private List<MedicineInfo> platformMedicineList = new ArrayList<>();

    public List<MedicineInfo> getMedicineList() {
        return medicineList;
    }

    public void setMedicineList(List<MedicineInfo> medicineList) {
        this.medicineList = medicineList;
    }

    public List<MedicineInfo> getPlatformMedicineList() {
        return platformMedicineList;
    }

    public void setPlatformMedicineList(List<MedicineInfo> platformMedicineList) {
        this.platformMedicineList = platformMedicineList;
    }
}

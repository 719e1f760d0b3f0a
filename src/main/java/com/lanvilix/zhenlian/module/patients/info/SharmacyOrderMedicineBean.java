package com.lanvilix.zhenlian.module.patients.info;

import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import java.util.List;

public class SharmacyOrderMedicineBean {
    private List<RecordMedicineInfo> dataList;
    private List<ProcessRecordBean> processDetail;

    public List<RecordMedicineInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<RecordMedicineInfo> dataList) {
        this.dataList = dataList;
    }

    public List<ProcessRecordBean> getProcessDetail() {
        return processDetail;
    }

    public void setProcessDetail(List<ProcessRecordBean> processDetail) {
        this.processDetail = processDetail;
    }
}

/*
 * Request body filtering prescriptions by creator, source, keywords, time range and status (1
 * draft, 2 in approval, 3 rejected, 4 issued), with isConsultation and keshi as further filters.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyHistoryPrescriptionState {
    public String createUserId;//	创建人
    public Integer orderSource;//	药方来源码表
    public String searchKeyWord;


    public String startTime;//	开始时间
    public String endTime;//	结束时间
    public String keyWord;


    public Integer status;//	1=草稿；2=审批中；3=已拒绝4=已开具
    public Integer isConsultation;
    public String keshi;


    public ReqBodyHistoryPrescriptionState() {
    }

    /**
     * orderSource and status arrive as int and are boxed into the Integer fields, so this
     * constructor never leaves them null; the no-arg constructor leaves every field null.
     */
    public ReqBodyHistoryPrescriptionState(String createUserId, int orderSource, String searchKeyWord, String startTime, String endTime, String keyWord, int status) {
        this.createUserId = createUserId;
        this.orderSource = orderSource;
        this.searchKeyWord = searchKeyWord;
        this.startTime = startTime;
        this.endTime = endTime;
        this.keyWord = keyWord;
        this.status = status;
    }
}

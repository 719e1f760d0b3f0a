package com.lanvilix.zhenlian.module.prescription.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageBean;

import java.util.List;

/**
 * 首页（登录后进入）
 */
public class HomeActivity extends AppCompatActivity {
    /** 未读的系统消息、门店解绑申请（工作台消息角标与消息列表用） */
    public static List<SystemMessageBean> systemMessages;
    public static List<RetailShopResultBean.ListBean> retailShops;
    /** 未读的医案圈消息（医案圈页角标与消息列表用；消息列表读后置空） */
    public static List<CircleMessageBean> circleMessages;

    /** 切到“我的”页（工作台的医师认证提示） */
    public void switchToMyTab() {
    }

    /** 切到学习页的某个分页：0 课程、1 会议、2 直播；-1 采购 */
    public void switchToStudyTab(int tab) {
    }
}

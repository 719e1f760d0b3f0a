/*
 * Keeps the logged-in user's session state in one process-wide singleton: the token, user and
 * organization info, permissions, patients, membership, domain address and identity type. Role
 * checks read the token's doctor flags and the user's role fields. getStatus derives an approval
 * status from the organization and a trial window, and keeps any positive result. getUserTokenBean
 * posts an exit event when no token is set, and the membership getter and setter drop members
 * whose valid end time has passed.
 */
package com.lanvilix.zhenlian.utils.data;

import android.text.TextUtils;

import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.driver.working.event.ExitEvent;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UserDataUtils {

    /**
     * Stays null until setUserTokenBean runs, and every role check guards against that.
     */
    private UserTokenBean mUserTokenBean;
    private UserInfo mUserInfo = new UserInfo();
    private OrgInfo orgInfo = new OrgInfo();
    /**
     * Starts at -10, below every value the status comment lists. getStatus recomputes while the
     * value is zero or less, so once a positive value is stored it is returned unchanged until
     * setStatus replaces it.
     */
    private int status = -10;
    private String permissionsList = "";
    private MemberInfo memberInfo;
    private List<PatientsInfo> list;
    private String domainAddress = "";
    private int alraRiaAuth = 0;

    private UserDataUtils() {
    }

    private static class SingletonHolder {
        private static UserDataUtils instance = new UserDataUtils();
    }

    public static UserDataUtils getInstance() {
        return SingletonHolder.instance;
    }

    public UserTokenBean getUserTokenBean() {
        // With no token this posts the exit event and returns a new default bean instead of null,
        // so callers can still read its fields.
        if (mUserTokenBean == null) {
            AppUtils2.postEvent(new ExitEvent(true));
            return new UserTokenBean();
        }
        return mUserTokenBean;
    }

    public int getStatus() {
      /*status = 1 正常（系统管理员，管理员）审核通过
        status = 0 正在审核中  status = -1 审核被驳回
      */
        if (status <= 0) {
            // An org id of 0 means no organization is set. Here only a patrol or online doctor
            // flag can raise the status to 1; otherwise the stored value is left as it was.
            if (orgInfo.getId() == 0) {
                if (isDoctorVisits() || isDoctorOnline()) {
                    //巡诊医生或在线医生
                    status = 1;
                    AppUtils2.logLongMessage("lll", "isDoctor status:" + status);
                }
            } else {
                status = orgInfo.getApprovalStatus();
                AppUtils2.logLongMessage("lll", "getApprovalStatus:" + status);
                // A team-invite registration that is not approved is given a trial check, but only
                // when both trial start and end times are present.
                if (status != 1 && "团队邀请".equals(orgInfo.getRegSource())) {
                    if (!TextUtils.isEmpty(orgInfo.getTryStartTime()) && !TextUtils.isEmpty(orgInfo.getTryEndTime())) {
                        long start = DateUtils2.parseDate(orgInfo.getTryStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        long diff = System.currentTimeMillis() - start;
                        // Counts the started days since the trial start. For example, 6.04 days
                        // rounds up to 7 and stays inside the trial, while 7.1 days rounds up to 8
                        // and falls outside it. Because ceil already gives a whole number,
                        // setScale does not change the value.
                        double sub = (double) diff / (24 * 60 * 60 * 1000);
                        BigDecimal b1 = BigDecimal.valueOf(Math.ceil(sub));
                        int val = b1.setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
                        if (val < 8) {
                            //试用期内，判断是否驳回了，驳回了重新注册是否通过
                            if (orgInfo.getApprovalStatus() != -1) {
                                status = 1;
                                AppUtils2.logLongMessage("lll", "tryUse:" + status);
                            } else {
                                // The cache key is the user id followed by "tryUse"; a missing or
                                // empty entry leaves the count at 0.
                                String tryUse = DiskCache.getInstance(SampleApplication.getIntance().getApplicationContext()).get(UserDataUtils.getInstance().getUserInfo().getId() + "tryUse");
                                int tryCount = 0;
                                if (!TextUtils.isEmpty(tryUse)) {
                                    tryCount = Integer.parseInt(tryUse);
                                }
                                if (tryCount == 1) {
                                    status = 1;
                                    AppUtils2.logLongMessage("lll", "tryUse:" + status);
                                }
                            }
                        }
                    }
                }
            }
        }
        AppUtils2.logLongMessage("lll", "status:" + status);
        return status;
    }

    public boolean isAlraRiaLookPrice() {
        // True when the organization is approved or its audit flag is set.
        return orgInfo.getApprovalStatus() == 1 || orgInfo.isAudit();

    }

    public boolean isDoctorVisitsNoSelectOrg() {
        // A patrol doctor whose user info has no organization yet (orgId 0).
        return mUserTokenBean != null && mUserTokenBean.getIs_patrol_doctor() == 1 && mUserInfo != null && mUserInfo.getOrgId() == 0;
    }

    public boolean isDoctorVisitsNoAuth() {
        // Both the patrol-doctor flag and the sign flag must equal 1.
        return mUserTokenBean != null && mUserTokenBean.getIs_patrol_doctor() == 1 && mUserTokenBean.getIs_sign() == 1;
    }

    public boolean isDoctorVisits() {
        return mUserTokenBean != null && mUserTokenBean.getIs_patrol_doctor() == 1;
    }

    public boolean isDoctorOnline() {
        return mUserTokenBean != null && mUserTokenBean.getIs_online_doctor() == 1;
    }

    public boolean isDoctorOnlineNoSelectOrg() {
        return mUserTokenBean != null && mUserTokenBean.getIs_online_doctor() == 1 && mUserInfo != null && mUserInfo.getOrgId() == 0;
    }

    public boolean isBoss() {
        return mUserInfo != null && ("诊所老板").equals(mUserInfo.getRoleName());
    }

    public boolean isCanOnline() {
        boolean can = mUserInfo != null && mUserInfo.getIsCanOnline() == 1;
        // Bosses always pass; any other user needs the isCanOnline flag set to 1.
        return isBoss() || can;
    }

    public boolean isSharePharmacyManage() {
        // Compares against role id 11.
        return mUserInfo != null && ((11) == mUserInfo.getRoleId());
    }

    /**
     * Retained only in source, so it leaves nothing in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserType {
    }

    public boolean hasMedicineCenterRoomClinic() {
        return orgInfo.getMedicineCenterRoomClinic() != null;
    }

    public boolean isLogin() {
        // mUserInfo starts as a new object, so in practice this depends on the token unless
        // setUserInfo(null) was called.
        return mUserTokenBean != null && mUserInfo != null;
    }

    public void setUserTokenBean(UserTokenBean userTokenBean) {
        mUserTokenBean = userTokenBean;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    public void setOrgInfo(OrgInfo orgInfo) {
        this.orgInfo = orgInfo;
    }

    public String getPermissionsList() {
        return permissionsList;
    }

    public void setPermissionsList(String permissionsList) {
        this.permissionsList = permissionsList;
    }

    /**
     * Recreates an empty list whenever the field is null, even after setList(null), so this never
     * returns null.
     */
    public List<PatientsInfo> getPatientsLists() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<PatientsInfo> list) {
        this.list = list;
    }

    /**
     * Both dates are parsed at day precision, so on the end day itself now equals versionEnd and
     * the method returns false. An empty end time also returns false.
     */
    public boolean isVersionEndTime() {
        if (TextUtils.isEmpty(orgInfo.getVersionEndTime())) {
            return false;
        }
        long now = DateUtils2.parseDate(DateUtils2.getCurrentDate(), "yyyy-MM-dd").getTime();
        long versionEnd = DateUtils2.parseDate(orgInfo.getVersionEndTime(), "yyyy-MM-dd").getTime();
        return now > versionEnd;
    }

    /**
     * Built lazily from the user's member fields when memberId is above 0. An expired member
     * returns null without being cached, so the next call checks again.
     */
    public MemberInfo getMemberInfo() {
        if (memberInfo == null) {
            if (mUserInfo != null && mUserInfo.getMemberId() > 0) {
                if (System.currentTimeMillis() > DateUtils2.parseDate(mUserInfo.getValidEndTime(), "yyyy-MM-dd").getTime()) {
                    //过期会员
                    return memberInfo;
                }
                memberInfo = new MemberInfo();
                memberInfo.setId(mUserInfo.getMemberId());
                memberInfo.setMemberGradeId(mUserInfo.getMemberGradeId());
                memberInfo.setMemberGradeName(mUserInfo.getMemberGradeName());
                memberInfo.setMemberGroup(mUserInfo.getMemberGroup());
                memberInfo.setValidEndTime(mUserInfo.getValidEndTime());
                memberInfo.setValidStartTime(mUserInfo.getValidStartTime());
                memberInfo.setZexperience(mUserInfo.getZexperience());
                memberInfo.setExperience(mUserInfo.getExperience());
            }
        }
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        // An expired member is stored as null, while a null member or an empty end time is stored
        // as given.
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getValidEndTime()) && System.currentTimeMillis() > DateUtils2.parseDate(memberInfo.getValidEndTime(), "yyyy-MM-dd").getTime()) {
            //过期会员
            this.memberInfo = null;
        } else {
            this.memberInfo = memberInfo;
        }
    }

    public String getDomainAddress() {
        return domainAddress;
    }

    public void setDomainAddress(String domainAddress) {
        this.domainAddress = domainAddress;
    }

    public int getAlraRiaAuth() {
        return alraRiaAuth;
    }

    public void setAlraRiaAuth(int alraRiaAuth) {
        this.alraRiaAuth = alraRiaAuth;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    /**
     * Defaults to 1; the setter stores any value without checking it.
     */
    private int mIdentityType = 1;

    public int getIdentityType() {
        return mIdentityType;
    }

    public void setIdentityType(int identityType) {
        this.mIdentityType = identityType;
    }

}

/*
 * Holds the login session in one shared instance reached through getInstance: user, token,
 * organisation, membership, permission string and a cached status. Role predicates read token
 * flags and user role fields, and several build on each other, such as isSubAccount on isOrgMember
 * and isInstitution. resolveStatus derives and caches a status from the organisation's approval
 * and trial data. saveUserInfo and saveOrgInfo also write JSON to DiskCache, while the plain
 * setters only replace fields. clear resets most fields to their constructor defaults.
 */
package app.session;

import android.text.TextUtils;

import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

import app.constants.AppConfig;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.JsonUtils;
import app.visitstatus.ResumeFlag;

public class UserManager {

    private UserInfo userInfo;
    private UserTokenBean userToken;
    private OrgInfo orgInfo;
    private MemberInfo memberInfo;
    private String permissions;
    private String domainAddress;
    private int alraRiaAuth;
    private int tryUse;
    /**
     * Starts at 1; the IdentityType annotation only marks the field in source and checks no
     * values.
     */
    @IdentityType
    private int identityType = 1;
    /**
     * Cached result of resolveStatus; any value <= 0, including this initial -10, makes the next
     * resolveStatus call recompute it.
     */
    private int status = -10;


    /**
     * UserInfo and OrgInfo start as empty objects rather than null, so methods that call orgInfo
     * without a null check, such as isSelfPharmacy and resolveStatus, work before login; userToken
     * and memberInfo stay null.
     */
    private UserManager() {
        userInfo = new UserInfo();
        orgInfo = new OrgInfo();
        status = -10;
        permissions = "";
        domainAddress = "";
        alraRiaAuth = 0;
    }

    public static UserManager getInstance() {
        return UserManager.SessionHolder.getInstance();
    }

    public UserTokenBean getUserToken() {
        // Callers never get null: a missing token posts a ResumeFlag(true) event and returns a
        // fresh empty bean that is not stored, so every call made while the token is null posts
        // the event again.
        if (userToken == null) {
            AppUtils2.postEvent(new ResumeFlag(true));
            return new UserTokenBean();
        }
        return userToken;
    }

    public int resolveStatus() {
        // A positive status is returned as cached until setStatus or clear changes it; only a
        // value <= 0 is recomputed.
        if (status <= 0) {
            // With no organisation selected, only a patrol or online doctor gets status 1;
            // everyone else keeps the previous value, such as -10.
            if (orgInfo.getId() == 0) {
                if (isPatrolDoctor() || isOnlineDoctor()) {
                    status = 1;
                    AppUtils2.logLongMessage("lll", "isDoctor status:" + status);
                }
            } else {
                // The organisation's approval status becomes the status, and the trial check below
                // can only raise it to 1.
                status = orgInfo.getApprovalStatus();
                AppUtils2.logLongMessage("lll", "getApprovalStatus:" + status);
                if (status != 1) {
                    // The trial path needs the fixed registration-source literal and both trial
                    // times to be non-empty; otherwise the approval status stands.
                    if ("团队邀请".equals(orgInfo.getRegSource())
                            && !TextUtils.isEmpty(orgInfo.getTryStartTime()) && !TextUtils.isEmpty(orgInfo.getTryEndTime())) {
                        // Elapsed days are rounded up, so 2.5 days since trial start gives 3 and
                        // passes the < 8 test, while 7.1 days gives 8 and fails; setScale leaves
                        // the already whole value unchanged.
                        long startTime = DateUtils2.parseDate(orgInfo.getTryStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        // 如果不满一天，按一天计算
                        BigDecimal bd = BigDecimal.valueOf(Math.ceil((double) (System.currentTimeMillis() - startTime) / 1000 / 3600 / 24));
                        // 试用开始后7天以内
                        if (bd.setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue() < 8) {
                            // Inside the trial window any approval status other than -1 counts as
                            // active.
                            if (orgInfo.getApprovalStatus() != -1) {
                                status = 1;
                                AppUtils2.logLongMessage("lll", "tryUse:" + status);
                            } else {
                                // 本地缓存的试用标记
                                String isTryUse = DiskCache.getInstance(SampleApplication.getIntance().getApplicationContext()).get(UserManager.getInstance().getUserInfo().getId() + "tryUse");
                                // For approval status -1, the disk cache entry keyed by the user
                                // id followed by "tryUse" decides; a missing or empty entry leaves
                                // this local at 0 and the status unchanged.
                                int tryUse = 0;
                                if (!TextUtils.isEmpty(isTryUse)) {
                                    tryUse = Integer.parseInt(isTryUse);
                                }
                                if (tryUse == 1) {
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

    public boolean isApproved() {
        // Either the approval status of 1 or the organisation's audit flag is enough.
        return orgInfo.getApprovalStatus() == 1 || orgInfo.isAudit();
    }

    public boolean isPatrolDoctorUnbound() {
        // Unbound means the patrol-doctor flag is set while the user has no organisation id.
        return userToken != null && userToken.getIs_patrol_doctor() == 1 && userInfo != null && userInfo.getOrgId() == 0;
    }

    public boolean isPatrolDoctorSigned() {
        return userToken != null && userToken.getIs_patrol_doctor() == 1 && userToken.getIs_sign() == 1;
    }

    public boolean isPatrolDoctor() {
        return userToken != null && userToken.getIs_patrol_doctor() == 1;
    }

    public boolean isOnlineDoctor() {
        return userToken != null && userToken.getIs_online_doctor() == 1;
    }

    /**
     * 共享药房即本机构：在线医生的机构自己开药（其它机构开向所绑定的药房），与药箱的库存校验同样划分
     */
    public boolean isRoomClinic() {
        return isOnlineDoctor();
    }

    public boolean isCheckDoctor() {
        return userToken != null && userToken.isCheckDoctor();
    }

    public boolean isOnlineDoctorUnbound() {
        return userToken != null && userToken.getIs_online_doctor() == 1 && userInfo != null && userInfo.getOrgId() == 0;
    }

    /**
     * 诊所老板
     */
    public boolean isBoss() {
        return userInfo != null && "诊所老板".equals(userInfo.getRoleName());
    }

    /**
     * 是否设置在线开诊
     */
    public boolean isOnlineAllowed() {
        // A clinic boss is allowed without the per-user online flag.
        return isBoss() || (userInfo != null && userInfo.getIsCanOnline() == 1);
    }

    /**
     * 是否多点执业药房
     */
    public boolean isSharePharmacy() {
        return userInfo != null && 11 == (userInfo.getRoleId());
    }

    /**
     * 机构本身是药房
     */
    public boolean isSelfPharmacy() {
        return orgInfo.getPharmacy() == 1;
    }

    /**
     * 判断是否有中心诊室
     */
    public boolean hasMedicineCenterRoom() {
        // Checks only that the nested clinic object exists, not any of its contents.
        return orgInfo.getMedicineCenterRoomClinic() != null;
    }

    /**
     * 机构账号（诊所或药房的主账号）
     */
    public boolean isInstitution() {
        return isClinic() || isPharmacy();
    }

    /**
     * 医生（巡诊医生或线上名医）
     */
    public boolean isDoctor() {
        return isPatrolDoctor() || isOnlineDoctor();
    }

    /**
     * 药师
     */
    public boolean isPharmacist() {
        return userInfo != null && "药师".equals(userInfo.getRoleName());
    }

    /** 会话中已选定登录机构 */
    public boolean hasSelectedOrg() {
        return orgInfo != null && orgInfo.getId() != 0;
    }

    /** 已载入账号的角色权限 */
    public boolean hasPermissions() {
        return !TextUtils.isEmpty(permissions);
    }

    public boolean isLoggedIn() {
        // clear sets userInfo to an empty object, not null, so after clear this result depends
        // only on userToken being null.
        return userToken != null && userInfo != null;
    }

    /**
     * 标准版是否过期
     */
    public boolean isOrgVersionExpired() {
        // Both sides are parsed with day precision, so on the end day itself the version still
        // counts as valid; an empty end time means not expired.
        boolean anyVersionEndTime = false;
        if (!TextUtils.isEmpty(orgInfo.getVersionEndTime())) {
            long now = DateUtils2.parseDate(DateUtils2.getCurrentDate(), "yyyy-MM-dd").getTime();
            long standardEnd = DateUtils2.parseDate(orgInfo.getVersionEndTime(), "yyyy-MM-dd").getTime();
            if (now > standardEnd) {
                anyVersionEndTime = true;
            }
        }
        return anyVersionEndTime;
    }

    public void setUserToken(UserTokenBean info) {
        userToken = info;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo uInfo) {
        userInfo = uInfo;
    }

    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    public void setOrgInfo(OrgInfo orgInfo) {
        this.orgInfo = orgInfo;
        // Expects a non-null argument and a non-null current userInfo, because the organisation's
        // region name is copied onto the user.
        userInfo.setRegionName(orgInfo.getRegionName());
        if (AppUtils2.isDebug()) {
            AppUtils2.logLongMessage("lll orgInfo", orgInfo.toString());
        }
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissionsList) {
        permissions = permissionsList;
    }

    public MemberInfo getMemberInfo() {
        // Builds membership from the user's member fields once, when memberId > 0; after that the
        // cached object is returned without checking expiry again.
        if (memberInfo == null && userInfo != null && userInfo.getMemberId() > 0) {
            // 过了有效期 返回空
            if (System.currentTimeMillis() > DateUtils2.parseDate(userInfo.getValidEndTime(), "yyyy-MM-dd").getTime()) {
                // memberInfo is still null on this path, so an expired membership returns null and
                // is checked again on every call.
                return memberInfo;
            }
            memberInfo = new MemberInfo();
            memberInfo.setId(userInfo.getMemberId());
            memberInfo.setMemberGradeId(userInfo.getMemberGradeId());
            memberInfo.setMemberGradeName(userInfo.getMemberGradeName());
            memberInfo.setMemberGroup(userInfo.getMemberGroup());
            memberInfo.setValidEndTime(userInfo.getValidEndTime());
            memberInfo.setValidStartTime(userInfo.getValidStartTime());
            memberInfo.setZexperience(userInfo.getZexperience());
            memberInfo.setExperience(userInfo.getExperience());
        }
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        // 过了有效期 置空
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getValidEndTime())
                && System.currentTimeMillis() > DateUtils2.parseDate(memberInfo.getValidEndTime(), "yyyy-MM-dd").getTime()) {
            this.memberInfo = null;
        } else {
            // A null argument, or one with no end time, is stored as given.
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

    public void setTryUse(int tryUse) {
        this.tryUse = tryUse;
    }

    public void setAlraRiaAuth(int alraRiaAuth) {
        this.alraRiaAuth = alraRiaAuth;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void saveUserInfo(UserInfo uInfo) {
        if (uInfo == null) {
            return;
        }
        // Replaces the user only when none is set, the current id is 0 or the ids match, so data
        // for a different user id is ignored.
        if (userInfo == null || userInfo.getId() == 0 || uInfo.getId() == userInfo.getId()) {
            userInfo = uInfo;
            // Persisted under the key "UserInfoBean"; setUserInfo, by contrast, neither checks ids
            // nor persists.
            DiskCache.getInstance(SampleApplication.getIntance()).put("UserInfoBean", JsonUtils.toJson(uInfo));
        }
    }

    public void saveOrgInfo(OrgInfo tOrgInfo) {
        if (tOrgInfo == null) {
            return;
        }
        // Same id rule as saveUserInfo; an organisation with id 0 is accepted but does not change
        // the menu flag.
        if (orgInfo == null || orgInfo.getId() == 0 || tOrgInfo.getId() == orgInfo.getId()) {
            orgInfo = tOrgInfo;
            if (tOrgInfo.getId() != 0) {
                // Element 0 of the shared menu array follows the shop show status, true only when
                // that status is 1.
                AppConfig.mineMenuEnabled[0] = orgInfo.getShopShowStatus() == 1;
                AppUtils2.logLongMessage("lll orgInfo", ".getShopShowStatus = " + AppConfig.mineMenuEnabled[0]);
            }
            DiskCache.getInstance(SampleApplication.getIntance()).put("OrgInfo", JsonUtils.toJson(tOrgInfo));
        }
    }

    /** 清空会话：用户、令牌、机构、会员和权限 */
    public static void clear() {
        // Works on the shared instance; domainAddress, alraRiaAuth, tryUse and identityType keep
        // their values.
        UserManager m = getInstance();
        m.userToken = null;
        m.userInfo = new UserInfo();
        m.orgInfo = new OrgInfo();
        m.memberInfo = null;
        m.permissions = "";
        m.status = -10;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(@IdentityType int identityType) {
        this.identityType = identityType;
    }

    /**
     * Source-only marker with no listed constants, so it documents identityType without
     * restricting it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IdentityType {
    }


    /** 已加入机构 */
    public boolean isOrgMember() {
        return userInfo != null && userInfo.getOrgId() != 0;
    }

    /** 可查看他人未确认（未收费）的处方、病历：诊所老板 */
    public boolean canViewDrafts() {
        return isBoss();
    }

    /** 可审核他人未确认的处方、病历：机构主账号 */
    public boolean canReviewDrafts() {
        return isInstitution();
    }

    /**
     * The next four methods are aliases: the view checks resolve to isBoss and the manage checks
     * to isInstitution.
     */
    public boolean canViewUnconfirmedRecords() {
        return canViewDrafts();
    }

    public boolean canManageUnconfirmedRecords() {
        return canReviewDrafts();
    }

    public boolean hasPrescriptionAccess() {
        return canViewDrafts();
    }

    public boolean hasRecordAccess() {
        return canReviewDrafts();
    }

    public boolean isAdmin() {
        return userInfo != null && "管理员".equals(userInfo.getRoleName());
    }

    public boolean isAssistant() {
        return userInfo != null && "助理".equals(userInfo.getRoleName());
    }

    public boolean isGuest() {
        return userInfo != null && "游客".equals(userInfo.getRoleName());
    }

    /** 团队邀请注册、尚未通过审核的试用机构 */
    public boolean isTrialUser() {
        // Unlike resolveStatus, this ignores the trial dates and the cached tryUse flag.
        return "团队邀请".equals(orgInfo.getRegSource()) && orgInfo.getApprovalStatus() != 1;
    }

    /** 没有中心诊室的普通机构 */
    public boolean isOrdinaryOrg() {
        return !hasMedicineCenterRoom();
    }

    /** 机构下的员工账号（已加入机构，不是机构主账号） */
    public boolean isSubAccount() {
        // A user in an organisation who holds neither the clinic-owner nor the pharmacy-owner
        // token flag.
        return isOrgMember() && !isInstitution();
    }

    /** 连锁分店的账号 */
    public boolean isChainAccount() {
        return orgInfo != null && orgInfo.getIsChildClinic() == 1;
    }

    /** 诊所主账号 */
    public boolean isClinic() {
        return userToken != null && userToken.getIs_clinic_owner() == 1;
    }

    /** 药房主账号 */
    public boolean isPharmacy() {
        return userToken != null && userToken.getIs_pharmacy_owner() == 1;
    }

    /** 个人账号（未加入机构） */
    public boolean isPersonalAccount() {
        // After clear, the empty UserInfo has organisation id 0, so this returns true.
        return userInfo != null && !isOrgMember();
    }

    public static class SessionHolder {

        /**
         * Created when SessionHolder is first initialized, which getInstance triggers.
         */
        private static UserManager instance = new UserManager();

        private SessionHolder() {
        }

        public static UserManager getInstance() {
            return instance;
        }
    }
}

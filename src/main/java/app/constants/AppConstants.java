/*
 * Constants read across the app: storage folders, permission sets, share targets, order status
 * codes and web page URLs. The folders are File objects resolved against external storage when
 * this class loads; nothing here creates them on disk. The status lists come from Arrays.asList,
 * so they are fixed-size: entries can be replaced, but adding or removing throws.
 */
package app.constants;

import android.Manifest;
import android.os.Environment;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 常量：目录、权限、分享平台、订单状态、网页地址
 */
public class AppConstants {

    /** 图片保存目录 */
    public static final File IMAGE_DIR = new File(Environment.getExternalStorageDirectory(), "zhenlian/image");
    /** 缓存目录 */
    public static final File CACHE_DIR = new File(Environment.getExternalStorageDirectory(), "zhenlian/cache");

    /** 分享平台：微信好友、朋友圈 */
    public static final SHARE_MEDIA[] SHARE_PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

    /** 乘客有进行中订单的状态：1 待接单，2、3 行程中，4 待支付，5 取消，9 待确认，999 待付取消费 */
    public static final List<Integer> USER_MENU_CODES = Arrays.asList(1, 2, 3, 4, 5, 9, 999);
    /** 司机有进行中订单的状态：2 接单，3 行程中，6 取消，9 完成，10 到达 */
    public static final List<Integer> MEMBER_MENU_CODES = Arrays.asList(2, 3, 6, 9, 10);

    /** 加工的三种剂型：袋装、瓶装、饮片 */
    public static final String[] PILL_PACKAGE_TYPES_SHORT = {"袋装", "瓶装", "饮片"};

    /**
     * Level names in array order, starting from the ordinary member.
     */
    public static final String[] MEMBER_LEVEL_NAMES = {"普通会员", "一级代理", "二级代理"};

    /**
     * Plain permission-name arrays for a runtime request; BASE_PERMISSIONS and LEGACY_PERMISSIONS
     * hold the same three permissions in a different order.
     */
    public static final String[] BASE_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Asks for fine and coarse location together.
     */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] LEGACY_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * These URLs are fixed when this class initializes, which first forces AppConfig's own setup,
     * so they use the server chosen by then; a later selectServer call leaves them unchanged.
     */
    public static final String AGENCY_PAGE_URL = AppConfig.pcHost + "page/agency.html";
    public static final String CANCEL_PAGE_URL = AppConfig.pcHost + "page/cancel_rule.html";
    public static final String DRIVER_PAGE_URL = AppConfig.pcHost + "page/invite_driver.html";
    public static final String DRIVER_FLASH_CAR_RULE_URL = AppConfig.pcHost + "page/driver_flash_rule.html";
    public static final String DRIVER_UNIQUE_CAR_RULE_URL = AppConfig.pcHost + "page/driver_unique_rule.html";
    public static final String GUEST_PAGE_URL = AppConfig.pcHost + "page/invite_guest.html";
    public static final String RECHARGE_PAGE_URL = AppConfig.pcHost + "page/recharge.html";
    public static final String REGISTER_PAGE_URL = AppConfig.pcHost + "page/register.html";
    public static final String GUEST_RULES_URL = AppConfig.pcHost + "page/guest_withdraw_rule.html";
    public static final String USER_FLASH_CAR_RULE_URL = AppConfig.pcHost + "page/user_flash_rule.html";
    public static final String USER_UNIQUE_CAR_RULE_URL = AppConfig.pcHost + "page/user_unique_rule.html";
    public static final String BECAME_DRIVER_RULE_URL = AppConfig.pcHost + "page/became_driver.html";
    public static final String DRIVER_RULES_URL = AppConfig.pcHost + "page/driver_withdraw_rule.html";
}

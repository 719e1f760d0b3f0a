/*
 * Groups app-wide constant values into nested static holder classes: a server base address, a
 * block of numeric codes, external-storage paths and date patterns, device and session settings,
 * and string keys for preference and dictionary lookups. The classes hold no logic, and the only
 * cross-reference is StoragePaths deriving its folder paths from its own externalRootDir. Each
 * nested class is initialized on first use, so the Build and Environment values read in
 * AppSettings and StoragePaths are captured once at that moment. Every StoragePaths field and most
 * AppSettings fields are not final, so they can be reassigned from anywhere in the process.
 */
package app.common;

import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Serves only as a namespace; it has no fields or methods of its own.
 */
public class Constants {

    /**
     * Declares no members, so there is nothing in it to read.
     */
    public static class EmptyConfig {
    }

    public static class UrlConfig {
        /**
         * A static final String set from a literal is a constant variable in Java, so its text is
         * inlined into classes that reference it; those classes have to be rebuilt to see a new
         * value.
         */
        public static final String baseUrl = "http://api.example";
    }

    /**
     * Each constant's value equals the number in its name, and the fields are inlined like
     * baseUrl. The values form three unbroken runs: 500 to 559, 601 to 609 and 640 to 731. A code
     * outside these runs has no constant here and must be written as a literal or added.
     */
    public static class StatusCodes {
        public static final int code500 = 500;
        public static final int code501 = 501;
        public static final int code502 = 502;
        public static final int code503 = 503;
        public static final int code504 = 504;
        public static final int code505 = 505;
        public static final int code506 = 506;
        public static final int code507 = 507;
        public static final int code508 = 508;
        public static final int code509 = 509;
        public static final int code510 = 510;
        public static final int code511 = 511;
        public static final int code512 = 512;
        public static final int code513 = 513;
        public static final int code514 = 514;
        public static final int code515 = 515;
        public static final int code516 = 516;
        public static final int code517 = 517;
        public static final int code518 = 518;
        public static final int code519 = 519;
        public static final int code520 = 520;
        public static final int code521 = 521;
        public static final int code522 = 522;
        public static final int code523 = 523;
        public static final int code524 = 524;
        public static final int code525 = 525;
        public static final int code526 = 526;
        public static final int code527 = 527;
        public static final int code528 = 528;
        public static final int code529 = 529;
        public static final int code530 = 530;
        public static final int code531 = 531;
        public static final int code532 = 532;
        public static final int code533 = 533;
        public static final int code534 = 534;
        public static final int code535 = 535;
        public static final int code536 = 536;
        public static final int code537 = 537;
        public static final int code538 = 538;
        public static final int code539 = 539;
        public static final int code540 = 540;
        public static final int code541 = 541;
        public static final int code542 = 542;
        public static final int code543 = 543;
        public static final int code544 = 544;
        public static final int code545 = 545;
        public static final int code546 = 546;
        public static final int code547 = 547;
        public static final int code548 = 548;
        public static final int code549 = 549;
        public static final int code550 = 550;
        public static final int code551 = 551;
        public static final int code552 = 552;
        public static final int code553 = 553;
        public static final int code554 = 554;
        public static final int code555 = 555;
        public static final int code556 = 556;
        public static final int code557 = 557;
        public static final int code558 = 558;
        public static final int code559 = 559;
        /**
         * Run restarts at 601, so 560 through 600 have no constant.
         */
        public static final int code601 = 601;
        public static final int code602 = 602;
        public static final int code603 = 603;
        public static final int code604 = 604;
        public static final int code605 = 605;
        public static final int code606 = 606;
        public static final int code607 = 607;
        public static final int code608 = 608;
        public static final int code609 = 609;
        /**
         * Jumps from 609 to 640, leaving 610 through 639 undefined.
         */
        public static final int code640 = 640;
        public static final int code641 = 641;
        public static final int code642 = 642;
        public static final int code643 = 643;
        public static final int code644 = 644;
        public static final int code645 = 645;
        public static final int code646 = 646;
        public static final int code647 = 647;
        public static final int code648 = 648;
        public static final int code649 = 649;
        public static final int code650 = 650;
        public static final int code651 = 651;
        public static final int code652 = 652;
        public static final int code653 = 653;
        public static final int code654 = 654;
        public static final int code655 = 655;
        public static final int code656 = 656;
        public static final int code657 = 657;
        public static final int code658 = 658;
        public static final int code659 = 659;
        public static final int code660 = 660;
        public static final int code661 = 661;
        public static final int code662 = 662;
        public static final int code663 = 663;
        public static final int code664 = 664;
        public static final int code665 = 665;
        public static final int code666 = 666;
        public static final int code667 = 667;
        public static final int code668 = 668;
        public static final int code669 = 669;
        public static final int code670 = 670;
        public static final int code671 = 671;
        public static final int code672 = 672;
        public static final int code673 = 673;
        public static final int code674 = 674;
        public static final int code675 = 675;
        public static final int code676 = 676;
        public static final int code677 = 677;
        public static final int code678 = 678;
        public static final int code679 = 679;
        public static final int code680 = 680;
        public static final int code681 = 681;
        public static final int code682 = 682;
        public static final int code683 = 683;
        public static final int code684 = 684;
        public static final int code685 = 685;
        public static final int code686 = 686;
        public static final int code687 = 687;
        public static final int code688 = 688;
        public static final int code689 = 689;
        public static final int code690 = 690;
        public static final int code691 = 691;
        public static final int code692 = 692;
        public static final int code693 = 693;
        public static final int code694 = 694;
        public static final int code695 = 695;
        public static final int code696 = 696;
        public static final int code697 = 697;
        public static final int code698 = 698;
        public static final int code699 = 699;
        public static final int code700 = 700;
        public static final int code701 = 701;
        public static final int code702 = 702;
        public static final int code703 = 703;
        public static final int code704 = 704;
        public static final int code705 = 705;
        public static final int code706 = 706;
        public static final int code707 = 707;
        public static final int code708 = 708;
        public static final int code709 = 709;
        public static final int code710 = 710;
        public static final int code711 = 711;
        public static final int code712 = 712;
        public static final int code713 = 713;
        public static final int code714 = 714;
        public static final int code715 = 715;
        public static final int code716 = 716;
        public static final int code717 = 717;
        public static final int code718 = 718;
        public static final int code719 = 719;
        public static final int code720 = 720;
        public static final int code721 = 721;
        public static final int code722 = 722;
        public static final int code723 = 723;
        public static final int code724 = 724;
        public static final int code725 = 725;
        public static final int code726 = 726;
        public static final int code727 = 727;
        public static final int code728 = 728;
        public static final int code729 = 729;
        public static final int code730 = 730;
        /**
         * Highest value defined; nothing above 731.
         */
        public static final int code731 = 731;
    }

    /**
     * Paths are built once, when StoragePaths is first touched, from the primary external storage
     * directory. imageDir, dataDir and logDir copy the string held in externalRootDir at that
     * moment, so reassigning externalRootDir later does not move them.
     */
    public static class StoragePaths {
        /**
         * Ends in a separator, so subfolder names are appended directly: for a storage root R this
         * gives R/ATA/, and imageDir becomes R/ATA/image/.
         */
        public static String externalRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ATA" + File.separator;
        /**
         * Built independently of externalRootDir, from the File's toString() path instead of
         * getAbsolutePath(), giving R/ATA/LLL/; it does not follow later changes to
         * externalRootDir.
         */
        public static String llDir = Environment.getExternalStorageDirectory() + File.separator + "ATA" + File.separator + "LLL" + File.separator;
        public static String imageDir = externalRootDir + "image" + File.separator;
        public static String dataDir = externalRootDir + "data" + File.separator;
        public static String logDir = externalRootDir + "log" + File.separator;


        /**
         * Patterns use the SimpleDateFormat letter syntax. This one contains '/', the path
         * separator, so a value formatted with it cannot serve as a single file name.
         */
        public static String dateTimePattern = "yyyy-MM-dd/HH:mm:ss";
        /**
         * Uses only digits and hyphens, with fixed widths and milliseconds (SSS) last. Strings
         * made from it therefore sort in time order, and two of them differ unless they were made
         * in the same millisecond.
         */
        public static String timestampPattern = "yyyyMMdd-HHmmss-SSS";
        /**
         * Two-digit year, month and day with no separators, six characters in all.
         */
        public static String shortDatePattern = "yyMMdd";
    }

    /**
     * platformName, appType and serialNumberKey are literals, while osVersion and deviceModel are
     * read from Build when the class loads. The remaining fields are mutable process-wide state
     * with plain defaults, shared without synchronization or volatile, so a write on one thread is
     * not guaranteed to be seen by another.
     */
    public static class AppSettings {
        public static final String platformName = "android";
        public static final String appType = "app";
        public static final String serialNumberKey = "Unique_serial_number";

        /**
         * Build.VERSION.RELEASE is the user-visible version string, not the API level;
         * AppConfig.systemVersion combines the two.
         */
        public static final String osVersion = Build.VERSION.RELEASE;
        public static final String deviceModel = Build.MODEL;

        /**
         * These start as empty strings rather than null, so reading one before any assignment
         * gives "" and string methods on it do not throw.
         */
        public static String accessToken = "";
        public static String refreshToken = "";
        public static String userId = "";
        public static String loginName = "";
        public static int versionCounter = 0;
        public static String lastError = "";
        public static String buildDate = "180828";
        public static boolean debugEnabled = false;
        /**
         * loggedIn starts false and firstLaunch true; nothing in this class ever changes them.
         */
        public static boolean loggedIn = false;
        public static String channelCode = "99";
        public static int pendingCount = 0;
        public static int retryCount = 0;
        public static String lastUploadPath = "";
        public static String lastSyncTime = "";
        public static boolean firstLaunch = true;
    }

    /**
     * Keys are matched character for character, so renaming a value detaches it from any data
     * already saved under the old string.
     */
    public static class PreferenceKeys {
        public static final String patientKey = "patient";
        public static final String devIdKey = "dev_id";
        public static final String userPrivacyAgreementKey = "user_privacy_agreement";

        /**
         * 企业唯一id
         */
        public static final String enterpriseUidKey = "enterprise_uid";

        /**
         * im在线状态
         */
        public static final String imOnlineStatusKey = "im_online_status";

    }

    /**
     * Field names and values differ in places (prescriptionDepartmentKey holds
     * "prescription_keshi"). Only the string value matters at lookup time.
     */
    public static class DictKeys {
        public static final String professionalTitlesKey = "professional_titles";
        public static final String departmentKey = "department";
        public static final String documentTypeKey = "document_type";
        public static final String expressKey = "express";
        public static final String clinicTypeKey = "clinic_type";
        public static final String zlTypeKey = "zltype";
        public static final String illnessResultKey = "illness_result";
        public static final String illnessTreatmentKey = "illness_treatment";
        public static final String illnessReasonKey = "illness_reason";
        public static final String prescriptionDepartmentKey = "prescription_keshi";
        public static final String takeKey = "take";
        public static final String zyypUsageKey = "zyyp_usage";
        public static final String klUsageKey = "kl_usage";
        public static final String cyUsageKey = "cy_usage";
        public static final String shuyeUsageKey = "shuye_usage";
        public static final String zyypSmallUnitKey = "zyyp_small_unit";
        public static final String zyypLargeUnitKey = "zyyp_large_unit";
        public static final String dosageFormKey = "dosage_form";
        public static final String shuyeDosageFormKey = "shuye_dosage_form";
        public static final String dosageFormUnitKey = "dosage_form_unit";
        public static final String shuyeDosageFormUnitKey = "shuye_dosage_form_unit";
        public static final String zyypFrequencyKey = "zyyp_frequency";
        public static final String klFrequencyKey = "kl_frequency";
        public static final String cyFrequencyKey = "cy_frequency";
        public static final String cyFrequencyAltKey = "cy_frequency";
        public static final String lcFrequencyKey = "lc_frequency";
        public static final String androidNpsIdKey = "android_nps_id";
        public static final String mcStoreShowTypeKey = "mc_store_show_type";

        /**
         * 企业类型
         */
        public static final String enterpriseTypeKey = "enterprise_type";


        /**
         * 首页关键词
         */
        public static final String homeKeywordKey = "home_keyword";

        /**
         * 退款原因
         */
        public static final String refundReasonKey = "refund_reason";


        public static final String clinicOnlineMoneyKey = "clinic_online_money";


    }

}

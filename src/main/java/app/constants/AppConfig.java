/*
 * Holds the process-wide server settings as mutable statics. selectServer derives the API host,
 * the web host and the four page URLs from one index, and the static block applies index 1 when
 * the class loads. Strings built from pcHost elsewhere are new strings, so anything read before a
 * later selectServer call keeps the old host.
 */
package app.constants;

import com.lanvilix.zhenlian.config.ConfigDatas;

/**
 * 服务环境配置：0 正式、1 cs2（OEM）、2 cde（预上线）、3 test、4 dev。
 * 接口地址可由系统属性 clinic.api.host 指定（例如本机上的服务），此时各环境都用它。
 */
public class AppConfig {

    private static final String[] CS_HOSTS = {
            "http://cs.clinic.example",
            "http://cs2.clinic.example",
            "http://cde.clinic.example",
            "http://test.cs.clinic.example",
            "http://dev.cs.clinic.example"
    };
    private static final String[] PC_HOSTS = {
            "http://pc.clinic.example/",
            "http://pc.clinic.example/",
            "http://cde.pc.clinic.example/",
            "http://test.pc.clinic.example/",
            "http://dev.pc.clinic.example/"
    };

    /** 当前环境序号 */
    public static int serverIndex = 1;
    /** 接口服务地址（不带结尾的 /） */
    public static String csHost;
    /** 网页服务地址 */
    public static String pcHost;
    public static String shareUrl;
    public static String miniWebUrl;
    public static String luckDrawUrl;
    public static String zeroShareUrl;
    /** 知识服务（文章、邀请、提现）的地址：为空时用代码里写的地址，否则换成它（例如本机上的服务），系统属性 clinic.knowledge.host */
    public static String knowledgeHost = System.getProperty("clinic.knowledge.host");

    /** “我的”菜单：名称、图标、是否显示 */
    public static String[] mineMenuNames = ConfigDatas.mySetNameArr;
    public static int[] mineMenuIcons = ConfigDatas.mySetImgSrcArr;
    public static Boolean[] mineMenuEnabled = ConfigDatas.mySetShowArr;
    /** 工作台功能是否显示 */
    public static Boolean[] workMenuEnabled = ConfigDatas.homeModelShowArr;

    static {
        // This block must stay below the host arrays, because static initializers run in text
        // order and the arrays would still be null here otherwise; csHost and the URLs have no
        // initializers, so nothing overwrites what it sets.
        selectServer(serverIndex);
    }

    public static void selectServer(int index) {
        // An out-of-range index is ignored and leaves every earlier value, serverIndex included,
        // in place.
        if (index < 0 || index >= CS_HOSTS.length) {
            return;
        }
        serverIndex = index;
        String host = System.getProperty("clinic.api.host");
        // A host given through the property loses all trailing slashes, so one ending in two
        // slashes ends in none, and pcHost then adds exactly one; in that case both hosts point at
        // the same server whatever the index.
        csHost = host != null && !host.isEmpty() ? host.replaceAll("/+$", "") : CS_HOSTS[index];
        pcHost = host != null && !host.isEmpty() ? csHost + "/" : PC_HOSTS[index];
        shareUrl = pcHost + "clinic_share.html#/makeMoney?from=app";
        miniWebUrl = pcHost + "purchase/index.html#/?from=app";
        luckDrawUrl = pcHost + "index.html#/luckDraw?from=app";
        zeroShareUrl = pcHost + "clinic_share1.html#/zeroShare?goodsId=";
    }

    public static String getAppName() {
        return ConfigDatas.getAppName();
    }
}

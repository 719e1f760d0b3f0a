// Stand-in for the urine-test SDK's CodeUtils: the app key and the request check of the urinalysis cloud.
package youyoulive.sdk;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 云端请求的 appkey 与校验值：check = md5(appkey + 秒级时间 + usertoken)，十六进制小写。
 */
public class CodeUtils {

    private static final String APP_KEY = "ndf-clinic";

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getCheck(long atime, String userToken) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((APP_KEY + atime + (userToken == null ? "" : userToken)).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

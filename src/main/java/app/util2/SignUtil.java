/*
 * Computes request signatures as the lowercase 32-character hex MD5 of the app key followed by the
 * time and, when given, a user token. The other names are aliases for these two functions.
 */
package app.util2;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 尿检云端请求的签名：sign = md5(appkey + 秒级时间)，带 usertoken 的请求 check = md5(appkey + 秒级时间 + usertoken)。
 */
public class SignUtil {

    public static final String APP_KEY = "ndf-clinic";
    public static final String appKey = APP_KEY;

    public static String sign(long atime) {
        return md5(APP_KEY + atime);
    }

    /**
     * A null token adds nothing, so sign(t, null) equals sign(t).
     */
    public static String sign(long atime, String userToken) {
        return md5(APP_KEY + atime + (userToken == null ? "" : userToken));
    }

    public static String getSign(long atime) {
        return sign(atime);
    }

    public static String check(long atime, String userToken) {
        return sign(atime, userToken);
    }

    public static String getCheck(long atime, String userToken) {
        return sign(atime, userToken);
    }

    private static String md5(String text) {
        try {
            // atime is appended in decimal with no separator, so it must be in seconds, as the
            // class comment requires.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x zero-pads the positive BigInteger, so leading zero bytes still give 32
            // characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Static format checks that return false for null or a wrong digit pattern before doing any
 * arithmetic.
 */
package util;

/**
 * Checks of numbers the user types: bank card numbers (Luhn check digit) and Chinese ID card
 * numbers (15 digits, or 17 digits and an ISO 7064 check character).
 */
public class ValidationUtils {

    public static boolean isBankCardNumber(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = cardNo.length() - 1, pos = 0; i >= 0; i--, pos++) {
            int d = cardNo.charAt(i) - '0';
            if (pos % 2 == 1) {
                d *= 2;
                // Every second digit from the right is doubled; a doubled 8 gives 16, which counts
                // as 7.
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    public static boolean isIdCardNumber(String idNo) {
        if (idNo == null) {
            return false;
        }
        // 15-digit numbers pass on length alone, with no check character.
        if (idNo.matches("\\d{15}")) {
            return true;
        }
        if (!idNo.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        // The weighted sum mod 11 picks one of the eleven characters. The last character is
        // upper-cased, so a lowercase x passes too.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }
}

/*
 * Accepts a phone number when its whole text fully matches any of two fixed regular expressions.
 */
package lec360.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
    /**
     * 判断手机号码合法性
     * @param phoneNumberText 输入的手机号
     */
    public static boolean isValidPhoneNumber(String phoneNumberText) {
        // Accepts 1 plus ten digits (11 characters) or 04 plus eight digits (10 characters).
        String[] patterns = {"1[\\d]{10}$", "04[\\d]{8}$"};
        return validPhoneNumberWithPatterns(patterns, phoneNumberText);
    }

    /**
     * 判断手机号码合法性
     * @param patterns 手机号码匹配规则
     * @param phoneNumberText 输入的手机号
     */
    private static boolean validPhoneNumberWithPatterns(String[] patterns, String phoneNumberText) {
        for(String pattern : patterns) {
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(phoneNumberText);
            // matches() needs the entire string to fit, so a 12-digit number starting with 1
            // fails.
            if(m.matches()) {
                return true;
            }
        }
        return false;
    }
}

package com.dranodex.clsdk.utils;

import java.util.regex.Pattern;

public class RegexUtil {
    /**
     * 2 to 15 Chinese characters; the middle dot of minority names is allowed.
     */
    private static final Pattern REAL_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,15}$");
    /**
     * 18-character mainland ID: 6-digit area code, birth date yyyyMMdd at characters 6-13 (where
     * TimeUtil.getAgeFromIdCard reads it), 3-digit sequence and a check character (digit or X).
     */
    private static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    /**
     * The whole string must match, so a leading or trailing space fails. A null argument throws.
     */
    public static boolean isValidRealName(String realName) {
        return REAL_NAME.matcher(realName).matches();
    }

    /**
     * The whole string must match. Both x and X are accepted as the check character, and a null
     * argument throws.
     */
    public static boolean isValidIDCard(String idCard) {
        return ID_CARD.matcher(idCard).matches();
    }
}

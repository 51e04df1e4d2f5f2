/*
 * Holds a real name and ID number and, on each build call, makes a new insertion-ordered map with
 * realname before idcard, so a form encoded from it keeps that order.
 */
package com.dranodex.clsdk.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of the real-name verification request.
 */
public final class RealNameParams {
    private final String realName;
    private final String idCard;

    private RealNameParams(String realName, String idCard) {
        this.realName = realName;
        this.idCard = idCard;
    }

    public static RealNameParams of(String realName, String idCard) {
        return new RealNameParams(realName, idCard);
    }

    public Map<String, String> build() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("realname", realName);
        params.put("idcard", idCard);
        return params;
    }
}

// Stand-in for the TopOn (AnyThink) ad error, which no public registry serves: a code and a
// description; printStackTrace() gives them as one line of text.
package com.anythink.core.api;

public class AdError {

    private final String mCode;
    private final String mDesc;

    public AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public String printStackTrace() {
        return "code:[ " + mCode + " ]desc:[ " + mDesc + " ]";
    }
}

/*
 * Holds the permission string constant that the SDK's ad dependency declares.
 */
package com.dranodex.clsdk.dependencies;

public final class Manifest {

    public static final class permission {
        public static final String TT_PANGOLIN = "com.dranodex.clsdk.dependencies.openadsdk.permission.TT_PANGOLIN" ;
    }
}

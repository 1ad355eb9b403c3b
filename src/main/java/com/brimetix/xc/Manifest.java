package com.brimetix.xc;

/**
 * Holds two permission name strings as constants inside a nested permission class.
 */
public final class Manifest {

    public static final class permission {

        public static final String app = "getui.permission.GetuiService.com.xc.app";

        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}

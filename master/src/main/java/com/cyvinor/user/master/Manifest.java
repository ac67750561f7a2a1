/*
 * Holds the custom permission name for receiving MiPush messages as a constant.
 */
package com.cyvinor.user.master;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MIPUSH_RECEIVE = "com.cyvinor.user.master.permission.MIPUSH_RECEIVE";
    }
}

package com.cyvinor.user.master.commom;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.cyvinor.user.master;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

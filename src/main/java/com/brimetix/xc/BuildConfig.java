package com.brimetix.xc;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

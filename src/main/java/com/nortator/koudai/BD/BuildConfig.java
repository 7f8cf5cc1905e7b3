package com.nortator.koudai.BD;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

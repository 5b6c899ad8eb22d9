package com.fenlero.hifcampus;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.im.possible.radiobollywood;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

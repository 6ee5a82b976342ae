package com.obreno.wawagame.QYRJjjlord;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

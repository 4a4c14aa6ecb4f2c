package com.renlavia.stupidhumancastles_paid;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

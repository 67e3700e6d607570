package com.tallevia.tinytours;

// Written by hand: this build has no Android Gradle plugin to generate it.
public final class BuildConfig {
    public static final boolean DEBUG = true;
}

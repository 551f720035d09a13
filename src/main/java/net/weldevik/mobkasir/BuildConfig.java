package net.weldevik.mobkasir;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

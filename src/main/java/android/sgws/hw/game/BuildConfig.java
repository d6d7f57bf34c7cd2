package android.sgws.hw.game;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

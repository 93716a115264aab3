package ir.bririnor.book.moamajenaei;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

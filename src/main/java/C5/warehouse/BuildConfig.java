package C5.warehouse;

/**
 * Build constants of the release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG               = false;
    public static final String  APPLICATION_ID      = "C5.warehouse";
    public static final String  BUILD_TYPE          = "release";
    public static final int     VERSION_CODE        = 1;
    public static final String  VERSION_NAME        = "1.0";
    public static final String  DEFAULT_BASE_URL    = "http://192.168.1.131:8000/";
}

/*
 * Holds one tag; getLogger makes a new instance on every call.
 */
package valledor.framework.util;

/**
 * Named logger of the framework.
 */
public final class MyLogger {
    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    public static MyLogger getLogger(String tag) {
        return new MyLogger(tag);
    }
}

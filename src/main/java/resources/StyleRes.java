/*
 * Holds three style resource id numbers as static ints; instantiation is blocked.
 */
package resources;

/**
 * Resource ids.
 */
public final class StyleRes {

    private StyleRes() {
        // disable explicit instantiation
    }

    public static int styleFirst = 2131951644;

    public static int styleSecond = 2131951647;

    public static int styleThird = 2131951648;
}

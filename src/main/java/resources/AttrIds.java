/*
 * Holds four consecutive attribute resource id numbers as static ints; the private constructor
 * blocks instantiation.
 */
package resources;

/**
 * Attribute resource ids.
 */
public final class AttrIds {

    private AttrIds() {
        // disable explicit instantiation
    }

    public static int themeAttrOne = 2130772018;

    public static int themeAttrTwo = 2130772019;

    public static int themeAttrThree = 2130772020;

    public static int themeAttrFour = 2130772021;
}

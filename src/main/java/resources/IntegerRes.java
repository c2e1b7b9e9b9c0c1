package resources;

/**
 * Resource ids.
 */
public final class IntegerRes {

    private IntegerRes() {
        // disable explicit instantiation
    }

    /**
     * Integer resource ids; changing a value points lookups at a different resource.
     */
    public static int integerFirst = 2131099677;

    public static int integerSecond = 2131099679;

    public static int integerThird = 2131099702;

    /**
     * Colour of the toolbar.
     */
    public static int toolbarBackground = com.raltalor.purple.android.R.color.toolbarBackground;

    /**
     * Colour of the toolbar icons.
     */
    public static int toolbarIcon = com.raltalor.purple.android.R.color.toolbarIcon;
}

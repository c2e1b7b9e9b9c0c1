package resources;

/**
 * Resource ids.
 */
public final class IdRes {

    private IdRes() {
        // disable explicit instantiation
    }

    /**
     * Values are not contiguous; each must match the generated id table exactly.
     */
    public static int idFirst = 2131034119;

    public static int idSecond = 2131034120;

    public static int idThird = 2131034121;

    public static int idFourth = 2131034125;

    public static int idFifth = 2131034136;

    public static int idSixth = 2131034138;

    public static int idSeventh = 2131034143;

    public static int idEighth = 2131034146;

    public static int idNinth = 2131034148;

    public static int idTenth = 2131034150;

    /**
     * Boolean: the tracking switch in the settings starts switched on.
     */
    public static int trackingFlag = com.raltalor.purple.android.R.bool.trackingFlag;

    /**
     * Boolean: the tablet layout is used.
     */
    public static int isTablet = com.raltalor.purple.android.R.bool.isTablet;
}

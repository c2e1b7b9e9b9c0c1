package resources;

/**
 * Resource ids.
 */
public final class StringRes {

    private StringRes() {
        // disable explicit instantiation
    }

    /**
     * String resource ids are sparse, so each value must be copied exactly rather than derived
     * from its neighbour.
     */
    public static int stringFirst = 2132017240;

    public static int stringSecond = 2132017462;

    public static int stringThird = 2132017616;

    public static int stringFourth = 2132017632;

    public static int stringFifth = 2132017633;

    public static int stringSixth = 2132017637;

    public static int stringSeventh = 2132017638;

    public static int stringEighth = 2132017639;

    public static int stringNinth = 2132017640;

    public static int stringTenth = 2132017641;

    public static int stringEleventh = 2132017642;

    public static int stringTwelfth = 2132017643;

    public static int stringThirteenth = 2132017645;

    public static int stringFourteenth = 2132017647;

    public static int stringFifteenth = 2132017680;

    /**
     * Named strings read by the dialogs and settings screens.
     */
    public static int close = com.raltalor.purple.android.R.string.close;

    public static int retry = com.raltalor.purple.android.R.string.retry;

    public static int dialogPositiveButton = com.raltalor.purple.android.R.string.dialogPositiveButton;

    /**
     * Settings key of the storage the user selected.
     */
    public static int selectedStorageKey = com.raltalor.purple.android.R.string.selectedStorageKey;

    /**
     * Settings key of the flag that the selected storage is missing.
     */
    public static int storageSettingKey = com.raltalor.purple.android.R.string.storageSettingKey;
}

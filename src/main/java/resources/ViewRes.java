package resources;

/**
 * Resource ids.
 */
public final class ViewRes {

    private ViewRes() {
        // disable explicit instantiation
    }

    /**
     * View resource id; must match the generated table.
     */
    public static int viewFirst = 2131362161;

    /**
     * Id of the toolbar navigation button.
     */
    public static int navigationButton = com.raltalor.purple.android.R.id.navigationButton;
}

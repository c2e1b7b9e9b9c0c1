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
}

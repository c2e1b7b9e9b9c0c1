package resources;

/**
 * Resource ids.
 */
public final class LayoutRes {

    private LayoutRes() {
        // disable explicit instantiation
    }

    /**
     * Layout resource id; must match the generated table.
     */
    public static int layoutMain = 2131755008;
}

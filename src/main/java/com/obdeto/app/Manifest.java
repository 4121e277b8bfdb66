package com.obdeto.app;

/**
 * Permissions declared by the app.
 */
public final class Manifest {
    /**
     * Holds the C2D_MESSAGE permission name, scoped under the app package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obdeto.app.permission.C2D_MESSAGE";
    }
}

/*
 * Holds the name string of the bridge permission as a constant.
 */
package com.echo.guardian;

public final class Manifest {

    public static final class permission {
        public static final String bridge = "com.echo.guardian.andpermission.bridge";
    }
}

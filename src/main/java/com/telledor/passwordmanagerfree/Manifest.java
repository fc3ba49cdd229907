/*
 * Holds the C2D_MESSAGE permission name as a string constant for code to refer to.
 */
package com.telledor.passwordmanagerfree;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.telledor.passwordmanagerfree.permission.C2D_MESSAGE";
    }
}

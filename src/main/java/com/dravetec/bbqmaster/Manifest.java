/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.dravetec.bbqmaster;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dravetec.bbqmaster.permission.C2D_MESSAGE";
    }
}

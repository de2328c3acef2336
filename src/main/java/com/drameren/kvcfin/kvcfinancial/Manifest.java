/*
 * Holds the fully qualified name of one custom read permission.
 */
package com.drameren.kvcfin.kvcfinancial;

public final class Manifest {
    public static final class permission {
        public static final String READ = "com.drameren.kvcfin.kvcfinancial.provider.READ";
    }
}

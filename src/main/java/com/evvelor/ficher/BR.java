/*
 * Binding id constants; _all is 0, matching index 0 of the mapper's name table.
 */
package com.evvelor.ficher;

/**
 * DataBinding
 */
public class BR {
    public static final int _all = 0;
}

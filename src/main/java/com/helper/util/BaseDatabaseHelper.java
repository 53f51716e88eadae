package com.helper.util;

/**
 * Shared database definitions of the helper library.
 */
public class BaseDatabaseHelper {

    /**
     * Kind of rows a list of server items is stored as.
     */
    public enum DataType {
        SUBJECT
    }
}

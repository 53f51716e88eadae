package com.config.util

/**
 * Comma-separated id lists ("1, 2,3") as Int lists; parts that are not numbers are skipped.
 */
class BaseExtension {
    companion object {
        @JvmStatic
        fun toIntList(value: String): List<Int> {
            return value.split(",").mapNotNull { it.trim().toIntOrNull() }
        }

        @JvmName("toIntListOrNull")
        fun String.toIntList(): List<Int>? {
            if (isBlank()) return null
            return toIntList(this)
        }
    }
}

package com.tellerel.core.utils

import java.io.File

/** The size of the files under a folder, and clearing them. */
object CacheUtils {
    fun getCacheSize(path: String): String {
        val bytes = File(path).walkBottomUp().filter { it.isFile }.sumOf { it.length() }
        return when {
            bytes >= 1024 * 1024 -> String.format("%.2fMB", bytes / 1024.0 / 1024.0)
            bytes >= 1024 -> String.format("%.2fKB", bytes / 1024.0)
            else -> "${bytes}B"
        }
    }

    fun clearCache(path: String) {
        File(path).listFiles()?.forEach { it.deleteRecursively() }
    }
}

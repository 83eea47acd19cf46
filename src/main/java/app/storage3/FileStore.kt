/*
 * Reads and writes text files under a base directory that is resolved lazily, creating any missing
 * file and its parent folders first. Each operation runs inside runCatching and reports failures
 * through wrapClassOf().onError instead of throwing. readFile and writeFile also hand back the
 * runCatching result.
 */
package app.storage3

import android.content.Context
import extensions.wrapClassOf
import java.io.File
import java.io.Serializable
import kz.garroro.mobile.GarroroKzApp

class FileStore {
    internal val context: Context
    /**
     * Resolved on first use, not in the constructor.
     */
    val baseDir: Lazy<File>

    constructor(context: Context) {
        this.context = context
        baseDir = lazy { context.dataDir }
    }

    /**
     * Kotlin picks this overload for a GarroroKzApp argument, so its files go in filesDir, while
     * other contexts use dataDir.
     */
    constructor(context: GarroroKzApp) {
        this.context = context
        baseDir = lazy { context.filesDir }
    }

    fun ensureFile(filename: String) {
        runCatching {
            val file = File(baseDir.value, filename)
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
        }.onFailure { error ->
            wrapClassOf().onError(error)
        }
    }

    fun readFile(filename: String): Serializable =
        runCatching {
            val file = File(baseDir.value, filename)
            if (!file.exists()) {
                ensureFile(filename)
            }

            file.readText()
        }.onFailure { error ->
            wrapClassOf().onError(error)
        }

    fun writeFile(filename: String, data: String) =
        runCatching {
            val file = File(baseDir.value, filename)
            if (!file.exists()) {
                ensureFile(filename)
            }
            file.writeText(data)
        }.onFailure { error ->
            wrapClassOf().onError(error)
        }
}

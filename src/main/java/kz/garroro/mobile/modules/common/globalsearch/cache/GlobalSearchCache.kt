package kz.garroro.mobile.modules.common.globalsearch.cache

import java.io.File
import java.util.Date
import java.util.zip.ZipInputStream
import kz.garroro.mobile.core.PreferenceMap
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.modules.common.globalsearch.GlobalSearchException
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateErrorType
import kz.garroro.mobile.utils.json.JSObject

/**
 * Директория PWA приложения в хранилище
 */
class GlobalSearchCache(private val cacheDir: File) {

    // Объявлено до isValid: checkValidity() заполняет это значение при инициализации
    var archiveVersion: String? = null
        private set

    /**
     * Putting the directory name in each key lets caches in different directories keep separate
     * entries in the same preference file.
     */
    private val updateDatePref = "globalSearchCache.${cacheDir.name}.updateDate"
    private val expireDatePref = "globalSearchCache.${cacheDir.name}.expireDate"
    private val eTagPref = "globalSearchCache.${cacheDir.name}.eTag"

    private val preferences = PreferenceMap(App.context, "kz.garroro.mobile.app")

    /**
     * With no stored value, the getter returns the current time, so a cache that has never been
     * updated reports "now".
     */
    var updateDate: Long
        get() = preferences.getLong(updateDatePref, System.currentTimeMillis())
        private set(value) {
            preferences.putLong(updateDatePref, value)
        }

    var eTag: String?
        get() = preferences.getString(eTagPref)
        private set(value) {
            preferences.putString(eTagPref, value)
        }

    private var expireDate: Long
        get() = preferences.getLong(expireDatePref, System.currentTimeMillis())
        set(value) {
            preferences.putLong(expireDatePref, value)
        }

    /**
     * Evaluated once at construction and also fills archiveVersion. It throws if docInfo.json
     * cannot be parsed or lists a missing file, and in that case the directory is deleted first.
     */
    var isValid: Boolean = checkValidity()
        private set

    /**
     * With no stored expiry, the left side is read first and the default expiry is read a moment
     * later, so the comparison is false and a fresh cache reports not expired.
     */
    fun isExpired(): Boolean = System.currentTimeMillis() > expireDate

    /**
     * Возвращает путь к index.html, если кэш валиден
     */
    fun getIndexFilePath(): String? {
        val indexFile = File(cacheDir, INDEX_FILE_NAME)
        // Both checks are needed because index.html does not have to appear in the checker file's
        // list.
        return if (isValid && indexFile.exists()) {
            "file://${indexFile.absolutePath}"
        } else null
    }

    override fun toString(): String = "Cache { name='${cacheDir.name}', isValid='\$$isValid' " +
            "updateDate='${Date(updateDate)}', 'eTag=$eTag', " +
            "expireDate='${Date(expireDate)}' }"

    /**
     * Обновление из архива установкой ETag и MaxAge
     */
    fun update(eTag: String?, maxAge: Long?, archiveFile: File) {
        try {
            // The old contents are removed first so that files from the previous bundle cannot
            // survive alongside the new ones.
            cacheDir.deleteRecursively()
            archiveFile.unzipTo(cacheDir)

            // checkValidity can either return false or throw. Both cases end in the catch below as
            // ARCHIVE_ERROR.
            isValid = checkValidity()
            if (!isValid) {
                throw Exception("Global search validation failed")
            }

            // Cache control is written only after validation succeeds, so a failed update leaves
            // the earlier expiry and update date unchanged.
            updateCacheControl(maxAge, eTag)
        } catch (exc: Exception) {
            isValid = false
            // Clearing the stored ETag means no tag remains to match against contents that were
            // wiped or left invalid.
            this.eTag = null
            throw GlobalSearchException(UpdateErrorType.ARCHIVE_ERROR, "Global search update failed: ${exc.message}", exc)
        } finally {
            // The downloaded archive is deleted whether the update succeeds or fails.
            archiveFile.deleteRecursively()
        }
    }

    /**
     * Обновление кэша без загрузки архива установкой MaxAge
     */
    fun update(maxAge: Long?) {
        updateCacheControl(maxAge, null)
    }

    private fun updateCacheControl(maxAge: Long?, eTag: String?) {
        updateDate = System.currentTimeMillis()
        // Example: with maxAge null, expiry is now + 900,000 ms (15 minutes).
        expireDate = System.currentTimeMillis() + (maxAge ?: DEFAULT_MAX_AGE_MILLIS)
        // A null eTag keeps the previously stored tag, so update(maxAge) keeps the current one.
        eTag?.let {
            this.eTag = it
        }
    }

    private fun File.unzipTo(destDir: File) {
        try {
            // mkdir creates only the last level, so the parent of cacheDir must already exist.
            if (!destDir.exists()) destDir.mkdir()
            ZipInputStream(this.inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    // Entry names may include subdirectories. File entries rely on an earlier
                    // directory entry having created their parent, because no parent directories
                    // are made here.
                    val file = File(destDir, entry.name)

                    file.ensureSafety(destDir)

                    if (!entry.isDirectory) {
                        // copyTo reads only the current entry's bytes, stopping at that entry's
                        // end.
                        file.outputStream().use { output -> zip.copyTo(output) }
                    } else {
                        file.mkdir()
                    }
                    zip.closeEntry()
                    entry = zip.nextEntry
                }
            }
        } catch (exc: Exception) {
            // The message names the unzip stage. update catches this again and rethrows it as
            // ARCHIVE_ERROR.
            throw Exception("Global search files unzip failed, error: ${exc.message}", exc)
        }
    }

    private fun checkValidity(): Boolean {
        val checkerFile = File(cacheDir, CHECKER_FILE_NAME)
        // A missing docInfo.json gives false without throwing and without deleting anything.
        return if (checkerFile.exists()) {
            val checkerFileContent = checkerFile.readText()
            checkFilesExistence(checkerFileContent)
        } else false
    }

    /**
     * Если destinationDir не является родительским каталогом одного из файлов, ошибка zip path traversal
     */
    private fun File.ensureSafety(destinationDir: File) {
        if (!this.canonicalPath.startsWith(destinationDir.canonicalPath)) {
            throw Exception("Found Zip Path Traversal Vulnerability with ${this.canonicalPath} and ${destinationDir.canonicalPath}")
        }
    }

    /**
     * Проверка на валидность
     *
     * @param source конфиг файла с файлами для перепроверки
     */
    private fun checkFilesExistence(source: String?): Boolean {
        try {
            val file = JSObject(source)

            // The version is read before the files are checked, so archiveVersion is set even when
            // validation then fails.
            archiveVersion = file.getStringOpt("version")

            val files: List<String>? = file.getStringArray("files")
            // An absent or empty list returns false from inside the try, so unlike the failures
            // below it leaves the directory in place.
            if (files.isNullOrEmpty()) {
                return false
            }
            files.forEach {
                val isExist = File(cacheDir, it).exists()
                if (!isExist) throw Exception("Global search file does not exists: $it")
            }
        } catch (exc: Exception) {
            // A parse error or a missing listed file deletes the whole cache directory before the
            // exception is rethrown.
            cacheDir.deleteRecursively()
            throw Exception("Global search files validity failed, error:${exc.message}", exc)
        }
        return true
    }

    companion object {
        /**
         * 1000 × 60 × 15 = 900,000 ms.
         */
        private const val DEFAULT_MAX_AGE_MILLIS: Long = 1000 * 60 * 15 //15 mins

        private const val INDEX_FILE_NAME = "index.html"
        private const val CHECKER_FILE_NAME = "docInfo.json"
    }
}

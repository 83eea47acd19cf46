package common

/**
 * This string as a single file or folder name: the characters a file system refuses in a name
 * (path separators, `:*?"<>|`) become `_`. FileFinder names the folder of a downloaded file so.
 */
fun String.sanitizeFileName(): String = replace(Regex("[\\\\/:*?\"<>|]"), "_")

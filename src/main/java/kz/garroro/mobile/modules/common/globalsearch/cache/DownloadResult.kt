/*
 * Result of a download: unchanged on the server, or a fresh archive file with its headers.
 */
package kz.garroro.mobile.modules.common.globalsearch.cache

import java.io.File

sealed class DownloadResult {
    class NotModified(val maxAge: Long?) : DownloadResult()

    class Loaded(val maxAge: Long?, val eTag: String?, val archiveFile: File) : DownloadResult()
}

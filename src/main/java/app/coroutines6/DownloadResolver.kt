/*
 * Turns a download request into a local file path. It returns the storage's cached result for the
 * URL if there is one; otherwise it picks a file name, creates the file, downloads into it, fixes
 * the extension and sets the modification time. The name comes from the request, then the
 * "sa-filename" query parameter, then the last path segment, then the URL's sha256() value.
 * Failures from creating the file or updating its extension are rethrown by getOrThrow.
 */
package app.coroutines6

import android.net.Uri
import app.download2.DownloadFileResult
import app.download2.DownloadRequest
import app.ensureLeadingDot
import app.sha256
import files2.FileDownloader
import files2.FileManager
import files2.FileStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.regex.Pattern

class DownloadResolver(
    private val networkGateway: FileDownloader,
    private val fileGateway: FileManager,
    private val cacheGateway: FileStorage,
) {
    suspend fun resolve(request: DownloadRequest): DownloadFileResult {
        // Progress callback handed to the download; none is set here.
        val onProgress: ((Int) -> Unit)? = null

        // no need to download again if the file info exists
        withContext(Dispatchers.IO) { cacheGateway.findFile(request.url) }?.run { return this }

        val uri = Uri.parse(request.url)

        uri.scheme?.lowercase(Locale.getDefault())

        val authority = uri.authority?.lowercase(Locale.getDefault())?.let {
            if (it.contains('*')) it.drop(1) else it
        }

        val path = uri.path
            ?.lowercase(Locale.getDefault())
            ?.takeIf { it.isNotEmpty() }
            ?: uri.authority
                ?.takeIf { it.contains('*') }
                ?.let { "/*" }

        val filter = when {
            !path.isNullOrEmpty() -> {
                val suffix = when {
                    path.contains("*") -> path.replace("*", ".*")
                    else -> null
                }

                suffix?.let { Pattern.compile(it) }
            }
            else -> null
        }

        val queryParams = when {
            // Opaque URIs such as mailto:x cannot list query parameters, so they give none.
            uri.isOpaque -> mapOf()
            else -> uri.queryParameterNames.map {
                it.lowercase(Locale.getDefault()) to uri.getQueryParameter(it)
            }.toMap()
        }

        // The keys were lowercased above, so a parameter spelled SA-FileName also matches here.
        val queryFileName = queryParams["sa-filename"]
        val lastPathSegment = uri.lastPathSegment
        val requestedName = request.fileName
        val baseName = requestedName ?: queryFileName ?: lastPathSegment ?: request.url.sha256()
        val requestedExtension = request.fileExtension

        val fileName = when {
            // Base report with extension pdf gives report.pdf. Base report.pdf with extension .pdf
            // is kept as is, because the check looks for the dotted extension anywhere in the
            // name.
            requestedExtension.isNullOrEmpty() || baseName.contains(requestedExtension.ensureLeadingDot()) -> baseName
            else -> baseName + requestedExtension.ensureLeadingDot()
        }

        fileGateway.createFile(request.url, fileName).getOrThrow().run {
            val fileInfo = networkGateway.downloadFile(
                request.url,
                request.headers,
                this,
                request.fileExtension,
                { progress -> onProgress?.invoke(progress) }
            )

            when {
                // The file is renamed when it has no extension or its extension differs from the
                // downloaded one. A null downloaded extension becomes empty.
                extension.isEmpty() || extension != fileInfo.fileExtension -> {
                    fileGateway.updateFileExtension(this, fileName, fileInfo.fileExtension.orEmpty()).getOrThrow()
                }

                else -> this
            }.apply {
                // This is the download's deletionTimestamp, applied to the file after any rename.
                setLastModified(fileInfo.deletionTimestamp)
            }.run {
                return DownloadFileResult(absolutePath)
            }
        }
    }
}

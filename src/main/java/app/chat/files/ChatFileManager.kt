/*
 * Manages chat files in the app-private "chatFiles" folder under filesDir. It creates target
 * files, fills them from a stream or byte array, deletes them, and reads a Uri's name, size,
 * extension and MIME type. Every method wraps its work in runCatching, so errors come back as a
 * failed Result rather than a thrown exception. Usual order: createChatFile returns a File, then
 * copyStream or writeBytes fills it. As a BackgroundTask, start does nothing and stop deletes the
 * whole folder.
 */
package app.chat.files

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import app.cache6.directorySize
import app.facecheck3.CameraCallbackAdapter
import ds.BackgroundTask
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kz.garroro.mobile.GarroroKzApp

class ChatFileManager(val context: GarroroKzApp) : BackgroundTask {
    /**
     * Builds the path chatFiles/file_<filename>.<extension>, so ("a1", "pdf") gives file_a1.pdf.
     * Any existing file at that path is deleted first, and the File is returned without being
     * created on disk.
     */
    fun createChatFile(filename: String, extension: String) = runCatching {
        val dir = File(context.filesDir, "chatFiles")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, "file_$filename.$extension")
        if (file.exists()) {
            deleteFile(file.absolutePath)
        }
        file
    }

    fun deleteFile(path: String) = runCatching {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns a non-positive count; use closes both streams
     * even when the copy fails.
     */
    fun copyStream(source: InputStream, destination: File) = runCatching {
        source.use { inp ->
            destination.outputStream().use { out ->
                val buffer = ByteArray(1024)
                var read = inp.read(buffer)
                while (read > 0) {
                    out.write(buffer, 0, read)
                    read = inp.read(buffer)
                }
            }
        }
    }

    /**
     * Replaces the destination's contents with the whole array, then closes the stream.
     */
    fun writeBytes(source: ByteArray, destination: File) = runCatching {
        FileOutputStream(destination).use { out ->
            out.write(source)
        }
    }

    override fun stop() = runCatching {
        val chatFiles = File(context.filesDir, "chatFiles")
        if (chatFiles.exists()) {
            chatFiles.deleteRecursively()
        }
    }

    /**
     * For content Uris the extension comes from the ContentResolver's MIME type; for other Uris it
     * is parsed from the Uri text.
     */
    fun getFileExtension(uri: Uri): Result<String> = runCatching {
        val extension = when {
            uri.scheme == ContentResolver.SCHEME_CONTENT -> {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
            }
            else -> {
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toString()
            }
        }
        // A null extension becomes a failed Result carrying the Uri in its message.
        extension ?: throw Exception("failed retrieve file extension, uri = $uri")
    }

    fun getMimeType(uri: Uri): Result<String> = runCatching {
        // getOrThrow passes a failure from getFileExtension on as this Result's failure.
        val extension = getFileExtension(uri).getOrThrow()
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: throw Exception("failed retrieve file mimeType, uri = $uri")
    }

    fun getFileName(uri: Uri) = runCatching {
        when {
            uri.scheme == ContentResolver.SCHEME_CONTENT -> {
                CameraCallbackAdapter(7, uri, context).getDisplayName()
            }
            else -> {
                // androidx toFile accepts only file-scheme Uris and throws for any other scheme,
                // which becomes a failed Result.
                uri.toFile().name
            }
        }
    }

    fun getFileSize(uri: Uri) = runCatching {
        when {
            uri.scheme == ContentResolver.SCHEME_CONTENT -> {
                CameraCallbackAdapter(7, uri, context).getSize()
            }
            else -> {
                uri.toFile().directorySize()
            }
        }
    }

    override fun start(): Result<Unit> = Result.success(Unit)
}

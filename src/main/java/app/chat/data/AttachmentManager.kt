/*
 * Turns local files, content URIs and raw bytes into chat attachment files kept by the file
 * manager, and describes them as ChatFileInfo records with a readable size. Every public operation
 * wraps its work in runCatching, so missing files, failed lookups and stream errors come back as a
 * failed Result instead of a thrown exception.
 */
package app.chat.data

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toUri
import app.chat.files.ChatFileManager
import app.chat2.ChatFileInfo
import chat5.ChatConfig
import images.compress
import images.loadBitmap
import kz.garroro.mobile.GarroroKzApp
import app.facecheck3.CameraCallbackAdapter
import ds.BackgroundTask
import java.io.File
import java.io.FileNotFoundException
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

class AttachmentManager(
    private val context: GarroroKzApp,
    val fileManager: ChatFileManager,
    private val settingsConfig: ChatConfig,
) : BackgroundTask {

    /**
     * Describes a file already on disk. The name and extension come from the path and the size
     * from the file itself, so a missing file gives a failed Result.
     */
    fun readFileInfo(path: String): Result<ChatFileInfo> = runCatching {
        val file = File(path)
        if (!file.exists()) {
            throw FileNotFoundException(path)
        }

        val filename = file.name
        val realSize = file.length()
        val extension = file.extension
        // Files with the wav extension skip the lookup and get audio/wav. For any other file, a
        // failed MIME lookup fails the whole call.
        val mimeType = if (extension == "wav") "audio/wav" else fileManager.getMimeType(path.toUri()).getOrThrow()

        ChatFileInfo(
            path = path,
            url = null,
            originalName = filename,
            filename = filename,
            size = realSize,
            sizeWithUnit = formatFileSize(realSize),
            mimeType = mimeType,
            extension = extension,
        )
    }

    /**
     * Start and stop do nothing and always report success, since the class holds no state to set
     * up or release.
     */
    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    /**
     * Picks the largest 1024-based unit not above the size using the base-1024 logarithm. For
     * example, 1536 gives digit 1 and 1536 / 1024 = 1.5, printed as "1.5 KB". Zero or negative
     * sizes print "0 B".
     */
    fun formatFileSize(size: Long): String {
        if (size <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val d = size.toDouble()
        val digit = (log10(d) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.##").format(d / 1024.0.pow(digit.toDouble())) + " " + units[digit]
    }

    fun saveAttachment(uri: Uri, messageId: String): Result<ChatFileInfo> = runCatching {
        val tempFile = when {
            // A URI whose MIME type cannot be read is treated as a non-image and copied unchanged.
            fileManager.getMimeType(uri).getOrNull()?.startsWith("image/") == true -> {
                val bitmap = loadBitmap(uri, context.contentResolver, null, null)
                // Limit from chat settings is given in kilobytes
                val maxImageSize = settingsConfig.getChatSettings()?.getIntOpt("maxImageSize") ?: 15_000
                val maxImageSizeBytes = maxImageSize * 1024
                val size = CameraCallbackAdapter(7, uri, context).getSize()
                // Lower the JPEG quality in proportion to how far the file exceeds the limit
                val compressQuality = if (size > maxImageSizeBytes) {
                    // With the default limit of 15,000 KB (15,360,000 bytes), a 30,720,000-byte
                    // source gives quality 50.
                    maxImageSizeBytes * 100L / size
                } else {
                    100L
                }
                val smallBitmap =
                    bitmap?.compress(compressQuality.toInt(), Bitmap.CompressFormat.JPEG)
                        ?: throw IllegalStateException("failed to compress image file")

                val tempFile = fileManager.createChatFile(messageId, "jpeg").getOrThrow()
                fileManager.writeBytes(smallBitmap, tempFile)
                tempFile
            }

            else -> {
                // Non-image files are copied byte for byte into a chat file that keeps the source
                // extension.
                val extension = fileManager.getFileExtension(uri).getOrThrow()
                val tempFile = fileManager.createChatFile(messageId, extension).getOrThrow()
                val inputStream = context.contentResolver.openInputStream(uri)
                    ?: throw Exception("Failed to open inputStream")
                fileManager.copyStream(inputStream, tempFile)

                tempFile
            }
        }
        // The display name is optional, so originalName may be null. MIME type, size and extension
        // are read from the written copy, which is JPEG for images.
        val fileName = fileManager.getFileName(uri).getOrNull()
        val mime = fileManager.getMimeType(tempFile.toUri()).getOrThrow()
        ChatFileInfo(
            path = tempFile.absolutePath,
            url = null,
            filename = tempFile.name,
            originalName = fileName,
            size = tempFile.length(),
            sizeWithUnit = formatFileSize(tempFile.length()),
            mimeType = mime,
            extension = tempFile.extension,
        )
    }

    /**
     * Writes the bytes unchanged into a new chat file built from filename and extension, and
     * returns only its absolute path.
     */
    fun saveBytes(byteArray: ByteArray, filename: String, extension: String): Result<String> = runCatching {
        val tempFile = fileManager.createChatFile(filename, extension).getOrThrow()
        fileManager.writeBytes(byteArray, tempFile)
        tempFile.absolutePath
    }
}

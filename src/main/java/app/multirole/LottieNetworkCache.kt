package app.multirole

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Lottie's network cache files (the cache folder and its temp files) that R8 merged into
 * AnalyticsConfig, split out as it stood there: no file calls it, so it stays listed.
 */
class LottieNetworkCache {

  @JvmField
  val kind: Int

  @JvmField
  var target: Any? = null

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  @Throws(IOException::class)
  fun writeTempCacheFile(url: String, stream: InputStream, fileExtension: CacheFileExtension): File {
    val fileName: String = cacheFileName(url, fileExtension, true)
    val file = File(getCacheDirectory(), fileName)
    // The input stream is closed even if the file cannot be opened or written, and the output is
    // closed before it.
    try {
      val output: OutputStream = FileOutputStream(file)
      try {
        val buffer = ByteArray(1024)
        while (true) {
          val read: Int = stream.read(buffer)
          if (read == -1) {
            break
          }
          output.write(buffer, 0, read)
        }
        output.flush()
      } finally {
        output.close()
      }
    } finally {
      stream.close()
    }
    return file
  }

  fun getCacheDirectory(): File {
    val cacheProvider = target as F5.d_2
    val cacheFolder = File(cacheProvider.c.cacheDir, "lottie_network_cache")
    // A plain file with the folder's name is removed first so mkdirs can create the directory.
    // Neither result is checked.
    if (cacheFolder.isFile) {
      cacheFolder.delete()
    }
    if (!cacheFolder.exists()) {
      cacheFolder.mkdirs()
    }
    return cacheFolder
  }

  companion object {
    @JvmStatic
    fun cacheFileName(url: String, fileExtension: CacheFileExtension, isTemp: Boolean): String {
      var extension: String = fileExtension.extension
      if (isTemp) {
        // The temp marker goes before the extension: ".json" becomes ".temp.json".
        extension = ".temp$extension"
      }
      // Every run of non-word characters is removed, so "a/b.json" becomes "abjson".
      var fileName: String = url.replace(Regex("\\W+"), "")
      // The 13-character "lottie_cache_" prefix plus 242 keeps the whole name at most 255
      // characters.
      val maxLength: Int = 242 - extension.length
      if (fileName.length > maxLength) {
        val messageDigest: MessageDigest
        try {
          messageDigest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
          fileName = fileName.substring(0, maxLength)
          return "lottie_cache_$fileName$extension"
        }
        // Long names become their 32-character hex MD5; without MD5 they are cut to maxLength
        // instead.
        val digest: ByteArray = messageDigest.digest(fileName.toByteArray(Charset.defaultCharset()))
        val sb = StringBuilder()
        for (i in digest.indices) {
          sb.append(String.format("%02x", digest[i]))
        }
        fileName = sb.toString()
      }
      return "lottie_cache_$fileName$extension"
    }

  }
}

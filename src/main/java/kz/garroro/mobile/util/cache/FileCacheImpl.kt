/*
 * Keeps a size-bounded directory of text files, running every read, write and delete as a task on
 * one executor shared by all instances, so file work runs one task at a time. The byte total is
 * measured from the directory on the first read or write, raised after each completed write and
 * lowered on delete. Once it passes maxThreshold, the oldest files are removed until it is back at
 * minThreshold. Reads answer through a callback; writes report nothing to the caller.
 */
package kz.garroro.mobile.util.cache

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class FileCacheImpl(
	private val dir: File,
	private val minThreshold: Long,
	private val maxThreshold: Long
) : FileCache {
	/**
	 * Running byte total of the directory, where 0 also means not yet measured, so an empty
	 * directory is rescanned on each call until something is stored.
	 */
	private var cacheSize = 0L

	override fun read(fileName: String, callback: (AsyncResult<String?>) -> Unit) {
		if (cacheSize == 0L) cacheSize = dir.getSize()
		executor.submit(ReadTask(dir, fileName, callback))
	}

	override fun write(fileName: String, text: String) {
		if (cacheSize == 0L) cacheSize = dir.getSize()
		executor.submit(WriteTask(dir, fileName, text) {
			// This callback runs on the executor thread, so eviction happens there, right after
			// the write finishes.
			cacheSize += it
			if (cacheSize > maxThreshold) removeOldFiles()
		})
	}

	override fun delete(fileName: String, callback: ((AsyncResult<Unit>) -> Unit)?) {
		// Subtracted on the caller thread before the task runs, using the length at that moment; a
		// missing file has length 0 and changes nothing.
		cacheSize -= File(dir, fileName).length()
		executor.submit(DeleteTask(dir, fileName, callback))
	}

	// Deletes the least recently modified files until the cache shrinks to minThreshold.
	private fun removeOldFiles() {
		// Files in subdirectories count too, oldest first. With minThreshold 100, a total of 210
		// and oldest files of 50 and 80 bytes, the total drops to 160 and then to 80, and the loop
		// stops.
		for (file in dir.inlineListSubFiles().sortedBy { it.lastModified() }) {
			if (cacheSize <= minThreshold) break
			cacheSize -= file.length()
			file.delete()
		}
	}

	private class ReadTask(
		private val dir: File,
		private val fileName: String,
		private val callback: (AsyncResult<String?>) -> Unit
	) : Runnable {
		override fun run() {
			try {
				val file = File(dir, fileName)
				if (file.exists()) {
					val text = file.readText(fileCharset)
					callback(AsyncResult.Success(text))
					// Touching the timestamp after a read makes eviction treat recently read files
					// as recent, not just recently written ones.
					file.setLastModified(System.currentTimeMillis())
				} else {
					callback(AsyncResult.Success(null))
				}
			} catch (e: Exception) {
				log.error(Exception("Failed to read file $fileName from cache  ${dir.path.replaceNumber()}:", e))
				// Read errors are logged and reported as a missing entry, so the caller sees the
				// same result as for an absent file.
				callback(AsyncResult.Success(null))
			}
		}
	}

	private class WriteTask(
		private val dir: File,
		private val fileName: String,
		private val text: String,
		private val callback: (Long) -> Unit
	) : Runnable {
		override fun run() {
			try {
				// Creates the missing directory or file first, then retries the write.
				if (dir.exists()) {
					val file = File(dir, fileName)
					if (file.isFile) {
						file.writeText(text, fileCharset)
						// Reports the full new file length, which write adds to cacheSize.
						callback(file.length())
					} else {
						file.createNewFile()
						run()
					}
				} else {
					dir.mkdirs()
					run()
				}
			} catch (e: Exception) {
				log.error(Exception("Failed to write to file $fileName in cache  ${dir.path.replaceNumber()}:", e))
			}
		}
	}

	private class DeleteTask(
		private val dir: File,
		private val fileName: String,
		private val callback: ((AsyncResult<Unit>) -> Unit)?
	) : Runnable {
		override fun run() {
			try {
				File(
					dir,
					fileName
				).delete()
				Log(this).info("clear: deleted file: dir = $dir filename = $fileName")
				// File.delete signals a missing file by returning false, not by throwing, so that
				// case is still reported as success.
				callback?.invoke(AsyncResult.Success(Unit))
			} catch (e: Exception) {
				callback?.invoke(AsyncResult.Failure(AsyncError()))
				log.error(Exception("Failed to delete to file $fileName in cache  ${dir.path.replaceNumber()}:", e))
			}
		}
	}

	private companion object {
		/**
		 * The companion holds one named background thread for every cache instance.
		 */
		val executor: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "garroro-files-thread") }
	}
}

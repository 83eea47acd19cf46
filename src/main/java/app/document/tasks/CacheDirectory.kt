package app.document.tasks

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.document.Document
import app.kid.AlertDialogBuilder
import app.logging.wrapClassOf as createKType
import app.ui.ClickHandler
import host.HostActivity
import app.ui.util.WorkManagerHolder
import app.coroutine.AsyncOutcome
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers as IoDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import kz.garroro.core_domain.models.async.AsyncException
import password.pdc.DelegateWrapper
import work.WorkTask
import java.io.File

/**
 * Locates, downloads and shares documents kept under the app's files directory.
 */
internal class CacheDirectory {
    companion object {
        /**
         * Uses a string resource for the title when the error or its title is missing. The dialog
         * is built and shown on the main dispatcher.
         */
        suspend fun showError(context: Context, error: AsyncException?) {
            val job = createIoScope()
            CoroutineLauncher.runInContext(job.coroutineContext) {
                val container = ComponentHolder.get()
                val title = error?.error?.title ?: context.getString(2131952066)
                val message = error?.error?.description
                val builder = AlertDialogBuilder(
                    title = title,
                    message = message
                )
                builder.addButton(label = context.getString(2131952636), action = null)
                builder.show(context)
            }
        }

        /**
         * Each call creates a new main-dispatcher scope under a supervisor job, so one failing
         * child does not cancel its siblings.
         */
        fun createIoScope(): CoroutineScopeHolder {
            val job = CoroutineLauncher.newSupervisorJob()
            val context = job + Dispatchers.Main
            return CoroutineLauncher.scopeOf(context)
        }
    }

    /**
     * Returns the stored file when the generated name already exists, and otherwise downloads it.
     * Returns null if the download yields no file. A missing extension is reported as "pdf".
     */
    suspend fun cacheDocument(doc: Document): CachedFileInfo? {
        val url = doc.url
        getStorage()
        val extension = doc.extension
        val generatedName = ClickHandler.buildFileName(url, extension)
        val cachedFile = getStorage().findFileByName(generatedName)
        val ext = extension ?: "pdf"
        getStorage()
        val displayName = ClickHandler.resolveFileName(url, extension, true)
        if (cachedFile != null) {
            return CachedFileInfo(url, ext, cachedFile, displayName)
        }
        val downloadedFile = ComponentHolder.get().services.downloadFile(
            url, generatedName, extension,
            createKType(this), getStorage()
        ) as File?
        return if (downloadedFile != null) {
            CachedFileInfo(url, ext, downloadedFile, displayName)
        } else {
            null
        }
    }

    suspend fun waitForDownload(context: Context, url: String, filePath: String, fileName: String?) {
        val subtitle = com.bumptech.glide.manager.q_2(context, 13)
        subtitle.y()
        CoroutineLauncher.runInContext(IoDispatcher.IO) { PdfFileOpener(filePath, this@CacheDirectory, url, fileName, context, subtitle).open() }
    }

    suspend fun showGenericError(context: Context) {
        showError(context, null)
    }

    /**
     * Registers the work observer first, then starts the directory task on IO. The returned handle
     * belongs to a fresh scope.
     */
    fun startObserving(): AsyncOutcome<*> {
        val mgr = WorkManagerHolder.getInstance(ComponentHolder.get().app)
        val handler = WorkTask(mgr)
        mgr.observers.register(handler)
        val scope = createIoScope()
        return CoroutineLauncher.startAsync(scope, IoDispatcher.IO, block = EnsureCacheDirLambda(this))
    }

    /**
     * This is resolved again on every read and is not created here.
     */
    val documentDir: File
        get() {
            val externalFilesDir = ComponentHolder.get().app.filesDir
            return File(externalFilesDir, "document")
        }

    fun getStorage(): ClickHandler {
        return ClickHandler(createKType(this))
    }

    fun getFileSharer(): DelegateWrapper {
        return DelegateWrapper(createKType(this))
    }

    /**
     * Only looks in documentDir, and returns false when the name refers to a directory.
     */
    fun hasFile(fileName: String): Boolean {
        getStorage()
        val root = ComponentHolder.get().cacheDirectory.documentDir
        val file = java.io.File(root, fileName)
        return file.isFile
    }

    /**
     * Silently does nothing when the context is not a HostActivity. The share runs in the
     * activity's lifecycle scope, so it is cancelled when the activity is destroyed.
     */
    fun shareFile(context: Context, file: File, forceNewAction: Boolean, contentType: String, title: String?, chooserTitle: String?) {
        val sharer = getFileSharer()
        val activity = context as? HostActivity ?: return
        val lifecycleScope = activity.lifecycleScope ?: return
        CoroutineLauncher.launchJob(lifecycleScope, IoDispatcher.IO, block = { ShareFileWithFallbackCoroutine(file, sharer, title, context, forceNewAction, contentType, chooserTitle).run() })
    }
}

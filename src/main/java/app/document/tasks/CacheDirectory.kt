package app.document.tasks

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.document.Document
import app.document.DocumentType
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
        val subtitle = app.ui.dialogs.LoadingDialog(context)
        CoroutineLauncher.runInContext(IoDispatcher.IO) { PdfFileOpener(filePath, this@CacheDirectory, url, fileName, context, subtitle).open() }
    }

    suspend fun showGenericError(context: Context) {
        showError(context, null)
    }

    /** [showError] under the name PdfFileOpener reports a failed open or download by. */
    suspend fun reportFailure(context: Context, throwable: AsyncException?) {
        showError(context, throwable)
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

    /** documentDir under the name the storage reader (ClickHandler.findFileByName) lists; FileDownloader saves there. */
    val cacheDir: File get() = documentDir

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

    /**
     * Opens fileName from documentDir in a viewer, under the name baseFileName when one is given,
     * with title over the chooser. Does nothing when the fragment's context is not a HostActivity.
     */
    fun openDocument(fragment: Fragment, fileName: String, baseFileName: String? = null, title: String = fileName) {
        val context = fragment.requireContext()
        val activity = context as? HostActivity ?: return
        val file = File(documentDir, fileName)
        // A cached file has no download url, so only the in-app PDF preview or a chooser opens it.
        CoroutineLauncher.launchJob(activity.lifecycleScope, IoDispatcher.IO, block = { OpenFileCoroutine(baseFileName, file, getFileSharer(), context, null, title).run() })
    }

    /**
     * Opens the document at urlForDownload: the copy stored as fileName when there is one, otherwise
     * it is downloaded first, behind a progress dialog.
     */
    fun openDocument(fragment: Fragment, urlForDownload: String, fileName: String) {
        val context = fragment.requireContext()
        val activity = context as? HostActivity ?: return
        CoroutineLauncher.launchJob(activity.lifecycleScope, Dispatchers.Main, block = { waitForDownload(context, urlForDownload, fileName, null) })
    }

    /**
     * Draws viewGroup into fileName in documentDir as fileType (a PDF page vr high) and shares it,
     * under the name baseFileName when one is given. Drawing needs the main thread.
     */
    fun renderDocument(context: Context, viewGroup: View, fileName: String, fileType: DocumentType, baseFileName: String?, vr: Int) {
        val activity = context as? HostActivity ?: return
        CoroutineLauncher.launchJob(activity.lifecycleScope, Dispatchers.Main, block = { ViewBitmapSaver(this@CacheDirectory, viewGroup, fileType, context, fileName, vr, baseFileName ?: fileName, baseFileName).save() })
    }

    /** Shares fileName from documentDir, with title over the chooser. */
    fun shareFile(fragment: Fragment, fileName: String, title: String?) {
        shareFile(fragment.requireContext(), File(documentDir, fileName), false, title ?: fileName, null, null)
    }
}

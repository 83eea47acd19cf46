/*
 * Builds Koin definitions and small helper functions, with moduleId choosing which body runs. Most
 * branches take a Koin Scope as p1 and pull their dependencies with scope.get. The other branches
 * are helpers: coroutine-context steps where p1 is the running result and p2 the current element,
 * list and value comparisons, a counter step, and history header binding. The file branches form a
 * chain. FileManager feeds FileGateway and FileStorage, those feed the use cases, the use cases
 * feed the two interactors, and the else branch joins the interactors into a FileInteractor.
 */
package app.di.modules

import analytics.AppLogEventReporter
import android.view.View
import auth.SessionManager
import di.AppComponents as AppGraph
import factories.ScopedProvider
import app.download3.FileDownloadHolder as DownloadFileInteractor
import app.download3.FileTransferManagerImpl as FileInteractor
import app.download3.FieldType as UploadFileInteractor
import app.callback.ErrorLogger as FileManager
import files2.FileManager as FileGateway
import files2.FileStorage
import files2.FileDownloader as NetworkGateway
import fileusecases.CachedFileUseCase
import app.coroutines6.DownloadResolver as DownloadFileUseCase
import fileusecases.LocalFileUseCase
import fileusecases.UploadFileUseCase
import formatting.DateFormatter
import app.payments.history.HistoryItemArgs as HistoryItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ThreadContextElement
import coroutines.internal.ThreadState
import kotlinx.coroutines.launch
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchFragment
import launcher.ScreenLauncher
import auth.core.LocaleManager as LocaleProvider
import app.document.tasks.ActivityStarter
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import app.ui.selection.SelectionHolder as SelectionSnackbarPresenter
import sessions.SessionSocketBinder
import sessions.SessionSocketWatcher
import app.barcode.ui.TicketBarcodeViewHolder as HistoryHeaderViewHolder
import app.blackscreen.BlackScreenAlertLauncher as SocketSettings
import app.blackscreen.WebSocketManager as WebSocketClient

/**
 * Each instance is bound to one moduleId and always runs that branch; any id not listed, including
 * negatives, falls to the else branch and builds a FileInteractor.
 */
class KoinDefinitionFunction(
    @JvmField val moduleId: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Arguments are cast with as, so a wrong type throws ClassCastException instead of returning
     * null; branches that never read p2 accept anything there.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (moduleId) {
            0 -> {
                return SelectionSnackbarPresenter()
            }
            1 -> {
                // Cases 1 and 5 differ only in the Int handed to ScopedProvider along with the
                // scope.
                return ScopedProvider(p1 as Scope, 5)
            }
            2 -> {
                val scope = p1 as Scope
                // Each get resolves from the same scope, and Koin throws if no definition for that
                // type is reachable from it.
                val activityStarter = scope.get<ActivityStarter>()
                val eventReporter = scope.get<AppLogEventReporter>()
                return ScreenLauncher(activityStarter, eventReporter)
            }
            3 -> {
                return SocketSettings()
            }
            4 -> {
                return WebSocketClient()
            }
            5 -> {
                return ScopedProvider(p1 as Scope, 6)
            }
            6 -> {
                val scope = p1 as Scope
                val coroutineScope = scope.get<CoroutineScope>()
                val sessionManager = scope.get<SessionManager>()
                val webSocket = scope.get<WebSocketClient>()
                val userSessionEvents = sessionManager.userSessionEvents
                val binder = SessionSocketBinder()
                // The watcher runs in coroutineScope while the binder is returned at once, so the
                // watcher lives as long as that scope's Job, not as long as the returned binder,
                // which is built with no arguments.
                coroutineScope.launch(block = SessionSocketWatcher(userSessionEvents, webSocket, null))
                return binder
            }
            7 -> {
                // With SupervisorJob a failing child does not cancel its siblings or the scope,
                // and Dispatchers.IO runs children on the shared IO pool.
                return CoroutineScope(SupervisorJob() + Dispatchers.IO)
            }
            8 -> {
                val data = p1 as HistoryItem
                val viewHolder = p2 as HistoryHeaderViewHolder
                // The locale tag is read from the global AppGraph on every bind, so a locale
                // change shows up the next time a header is bound.
                val header = DateFormatter.formatHeader(
                    data.item.paymentDate,
                    (AppGraph.get().localeProvider as LocaleProvider).current().tag
                )
                val binding = viewHolder.binding
                binding.headerText.text = header
                // An empty header hides the text view with GONE, so the row takes no space for it.
                if (header.isEmpty()) {
                    binding.headerText.visibility = View.GONE
                }
                return Unit
            }
            9 -> {
                // Returns p1 unchanged once the cast confirms it is a Boolean.
                return p1 as Boolean
            }
            10 -> {
                // Cases 10 and 11 both add p2 to p1; plus replaces any element with the same key,
                // so adding Dispatchers.IO to a context holding Dispatchers.Default keeps only IO.
                return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }
            11 -> {
                return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }
            12 -> {
                // Only p2 is read; the list follows the set's iteration order, which HashSet does
                // not define.
                return (p2 as HashSet<*>).toList()
            }
            13 -> {
                // List equality compares sizes and then elements pairwise in order, so [1, 2] and
                // [2, 1] are unequal.
                return (p1 as List<*>) == (p2 as List<*>)
            }
            14 -> {
                // This is equals-based equality, and two nulls compare equal.
                return p1 == p2
            }
            15 -> {
                val count = p1 as Int
                // Int addition wraps, so Int.MAX_VALUE becomes Int.MIN_VALUE.
                return count + 1
            }
            16 -> {
                // Takes the same argument types as case 8, but binds through
                // HistorySearchFragment.bindHeader.
                return HistorySearchFragment.bindHeader(p1 as HistoryItem, p2 as HistoryHeaderViewHolder)
            }
            17 -> {
                // Counts thread context elements; a single one is returned as is.
                val element = p2 as CoroutineContext.Element
                // Trace: p1 = 0 with a thread element E gives E; the next thread element finds p1
                // is not an Int, takes count 1 and gives 2, and a third gives 3. Other elements
                // leave p1 as it was.
                var countOrElement = p1
                if (element is ThreadContextElement<*>) {
                    val count = p1 as? Int ?: 1
                    countOrElement = if (count == 0) element else count + 1
                }
                return countOrElement
            }
            18 -> {
                val found = p1 as ThreadContextElement<*>?
                val element = p2 as CoroutineContext.Element
                // The first thread element found wins: once p1 is non-null, later elements are
                // ignored, and a non-thread element with no earlier find gives null.
                return found ?: if (element is ThreadContextElement<*>) element else null
            }
            19 -> {
                val state = p1 as ThreadState
                val element = p2 as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val threadElement = element as ThreadContextElement<Any?>
                    // updateThreadContext installs this element's value on the current thread and
                    // returns the previous one, stored at the same index so values[k] belongs to
                    // elements[k].
                    val oldValue = threadElement.updateThreadContext(state.context)
                    val index = state.i
                    // Both arrays need room for every thread element in the context, or this write
                    // throws ArrayIndexOutOfBoundsException.
                    state.values[index] = oldValue
                    state.i = 1 + index
                    state.elements[index] = threadElement
                }
                return state
            }
            20 -> {
                val scope = p1 as Scope
                // androidContext() throws if Koin was started without an Android context; case 21
                // depends on it the same way.
                val context = scope.androidContext()
                val fileManager = scope.get<FileManager>()
                return FileGateway(context, fileManager)
            }
            21 -> {
                val scope = p1 as Scope
                val context = scope.androidContext()
                val fileManager = scope.get<FileManager>()
                return FileStorage(context, fileManager)
            }
            22 -> {
                val fileStorage = (p1 as Scope).get<FileStorage>()
                return LocalFileUseCase(fileStorage)
            }
            23 -> {
                val fileStorage = (p1 as Scope).get<FileStorage>()
                return CachedFileUseCase(fileStorage)
            }
            24 -> {
                val scope = p1 as Scope
                val networkGateway = scope.get<NetworkGateway>()
                val fileGateway = scope.get<FileGateway>()
                val fileStorage = scope.get<FileStorage>()
                // Dependencies are passed in the order network, file gateway, storage.
                return DownloadFileUseCase(networkGateway, fileGateway, fileStorage)
            }
            25 -> {
                val scope = p1 as Scope
                scope.get<NetworkGateway>()
                scope.get<FileGateway>()
                return UploadFileUseCase()
            }
            26 -> {
                // FileManager takes no dependencies; cases 20 and 21 resolve it from the scope.
                return FileManager()
            }
            27 -> {
                val downloadFileUseCase = (p1 as Scope).get<DownloadFileUseCase>()
                return DownloadFileInteractor(downloadFileUseCase)
            }
            28 -> {
                (p1 as Scope).get<UploadFileUseCase>()
                return UploadFileInteractor()
            }
            else -> {
                val scope = p1 as Scope
                // Both interactors are resolved from the same scope and combined, so cases 27 and
                // 28 must be defined there.
                val downloadFileInteractor = scope.get<DownloadFileInteractor>()
                val uploadFileInteractor = scope.get<UploadFileInteractor>()
                return FileInteractor(downloadFileInteractor, uploadFileInteractor)
            }
        }
    }
}

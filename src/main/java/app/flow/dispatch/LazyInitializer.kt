package app.flow.dispatch

import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelStoreOwner
import app.accountactions.BackdropFragment
import app.callbacks.CertificateReplyFragment
import app.callbacks.RepliesDialogFragment
import app.callbacks.SwitchedSupplier
import app.datastore.DataStoreHolder
import app.deferred.InternationalTransferFragment
import app.externalcard.ui.ExternalCardFragment
import app.holder2.PayloadHolder
import app.layout.InputConnectionHost
import app.nodes.NodeInvalidator
import app.receipt.ReceiptFragment
import app.state.StateHolder
import app.stream.codec.CompactMap
import app.stream.state.BackPressCallback
import app.stream.state.ClickHandler
import app.stream.state.KeyEntry
import app.stream.state.RecomposerCore
import app.stream.state.RecomposerPhase
import app.timeline.ScanState
import app.tabs.TabIndexAction
import app.tabs.TabSource
import app.coroutines.ContinuationHandle
import app.coroutines.ContinuationHandleImpl
import app.ui.feed.ServicesFragment
import app.transfers.ui.SearchParams
import groups.viewmodel.GroupsFragment
import kotlin.jvm.internal.Lambda
import payments.history.PaymentHistoryFragment
import update.UpdateDialogFragment
import com.afollestad.materialdialogs.internal.message.DialogContentLayout
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Zero-argument lambda that picks its behaviour by kind; target must be of the type that kind
 * casts to, or invoke throws ClassCastException. Any unlisted kind treats target as a
 * ServicesFragment.
 */
class LazyInitializer(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        6 -> (target as RepliesDialogFragment)
        // Groups the entries by their joined key; a key seen more than once maps to a list of entries
        18 -> {
            val state = target as ScanState
            val map = CompactMap(state.entries.size)
            val entries = state.entries
            val count = entries.size
            for (index in 0 until count) {
                val entry = entries[index] as KeyEntry
                var value: Any? = entry
                // Entries with an objectKey are keyed by the pair of key and objectKey, not by key
                // alone.
                val joinedKey: Any = if (entry.objectKey != null) {
                    ClickHandler(entry.key, entry.objectKey)
                } else {
                    entry.key
                }
                val slot = map.findInsertIndex(joinedKey)
                val absent = slot < 0
                val existing = if (absent) null else map.values[slot]
                // The first repeat of a key turns the single stored entry into a two-element list;
                // later repeats append to that list. For entries keyed a, b, a: a maps to [e1, e3]
                // and b maps to e2.
                if (existing != null) {
                    if (existing is MutableList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val list = existing as MutableList<Any?>
                        list.add(value)
                        value = list
                    } else {
                        value = listOf(existing, value)
                    }
                }
                if (absent) {
                    // A negative slot encodes the insertion position as its bitwise complement
                    val insertAt = slot.inv()
                    map.keys[insertAt] = joinedKey
                    map.values[insertAt] = value
                } else {
                    map.values[slot] = value
                }
            }
            BackPressCallback(map)
        }
        0 -> {
            val store = target as EventStore
            // Flips the stored flag; a null or non-Boolean value fails the cast.
            store.toggleState.value = !(store.toggleState.value as Boolean)
            Unit
        }
        8 -> ((target as StateHolder).state.read() as Number).toFloat()
        // Snaps to 1 at or above 1, otherwise 0.3; 0.99 gives 0.3.
        9 -> (if (((target as Function0<*>).invoke() as Number).toFloat() >= 1f) 1f else 0.3f)
        // Runs the nested initializer, whose result must be a ViewModelStoreOwner.
        7, 22, 3, 17, 24, 26 -> ((target as LazyInitializer).invoke() as ViewModelStoreOwner)
        4, 5 -> ((target as SwitchedSupplier).invoke() as ViewModelStoreOwner)
        2 -> (target as CertificateReplyFragment)
        10 -> (target as DialogContentLayout).resources.getDimensionPixelSize(2131165773)
        1 -> {
            NodeInvalidator.invalidate((target as FieldType))
            Unit
        }
        21 -> (target as SearchParams)
        // Registers the file's absolute path under a shared lock, so a second holder producing the
        // same path fails the check with IllegalStateException. The path is added only after the
        // check passes.
        20 -> {
            val file = (target as DataStoreHolder).produceFile.invoke() as File
            val absolutePath = file.absolutePath
            synchronized(DataStoreHolder.lock) {
                check(!DataStoreHolder.activeFiles.contains(absolutePath)) {
                    "There are multiple DataStores active for the same file: $file. You should either " +
                            "maintain your DataStore as a singleton or confirm that there is no two DataStore's " +
                            "active on the same file (by confirming that the scope is cancelled)."
                }
                DataStoreHolder.activeFiles.add(absolutePath)
            }
            file
        }
        15 -> (target as BackdropFragment)
        16 -> (target as PaymentHistoryFragment)
        12 -> (target as InternationalTransferFragment)
        11 -> (TabIndexAction((target as TabSource), 0))
        13 -> (((target as PayloadHolder).primary as View).context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        14 -> BaseInputConnection((target as InputConnectionHost).view, false)
        27 -> (target as ExternalCardFragment)
        25 -> (target as UpdateDialogFragment)
        28 -> (target as ReceiptFragment)
        23 -> (target as GroupsFragment)
        // The awaiter is taken and the phase checked under stateLock. At or below ShuttingDown
        // this throws a CancellationException whose cause is closeCause.
        19 -> {
            val recomposer = target as RecomposerCore
            val handle: ContinuationHandle? = synchronized(recomposer.stateLock) {
                val awaiter = recomposer.takeFrameAwaiter()
                if ((recomposer.currentState.value as RecomposerPhase) <= RecomposerPhase.ShuttingDown) {
                    val cause = recomposer.closeCause
                    val exception = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                    exception.initCause(cause)
                    throw exception
                }
                awaiter
            }

            // Null when no frame awaiter was pending. Resuming happens after the lock is released.
            if (handle != null) {
                val unit = Unit

                (handle as ContinuationHandleImpl).resumeWith(Result.success(unit))
            }
            Unit
        }

        else -> (target as ServicesFragment)
    }
}

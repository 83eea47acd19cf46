package com.google.firebase.messaging

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.callback3.ContentState
import app.callback3.LoadingState
import app.callback3.WeakStateCallback
import app.deferred2.AsyncOperation
import app.state6.RenameSubscriptionAction
import app.state6.SavedStateBase
import app.state6.SubscriptionIdAction
import app.state6.SubscriptionItemAction
import app.transfer8.SubscriptionItem
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kz.garroro.core.ui.design_system.core_components.DsIcon
import transfer.cache.TransferCache

/**
 * One class the compiler merged from small ones, each caller using its own part:
 *
 * - a view binding of a backdrop's list (app.backdrop3.CommonBackDropDialog: [root], [icon],
 *   [layout], [divider], [recyclerView]);
 * - a list repository (the subscriptions and categories of app.profile.ProfileEnvironment): the
 *   list's state that screens watch ([stateStore]), its stored copy ([cache]) and the request that
 *   is loading it ([pendingRequest]).
 */
class PartBinding private constructor(
    private val rootView: ConstraintLayout?,
    private val iconView: DsIcon?,
    private val layoutView: LinearLayout?,
    private val dividerView: View?,
    private val recyclerViewView: RecyclerView?,
    @JvmField val variant: Int,
    private val repositoryCache: TransferCache?,
) : ViewBinding {

    /** The binding form. */
    constructor(
        root: ConstraintLayout,
        icon: DsIcon,
        layout: LinearLayout,
        divider: View,
        recyclerView: RecyclerView,
        variant: Int,
    ) : this(root, icon, layout, divider, recyclerView, variant, null)

    /** The repository form: the list starts loading with no items. */
    constructor(cache: TransferCache) : this(null, null, null, null, null, REPOSITORY, cache)

    // The binding's part.

    override fun getRoot(): ConstraintLayout = rootView!!

    val icon: DsIcon
        get() = iconView!!

    val layout: LinearLayout
        get() = layoutView!!

    val divider: View
        get() = dividerView!!

    val recyclerView: RecyclerView
        get() = recyclerViewView!!

    // The repository's part.

    val stateStore: StateStore = StateStore(LoadingState(emptyList()))

    val cache: TransferCache
        get() = repositoryCache!!

    /** [cache] under the name the loading handlers read (loading.PagedResultHandler, CollectionResultHandler). */
    val e: TransferCache?
        get() = repositoryCache

    /**
     * The load in progress, null when none runs; a new load is started only when it is done. It is
     * the result that the load's handler completes (TransferFlow: `TaskHolder(0).value`).
     */
    @Volatile
    var pendingRequest: AsyncOperation<*>? = null

    /**
     * A saved transfer was renamed, saved or removed (the subscription actions the transfer flows
     * pass on): a rename changes that item's title in the current list; a save or removal makes the
     * list out of date, so the cache is dropped and the next refresh reads the server.
     */
    fun onSubscriptionEvent(event: SavedStateBase) {
        when (event) {
            is RenameSubscriptionAction -> stateStore.dispatch(stateStore.state.map { item ->
                if (item is SubscriptionItem && item.id == event.subscriptionId) item.copy(title = event.newName) else item
            })
            is SubscriptionItemAction, is SubscriptionIdAction -> repositoryCache?.clear()
        }
    }

    /**
     * A list's current state and the callbacks that watch it. A new state goes to each callback on
     * its actor's thread; a callback whose actor is gone or no longer takes tasks is dropped.
     */
    class StateStore(initial: ContentState) {

        private val lock = ReentrantLock()

        private val callbacks = ArrayList<WeakStateCallback>()

        var state: ContentState = initial
            private set

        fun dispatch(newState: ContentState) {
            // The snapshot is taken under the lock, so delivery runs without holding it.
            val snapshot = lock.withLock {
                state = newState
                ArrayList(callbacks)
            }
            val gone = snapshot.filterNot { callback ->
                callback.receiverRef.get()?.postTask { callback.onStateChanged(newState) } ?: false
            }
            lock.withLock { callbacks.removeAll(gone.toSet()) }
        }

        fun addDataCallback(callback: WeakStateCallback) {
            lock.withLock { if (!callbacks.contains(callback)) callbacks.add(callback) }
        }

        fun removeDataCallback(callback: WeakStateCallback) {
            lock.withLock { callbacks.remove(callback) }
        }
    }

    companion object {
        /** The variant of the repository form. */
        const val REPOSITORY = -1
    }
}

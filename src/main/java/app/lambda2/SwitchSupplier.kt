package app.lambda2

import actors.ActorInfoFragment
import actors.AttachFragment
import androidx.lifecycle.ViewModelStoreOwner
import bindphone.BindDepositFragment
import clickable.ClickableNode
import clickable.CombinedClickableNode
import clickable.FocusRequestNode
import collection.MutableVector
import coroutines.CoroutineContextUtils
import credentials.SelectCredentialFragment
import app.faceCheck.FaceCheckFragment
import focus.FocusEnterCallback
import focus.FocusTargetNode
import focus.FocusTransactions
import kotlinx.coroutines.CoroutineScope
import modifier.ModifierNode
import node.DelegatingNode
import node.NodeTraversal
import app.pages.PageController
import paging.InsertEvent
import paging.LoadType
import paging.PageEvent
import paging.PageEventStorage
import paging.PagingPresenter
import paging.SharedPagingData
import paymentcontacts.PaymentContactsFragment
import phonecontacts.PaymentPhoneContactsFragment
import photopicker.PhotoPickerDialog
import profileimage.view.ProfileImageFragment
import session.ActorModule
import app.user.session.UserSession
import steps.StepTracker
import tickets.FactorsChooseFragment
import tickets.TicketBarcodeFragment
import websocket.OwnerProducer

/**
 * One Function0 shared by many call sites; caseId picks the body and fixes what type source must
 * be, so a mismatched pair fails with ClassCastException only when invoked.
 */
class SwitchSupplier(
    @JvmField val source: Any,
    @JvmField val caseId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any caseId outside 0..28 falls to the last branch, which requires source to be a
        // UserSession.
        when (caseId) {
            0 -> return (source as SelectCredentialFragment).invoke() as ViewModelStoreOwner
            1 -> {
                return source as FactorsChooseFragment
            }
            2 -> {
                // Chains to another SwitchSupplier and insists its result is a
                // ViewModelStoreOwner; a wrapped supplier whose case returns Unit, a Job or a
                // Boolean would throw here.
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            3 -> {
                return source as TicketBarcodeFragment
            }
            4 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            5 -> {
                return source as ActorInfoFragment
            }
            6 -> {
                return source as AttachFragment
            }
            7 -> {
                return source as FaceCheckFragment
            }
            8 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            9 -> {
                val tracker = source as StepTracker
                val step = tracker.step
                val counter = tracker.counter
                // Advances the counter only when this step is the current one, so repeated calls
                // for the same step add at most one; a step behind or ahead leaves the counter
                // unchanged.
                if (step == counter.intValue) {
                    counter.intValue = counter.intValue + 1
                }
                return Unit
            }
            10 -> {
                return source as PaymentContactsFragment
            }
            11 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            12 -> {
                return source as PaymentPhoneContactsFragment
            }
            13 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            14 -> {
                return (source as OwnerProducer).invoke() as ViewModelStoreOwner
            }
            15 -> {
                return (source as OwnerProducer).invoke() as ViewModelStoreOwner
            }
            16 -> {
                return source as BindDepositFragment
            }
            17 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            18 -> {
                return source as ProfileImageFragment
            }
            19 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            20 -> {
                // Yields the Job found in the scope's context, the usual handle for cancelling or
                // awaiting the whole scope.
                return CoroutineContextUtils.job((source as CoroutineScope).coroutineContext)
            }
            21 -> {
                // Only the first stored event is examined; later events are ignored even if one of
                // them is a refresh insert.
                val event = (((source as SharedPagingData).accumulated.controller as PageController).storage as PageEventStorage)
                    .getEvents().firstOrNull() as PageEvent?
                var insert: InsertEvent? = null
                // Returns null for no events, a non-insert first event, or an insert that is not a
                // REFRESH load, so callers can treat null as no initial refresh page.
                if (event != null && event is InsertEvent) {
                    if (event.loadType == LoadType.REFRESH) {
                        insert = event
                    }
                }
                return insert
            }
            22 -> {
                val pagesUpdated = (source as PagingPresenter).pagesUpdated
                // tryEmit does not suspend; if the flow has no buffer room the signal is dropped
                // rather than waiting.
                pagesUpdated.tryEmit(Unit)
                return Unit
            }
            23 -> {
                return source as PhotoPickerDialog
            }
            24 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            25 -> {
                (source as ClickableNode).onClick.invoke()
                // Reports the click as handled even though the callback returns nothing.
                return true
            }
            26 -> {
                val onLongClick = (source as CombinedClickableNode).onLongClick
                // A null long-click handler still counts as handled, since true is returned either
                // way.
                onLongClick?.invoke()
                return true
            }
            27 -> {
                // Requests focus on the first focus target among this node's delegates or, failing that, its children.
                // 0x400 is the node kind bit checked before looking for focus targets.
                val requestNode = source as FocusRequestNode
                // First pass walks this node's own delegate chain; only when that yields nothing
                // does current become null and the child search start.
                var current: ModifierNode? = requestNode.node
                var pending: MutableVector? = null
                var result = 0
                while (true) {
                    val callback = FocusEnterCallback.INSTANCE
                    // result doubles as the count of matching delegates while walking, so it is
                    // reset each round before it becomes the 0/1 outcome.
                    result = 0
                    if (current == null) {
                        val self = requestNode.node
                        if (!self.isAttached) {
                            // Child traversal needs the node tree, which exists only while
                            // attached.
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        // Explicit stack with room for 16 before growing; removing from the end
                        // makes the search depth-first.
                        val branches = MutableVector(arrayOfNulls<ModifierNode>(16))
                        val firstChild = self.child
                        if (firstChild == null) {
                            NodeTraversal.addLayoutNodeChildren(branches, self)
                        } else {
                            branches.add(firstChild)
                        }
                        search@ while (branches.isNotEmpty()) {
                            val popped = branches.removeAt(branches.size - 1) as ModifierNode
                            // aggregateChildKindSet covers the whole subtree, so a branch lacking
                            // the bit is skipped and its layout children are searched instead.
                            if ((popped.aggregateChildKindSet and 0x400) == 0) {
                                NodeTraversal.addLayoutNodeChildren(branches, popped)
                                continue
                            }
                            var branch: ModifierNode? = popped
                            while (branch != null) {
                                if ((branch.kindSet and 0x400) != 0) {
                                    var delegates: MutableVector? = null
                                    while (branch != null) {
                                        if (branch is FocusTargetNode) {
                                            // A target that cannot take focus itself delegates to
                                            // a child by focus-enter direction 7; either way the
                                            // first target found ends the search, success or not.
                                            result = if (branch.fetchFocusProperties().canFocus) {
                                                if (FocusTransactions.performRequestFocus(branch)) 1 else 0
                                            } else {
                                                if (FocusTransactions.findChildCorrespondingToFocusEnter(branch, 7, callback)) 1 else 0
                                            }
                                            break@search
                                        }
                                        if ((branch.kindSet and 0x400) != 0 && branch is DelegatingNode) {
                                            var delegate = branch.delegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.kindSet and 0x400) != 0) {
                                                    // A single matching delegate is followed in place; a
                                                    // second one moves both onto the stack so every
                                                    // match is visited.
                                                    if (++count == 1) {
                                                        branch = delegate
                                                    } else {
                                                        if (delegates == null) {
                                                            delegates = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                        }
                                                        if (branch != null) {
                                                            delegates.add(branch)
                                                            branch = null
                                                        }
                                                        delegates.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            if (count == 1) {
                                                // Exactly one match: loop again on that delegate
                                                // without popping.
                                                continue
                                            }
                                        }
                                        branch = NodeTraversal.pop(delegates)
                                    }
                                    // Once a node with the bit is found and its delegates are
                                    // exhausted, the rest of this child chain is not searched.
                                    break
                                }
                                branch = branch.child
                            }
                        }
                        break
                    }
                    if (current is FocusTargetNode) {
                        result = if (current.fetchFocusProperties().canFocus) {
                            if (FocusTransactions.performRequestFocus(current)) 1 else 0
                        } else {
                            if (FocusTransactions.findChildCorrespondingToFocusEnter(current, 7, callback)) 1 else 0
                        }
                        break
                    }
                    if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                        var delegate = current.delegate
                        while (delegate != null) {
                            if ((delegate.kindSet and 0x400) != 0) {
                                // Same single-versus-many split as the child search: the first
                                // matching delegate replaces current, more push onto pending.
                                if (++result == 1) {
                                    current = delegate
                                } else {
                                    if (pending == null) {
                                        pending = MutableVector(arrayOfNulls<ModifierNode>(16))
                                    }
                                    if (current != null) {
                                        pending.add(current)
                                        current = null
                                    }
                                    pending.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        if (result == 1) {
                            continue
                        }
                    }
                    // Popping an empty or null pending gives null, which switches to the child
                    // search above.
                    current = NodeTraversal.pop(pending)
                }
                // true only when a focus request or focus-enter search reported success.
                return result != 0
            }
            28 -> {
                return (source as ActorModule).value
            }
            else -> {
                return (source as UserSession).current()
            }
        }
    }
}

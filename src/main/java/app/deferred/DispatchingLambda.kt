@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.deferred

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.S0_2
import androidx.compose.ui.platform.T0_2
import androidx.compose.ui.platform.a_2
import androidx.compose.ui.platform.c0_2
import app.accountactions.BackdropFragment
import app.accountactions.BackdropParameters
import app.accounts.ui.CheckoutViewModel
import app.accounts.ui.ReceiptViewModel
import app.base4.ViewModelResolver
import app.bringintoview.VisibilityRequestNode
import app.checkoutargs.FennoDexParameters
import app.collections.ItemVector
import app.collections.VectorList
import app.constraints.ConstraintBuilder
import app.constraints.ConstraintInput
import app.constraints.ConstraintItem
import app.constraints.SnapshotObserver
import app.content.ContentHolder
import app.content.HandlerEntry
import app.content.LayoutParamsHolder
import app.content.ScrollTarget
import app.coroutine.resume.Utils
import password.pdc.DelegateWrapper
import app.barcode.CallEventBase
import app.fields.FieldInfo
import app.format.Messages
import app.geometry.BoundsRect
import app.graphics.DrawCanvas
import app.graphics.LayerHandle
import app.host.HostAdapter
import app.intervals.RangedValue
import app.items.ItemSource
import app.flow.dispatch.LazyInitializer
import app.lazylist.ItemContent
import app.lazylist.ValueConsumer
import app.lazylist.ValueHolderResult
import app.lazylist.ValueSource
import app.base5.ResultHolder
import app.links.TextLinkTarget
import app.links.UrlTarget
import app.measure.MeasuredChild
import app.microphone.PermissionViewModel
import app.node.LookaheadPass
import app.node.NodeDrawScope
import app.node.NodeLayoutDelegate
import app.node.NodeWrapper
import app.node.SnapshotOwner
import app.node.TreeNode
import app.params.ReceiptParameters
import app.permissions.PermissionsComposeHost
import app.permissions.PermissionsComposeParameters
import permissions.PermissionsFragment
import app.permissions.PermissionsParameters
import app.qr.flow.QrScanAction
import app.qr.flow.QrScanFragment
import app.qr.flow.QrScannerViewModel
import app.rangestate.RangeState
import app.receipt.ReceiptFragment
import app.scope.ScopeOwnerHolder
import app.snapshot.ObservableValue
import app.state.ValueHolder
import app.state.ValueProvider
import app.text.TextJoin
import app.tls.ContentTransform
import app.history5.ItemHolder
import app.tls.ListHolder
import app.fennodex.FennoDexFragment
import app.fennodex.FennoDexViewModel
import app.transfers.viewmodel.TransfersViewModel
import org.koin.android.ext.android.getKoinScope
import app.ui.dialog.ViewUtils
import app.units.PackedSize
import kotlin.jvm.internal.L_2
import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.NoSuchElementException

/**
 * Zero-argument lambda that runs one of several captured actions, chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
class DispatchingLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes kind at 16, the visibility-request case, and stores the node, coordinator and function
     * in firstArg, secondArg and thirdArg in that order, which is the order case 16 reads them
     * back.
     */
    constructor(
        node: VisibilityRequestNode,
        coordinator: NodeWrapper,
        function: Function0<*>
    ) : this(16, node, coordinator, function as Lambda<*>)

    /**
     * Each case casts firstArg, secondArg and thirdArg to the types that case expects, so a kind
     * paired with the wrong argument types fails with a ClassCastException only when the lambda is
     * invoked, not when it is built.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val lazyHolder = secondArg as LazyInitializer
                val fragment = firstArg as AccountType
                val factory = lazyHolder.owner as AccountType
                val alloc = factory.getViewModelStore()
                val ext = fragment.getDefaultViewModelCreationExtras()
                val owner = fragment.getKoinScope()
                // The view-model store comes from the lazy holder's owner, while the creation
                // extras and scope come from the captured fragment; the same store-plus-extras
                // pattern is used in cases 1, 2, 4, 6, 7 and 10.
                return ViewModelResolver.createViewModel(TransfersViewModel::class, alloc, ext, null, owner, thirdArg as AccountTypeParameters)
            }
            1 -> {
                val lz = secondArg as LazyInitializer
                val fragKotlin = firstArg as BackdropFragment
                val componentThing = lz.owner as BackdropFragment
                val alloc = componentThing.getViewModelStore()
                val ext = fragKotlin.getDefaultViewModelCreationExtras()
                val owner = fragKotlin.getKoinScope()
                return ViewModelResolver.createViewModel(CheckoutViewModel::class, alloc, ext, null, owner, thirdArg as BackdropParameters)
            }
            2 -> {
                val lz = secondArg as LazyInitializer
                val frag = firstArg as ReceiptFragment
                val fromZoom = lz.owner as ReceiptFragment
                val alloc = fromZoom.getViewModelStore()
                val ext = frag.getDefaultViewModelCreationExtras()
                val owner = frag.getKoinScope()
                return ViewModelResolver.createViewModel(ReceiptViewModel::class, alloc, ext, null, owner, thirdArg as ReceiptParameters)
            }
            3 -> {
                val composables = firstArg as List<*>
                val composition = secondArg as SnapshotObserver
                val mc = thirdArg as ConstraintInput
                val size = composables.size
                var j = 0
                while (j < size) {
                    val it = composables[j] as MeasuredChild
                    // A child without ConstraintItem parent data adds null to appliedItems, so
                    // appliedItems keeps one entry per measured child, in the same order as the
                    // children.
                    val holder = it.parentData() as? ConstraintItem
                    if (holder != null) {
                        val s = composition.state.constraintsFor(holder.reference)
                        val ctx = ConstraintBuilder(holder.reference.id, s)
                        holder.block.invoke(ctx)
                    }
                    composition.appliedItems.add(holder)
                    j++
                }
                // The constraints are applied only after every child's block has run, so all
                // references are configured before the state is applied.
                composition.state.apply(mc)
                return Unit
            }
            4 -> {
                val lh = secondArg as LazyInitializer
                val thisDialog = firstArg as FennoDexFragment
                val gState = lh.owner as FennoDexFragment
                val alloc = gState.viewModelStore
                val ext = thisDialog.defaultViewModelCreationExtras
                val owner = thisDialog.getKoinScope()
                return ViewModelResolver.createViewModel(FennoDexViewModel::class, alloc, ext, null, owner, thirdArg as FennoDexParameters)
            }
            5 -> {
                val first = firstArg as a_2
                // The attach-state listener and the entry in the view's listener holder are
                // removed together; removing only one of them would leave the other registered.
                first.removeOnAttachStateChangeListener(secondArg as S0_2)
                val last = thirdArg as T0_2
                val vo = ViewUtils.listenerHolder(first)
                vo.listeners.remove(last)
                return Unit
            }
            6 -> {
                val first = secondArg as SwitchSupplier
                val first2 = firstArg as PermissionsComposeHost
                val fa = first.owner as PermissionsComposeHost
                val alloc = fa.getViewModelStore()
                val ext = first2.getDefaultViewModelCreationExtras()
                val owner = first2.getKoinScope()
                return ViewModelResolver.createViewModel(PermissionViewModel::class, alloc, ext, null, owner, thirdArg as PermissionsComposeParameters)
            }
            7 -> {
                val b = secondArg as SwitchSupplier
                val f = firstArg as PermissionsFragment
                val prov = b.owner as PermissionsFragment
                val alloc = prov.getViewModelStore()
                val ext = f.getDefaultViewModelCreationExtras()
                val owner = f.getKoinScope()
                return ViewModelResolver.createViewModel(PermissionViewModel::class, alloc, ext, null, owner, thirdArg as PermissionsParameters)
            }
            8 -> {
                val composition = secondArg as CallEventBase
                val state = thirdArg as NodeDrawScope
                val lazyRef = firstArg as L_2
                val shape = composition.shape
                val size = state.drawParams.size()
                val layoutDirection = state.layoutDirection
                val outline = shape.createOutline(size, layoutDirection, state)
                // The outline is built from the current shape, draw size and layout direction, and
                // is stored in the shared reference instead of being returned.
                lazyRef.c = outline
                return Unit
            }
            9 -> {
                val owner = firstArg as ContentHolder
                val ef = owner
                val spare = ef.requests
                // Resume every pending request whose bounds are already visible, newest first.
                while ((spare.vector as ItemVector).isNotEmpty()) {
                    val queue = spare.vector as ItemVector
                    if (queue.isEmpty()) throw NoSuchElementException("MutableVector is empty.")
                    // Only the newest request, at the last index, is examined each time; the loop
                    // stops at the first request that is still not fully visible, so older
                    // requests behind it stay pending even if they are already visible.
                    val last = queue.size - 1
                    val bounds = (queue.content[last] as HandlerEntry).boundsProvider.invoke() as BoundsRect?
                    if (bounds == null || ef.isFullyVisible(bounds, ef.viewportSize)) {
                        val entry = queue.removeAt(queue.size - 1) as HandlerEntry
                        val result = Unit
                        entry.continuation.resumeWith(result)
                    } else {
                        break
                    }
                }
                if (ef.trackingFocused) {
                    val focused = ef.focusedBounds()
                    if (focused != null && ef.isFullyVisible(focused, ef.viewportSize)) {
                        // Tracking of the focused bounds is switched off only once they are fully
                        // visible inside the current viewport.
                        ef.trackingFocused = false
                    }
                }
                val event = thirdArg as LayoutParamsHolder
                // The scroll delta is computed after the resumed requests are removed, so it is
                // based only on the requests still waiting.
                val result = ContentHolder.computeScrollDelta(ef, event)
                (secondArg as ScrollTarget).value = result
                return Unit
            }
            10 -> {
                val scan = secondArg as ScopeOwnerHolder
                val screen = firstArg as QrScanFragment
                val holderObj = scan.owner as QrScanFragment
                val alloc = holderObj.getViewModelStore()
                val ext = screen.getDefaultViewModelCreationExtras()
                val owner = screen.getKoinScope()
                return ViewModelResolver.createViewModel(QrScannerViewModel::class, alloc, ext, null, owner, thirdArg as QrScanAction)
            }
            11 -> {
                val holderOuter = firstArg as ValueHolder
                val r = holderOuter.value as ItemContent
                val mapper = secondArg as ValueSource
                // The request pairs the current item content with the nearest range currently held
                // in the scroll position.
                val nextReq = RangedValue((mapper.scrollPosition.nearestRange as ObservableValue).value as IntRange, r)
                return ValueHolderResult(mapper, r, thirdArg as ValueConsumer, nextReq)
            }
            12 -> {
                val cert = firstArg as ContentTransform
                val exHolder = thirdArg as String
                val builder = cert.chainCleaner
                // If a chain cleaner is set and returns a non-null chain for this host, that chain
                // replaces the one passed in; if it returns null, the original chain is kept.
                var copy = secondArg as List<Certificate>
                if (builder != null) {
                    val override = builder.clean(exHolder, copy)
                    if (override != null) copy = override
                }
                val block = copy as Iterable<*>
                // The list capacity is taken from the chain's size when that size is known,
                // otherwise a default of 10; every element is cast to X509Certificate, so a
                // certificate of any other type throws.
                val list = ArrayList<X509Certificate>(Utils.collectionSizeOrDefault(block, 10))
                val iter = block.iterator()
                while (iter.hasNext()) {
                    val dc = iter.next() as X509Certificate
                    list.add(dc)
                }
                return list
            }
            13 -> {
                val node = firstArg as LookaheadPass
                val parentHolderNode = node.layoutDelegate
                // The next child place order is reset to zero before children are placed, so every
                // placement in this pass receives an order counted from zero.
                parentHolderNode.nextChildPlaceOrder = 0
                val mw = parentHolderNode.layoutNode
                val mwData = mw.children()

                for (j in 0 until mwData.size) {
                    val child = mwData.content[j] as TreeNode
                    val measureChildHolder = child.layoutDelegate.lookaheadPass!!
                    // Each child's old order is saved, then its order is set to Integer.MAX_VALUE,
                    // which marks it as not placed; children that placeChildren does not place
                    // keep that value, and the check after placement finds them.
                    measureChildHolder.previousPlaceOrder = measureChildHolder.placeOrder
                    measureChildHolder.placeOrder = Integer.MAX_VALUE
                    // A child whose placedByParent state is 2 is moved to 3 before placement;
                    // children in any other state are left as they are.
                    if (measureChildHolder.placedByParent == 2) {
                        measureChildHolder.placedByParent = 3
                    }
                }

                val mwData2 = parentHolderNode.layoutNode.children()
                for (k in 0 until mwData2.size) {
                    val child = mwData2.content[k] as TreeNode
                    val measureChildHolder = child.layoutDelegate.lookaheadPass!!
                    // Every child's usedDuringLayout flag is cleared before placement, so after
                    // placement the flag is true only for children whose alignment lines were read
                    // in this pass.
                    measureChildHolder.alignmentFlags.usedDuringLayout = false
                }

                val snapshotcontext = thirdArg as NodeLayoutDelegate
                val layoutDelegate = snapshotcontext.layoutNode
                val lookaheadRoot = node.innerCoordinator().lookahead
                // placingForAlignment is copied down to each child's lookahead node only while the
                // lookahead exists, so children placed during an alignment pass know they are
                // placed for alignment.
                if (lookaheadRoot != null) {
                    val usePlacementHere = lookaheadRoot.placingForAlignment
                    val children = layoutDelegate.childrenList() as VectorList
                    val count = children.vector.size
                    for (j in 0 until count) {
                        val childNode = children.get(j) as TreeNode
                        val lookaheadMeasurePolicy = (childNode.nodes.outerCoordinator as NodeWrapper).lookaheadNode()
                        if (lookaheadMeasurePolicy != null) {
                            lookaheadMeasurePolicy.placingForAlignment = usePlacementHere
                        }
                    }
                }

                (secondArg as SnapshotOwner).layoutResult().placeChildren()

                // The lookahead is looked up again after placement instead of reusing
                // lookaheadRoot, and the children's placingForAlignment flags are cleared only if
                // a lookahead is still present.
                val shouldUseOldMeasuredSize = node.innerCoordinator().lookahead != null
                if (shouldUseOldMeasuredSize) {
                    val children = layoutDelegate.childrenList() as VectorList
                    val count = children.vector.size
                    for (j in 0 until count) {
                        val childNode = children.get(j) as TreeNode
                        val lookaheadMeasurePolicy = (childNode.nodes.outerCoordinator as NodeWrapper).lookaheadNode()
                        if (lookaheadMeasurePolicy != null) {
                            lookaheadMeasurePolicy.placingForAlignment = false
                        }
                    }
                }

                val cv = parentHolderNode.layoutNode.children()
                for (k in 0 until cv.size) {
                    val child = cv.content[k] as TreeNode
                    val measureChildHolder = child.layoutDelegate.lookaheadPass!!
                    val measurePendingTarget = measureChildHolder.placeOrder
                    val shouldUpdateMeasuredSize = measureChildHolder.previousPlaceOrder
                    // onUnplaced runs only for a child whose order changed and is still
                    // Integer.MAX_VALUE, meaning a child that was placed in the previous pass and
                    // not placed in this one.
                    if (shouldUpdateMeasuredSize != measurePendingTarget) {
                        if (measurePendingTarget == Integer.MAX_VALUE) {
                            measureChildHolder.onUnplaced()
                        }
                    }
                }

                val cv2 = parentHolderNode.layoutNode.children()
                for (k in 0 until cv2.size) {
                    val child = cv2.content[k] as TreeNode
                    val measureChildHolder = child.layoutDelegate.lookaheadPass!!
                    val measureActualResult = measureChildHolder.alignmentFlags
                    // This pass's usedDuringLayout value is stored as previouslyUsedDuringLayout,
                    // so the next pass can tell whether alignment-line use has changed.
                    measureActualResult.previouslyUsedDuringLayout = measureActualResult.usedDuringLayout
                }

                return Unit
            }
            14 -> {
                val repo = secondArg as DrawCanvas
                val interactionSource = thirdArg as LayerHandle
                val delegate = firstArg as NodeWrapper
                delegate.drawWith(repo, interactionSource)
                return Unit
            }
            15 -> {
                val stateHolderCoordinate = (firstArg as ValueProvider).value as ItemSource
                val stateHandlerLambda = (secondArg as ValueProvider).value as Function1<*, *>
                // The row is produced by calling the captured function each time and converting
                // its numeric result with toInt().
                val row = ((thirdArg as Function0<*>).invoke() as Number).toInt()
                return RangeState(stateHolderCoordinate, stateHandlerLambda, row)
            }
            16 -> {
                val holder = secondArg as NodeWrapper
                val contentForEach = thirdArg as Function0<*>
                val fatality = firstArg as VisibilityRequestNode
                val x = VisibilityRequestNode.localRectOf(fatality, holder, contentForEach)
                if (x != null) {
                    // A packed viewport size of zero means the parents have not been placed yet,
                    // so no scroll offset can be computed and the call fails instead of returning
                    // a wrong rectangle.
                    if (PackedSize.equalsPacked(fatality.contentHolder.viewportSize, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // The offset is negated before translating, so the returned rectangle is where
                    // the local rectangle ends up after the container scrolls by that offset.
                    val y = fatality.contentHolder.scrollOffsetFor(x, fatality.contentHolder.viewportSize)
                    // Flipping the sign bit of both packed floats negates the offset.
                    return x.translate(y xor -0x7fffffff80000000L)
                }
                return null
            }
            17 -> {
                val f = firstArg as ContentTransform
                // This case needs a chain cleaner to be present: a null chainCleaner throws a
                // NullPointerException instead of passing the peer certificates through unchanged.
                val block = f.chainCleaner!!
                val nt = secondArg as ListHolder
                val data = nt.peerCertificates()
                val kt = thirdArg as ItemHolder
                val mntx = kt.url
                // The certificates are cleaned for the host part of the request URL only, not for
                // the full URL.
                return block.clean(mntx.host, data)
            }
            18 -> {
                val shape = secondArg as ResultHolder
                val navigator = thirdArg as c0_2
                firstArg as HostAdapter

                val action = shape.item as TextLinkTarget
                if (action is UrlTarget) {
                    // A link that has its own listener is treated as handled once that listener
                    // exists, even when the listener has no onClick callback, and in that case no
                    // activity is started.
                    var handled: Unit? = null
                    val handler = action.listener
                    if (handler != null) {
                        handler.onClick?.invoke(action.url)
                        handled = Unit
                    }
                    if (handled == null) {
                        try {
                            val url = action.url
                            try {
                                // With no listener, the URL is opened through an ACTION_VIEW
                                // intent. A missing activity is rethrown as
                                // IllegalArgumentException and then swallowed, so a link that
                                // cannot be opened does nothing.
                                navigator.a.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                            } catch (e: ActivityNotFoundException) {
                                throw IllegalArgumentException(TextJoin.withSuffix('.', "Can't open ", url), e)
                            }
                        } catch (e: IllegalArgumentException) {
                            // Links that cannot be opened are ignored.
                        }
                    }
                }

                return Unit
            }
            else -> return Messages.closeQuoted(
                StringBuilder("Attempting to assign conflicting values '").append(firstArg)
                    .append("' and '").append(secondArg as String?).append("' to field '"),
                ((thirdArg as DelegateWrapper).descriptor as FieldInfo).name, '\'')
        }
    }
}

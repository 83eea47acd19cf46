package app.deferred

import app.collections.VectorList
import app.constraints.ConstraintBuilder
import app.constraints.ConstraintInput
import app.constraints.ConstraintItem
import app.constraints.SnapshotObserver
import app.barcode.CallEventBase
import app.graphics.DrawCanvas
import app.graphics.LayerHandle
import app.measure.MeasuredChild
import app.node.LookaheadPass
import app.node.NodeDrawScope
import app.node.NodeLayoutDelegate
import app.node.NodeWrapper
import app.node.SnapshotOwner
import app.node.TreeNode
import kotlin.jvm.internal.L_2
import kotlin.jvm.internal.Lambda

/**
 * The layout lambdas that R8 merged into DispatchingLambda (Compose UI internals: constraint measuring
 * (kind 3), a layer's outline (kind 8), lookahead placement of a layout node's children (kind 13) and
 * a coordinator's draw (kind 14)), split out as they stood there. No file builds them with those
 * kinds; they stand on copies of Compose internals that are not built, so they stay listed.
 */
class ComposeLayoutLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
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
        }
        return Unit
    }
}

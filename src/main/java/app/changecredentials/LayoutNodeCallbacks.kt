package app.changecredentials

/**
 * The Compose UI node callbacks that R8 merged into DelegateLambda (kinds 17 and 20-24: focus
 * invalidation, layout-node and coordinator updates of androidx.compose.ui.node), split out as they
 * stood there. No project file builds them; Compose UI runs its own.
 */
class LayoutNodeCallbacks(
    private val target: Any?,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            17 -> {
                val itemDiffers = target as p1.c_2
                itemDiffers.f = false
                val backStack = HashSet<q1.c_2>()
                val leftDiffer = itemDiffers.d
                val rightDiffer = itemDiffers.e
                val leftCount = leftDiffer.e
                // The item and its counterpart are read at the same index, so both collections are
                // assumed to be equally long.
                if (leftCount > 0) {
                    var i = 0
                    do {
                        val leftItem = leftDiffer.c[i] as q1.D_2
                        val rightItem = rightDiffer.c[i] as p1.e_2
                        val item = leftItem.t0.v as R0.n_2

                        if (item.M) {
                            // Items collect into a set, so each one gets K0 called once at the end
                            // even if added more than once.
                            p1.c_2.b(item, rightItem, backStack)
                        }
                    } while (++i < leftCount)
                }
                // Both collections are cleared only after every pair has been handled.
                leftDiffer.h()
                rightDiffer.h()
                val leftStart = itemDiffers.b
                val leftSize = leftStart.e
                val rightStart = itemDiffers.c
                if (leftSize > 0) {
                    var k = 0
                    do {
                        val leftNode = leftStart.c[k] as q1.c_2
                        val rightNode = rightStart.c[k] as p1.e_2

                        if (leftNode.M) {
                            p1.c_2.b(leftNode, rightNode, backStack)
                        }
                    } while (++k < leftSize)
                }
                leftStart.h()
                rightStart.h()

                backStack.forEach {
                    it.K0()
                }
                Unit
            }

            20 -> {
                val item = target as q1.D_2
                val nodeBase = item.u0
                nodeBase.r.s0 = true

                val segment = nodeBase.s
                if (segment != null) {
                    segment.p0 = true
                }
                Unit
            }

            21 -> {
                val layoutRequester = target as q1.J_2
                val layoutState = layoutRequester.C0
                layoutState.k = 0

                val children = layoutState.a.w()
                val childCount = children.e
                if (childCount > 0) {
                    var i = 0
                    do {
                        val childState = (children.c[i] as q1.D_2).u0.r
                        // The old value is saved in w before A is reset to Int.MAX_VALUE, so the
                        // later pass can compare it with u().
                        childState.w = childState.A
                        childState.A = Int.MAX_VALUE
                        childState.p0 = false

                        // Only state 2 moves to 3; other states are left as they are.
                        if (childState.H == 2) {
                            childState.H = 3
                        }
                    } while (++i < childCount)
                }

                val resetChildren = layoutState.a.w()
                val resetCount = resetChildren.e
                if (resetCount > 0) {
                    var i = 0
                    do {
                        (resetChildren.c[i] as q1.D_2).u0.r.q0.d = false
                    } while (++i < resetCount)
                }

                layoutRequester.f().z0().b()

                val parentNode = layoutState.a
                val placedChildren = parentNode.w()
                val placedCount = placedChildren.e
                if (placedCount > 0) {
                    var i = 0
                    do {
                        val leftItem = placedChildren.c[i] as q1.D_2
                        // Only children whose value changed across the update trigger K and z on
                        // the parent.
                        if (leftItem.u0.r.w != leftItem.u()) {
                            parentNode.K()
                            parentNode.z()
                            if (leftItem.u() == Int.MAX_VALUE) {
                                leftItem.u0.r.v0()
                            }
                        }
                    } while (++i < placedCount)
                }

                val finalChildren = parentNode.w()
                val finalCount = finalChildren.e
                if (finalCount > 0) {
                    var i = 0
                    do {
                        val lines = (finalChildren.c[i] as q1.D_2).u0.r.q0
                        // Done last so e holds the d value that the update produced.
                        lines.e = lines.d
                    } while (++i < finalCount)
                }
                Unit
            }

            22 -> {
                val nodeRequester = (target as q1.K_2)
                nodeRequester.a().w(nodeRequester.t)
                Unit
            }

            23 -> {
                val layoutNode = (target as q1.Y_2).Q
                layoutNode?.W0()
                Unit
            }

            24 -> {
                val node = q1.Y_2.B0
                (target as Function1<Any?, Any?>).invoke(node)
                // q0 is recomputed after the function has run on the node, so it reflects any
                // change that function made.
                node.q0 = node.X.d(node.Z, node.p0, node.o0)
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

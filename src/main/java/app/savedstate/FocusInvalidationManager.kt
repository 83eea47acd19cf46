package app.savedstate

import D.r_2
import W0.t_2

/**
 * Compose UI's focus invalidation pass (kind 15: the pending focus property, event and target
 * nodes invalidated together, then the sets cleared)
 * that R8 merged into SwitchCallback, split out as it stood there. No project file builds it
 * (its callers pass kinds 13 and 14); Compose makes its own.
 */
internal class FocusInvalidationManager(
    private val kind: Int,
    private val receiver: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        15 -> {
            val manager = receiver as W0.e_2
            val propertiesNodes = manager.e
            val propertiesValues = propertiesNodes.b
            val propertiesMetadata = propertiesNodes.a
            // The metadata array holds one more word than the slot groups, so size - 2 is the
            // index of the last real group; a negative value means the set is empty and the loop
            // is skipped.
            val propertiesLastGroup = propertiesMetadata.size - 2
            val targetNodes = manager.c
            // Each metadata word describes 8 slots; a slot byte below 0x80 marks an occupied slot.
            if (propertiesLastGroup >= 0) {
                // Slot index is groupIndex * 8 + slot, matching the shl 3 used when reading values
                // below.
                var groupIndex = 0
                while (true) {
                    var group = propertiesMetadata[groupIndex]
                    // The mask test is true when at least one byte of the word is below 0x80, so
                    // words with no occupied slot are skipped without scanning their 8 bytes.
                    if ((group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        // Yields 8 for every word before the last one and 7 for the last one; for
                        // example with propertiesLastGroup 2, index 0 gives 8 and index 2 gives 7.
                        // A count other than 8 ends the scan after this word.
                        val slotCount = 8 - ((groupIndex - propertiesLastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // Only the low byte of the word is tested; the shift by 8 at the end
                            // of each step brings the next slot byte into place.
                            if ((group and 0xffL) < 128L) {
                                val propertiesNode = propertiesValues[(groupIndex shl 3) + slot] as W0.n_2 as R0.n_2
                                val self = propertiesNode.c
                                // Detached nodes are skipped entirely; the child walk below throws
                                // on an unattached root, so this check also keeps that throw from
                                // firing.
                                if (self.M) {
                                    // Walk the node itself and its delegates.
                                    var current: R0.n_2? = self
                                    // Created lazily only when a node has two or more matching
                                    // delegates; a single match is followed in place without any
                                    // allocation.
                                    var pending: H0.d_2<R0.n_2>? = null
                                    while (current != null) {
                                        if (current is t_2) {
                                            targetNodes.a(current)
                                        } else if ((current.e and 0x400) != 0 && current is q1.n_2) {
                                            var delegate: R0.n_2? = current.X
                                            var matchCount = 0
                                            while (delegate != null) {
                                                if ((delegate.e and 0x400) != 0) {
                                                    // The first matching delegate replaces current and
                                                    // is walked next; from the second match on, both
                                                    // current and the delegates are pushed to pending so
                                                    // none is lost.
                                                    if (++matchCount == 1) {
                                                        current = delegate
                                                    } else {
                                                        if (pending == null) {
                                                            pending = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                                        }
                                                        if (current != null) {
                                                            pending.c(current)
                                                            current = null
                                                        }
                                                        pending.c(delegate)
                                                    }
                                                }
                                                delegate = delegate.v
                                            }
                                            if (matchCount == 1) {
                                                // Exactly one match means current already points at
                                                // the delegate, so the loop continues with it
                                                // instead of popping from pending.
                                                continue
                                            }
                                        }
                                        // With nothing pending this yields null and ends the walk,
                                        // so a node with no matching delegates is visited once.
                                        current = q1.f_2.f(pending)
                                    }
                                    // Walk the children of the node.
                                    val root = propertiesNode.c
                                    if (!root.M) {
                                        throw IllegalStateException("visitChildren called on an unattached node")
                                    }
                                    // Explicit stack of 16 slots used for a depth-first walk of
                                    // descendants, avoiding recursion on deep trees.
                                    val branches = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                    val child = root.v
                                    if (child == null) {
                                        q1.f_2.b(branches, root)
                                    } else {
                                        branches.c(child)
                                    }
                                    while (branches.m()) {
                                        val popped = branches.o(branches.e - 1) as R0.n_2
                                        // Subtrees with none of the 0x400 bits in their aggregate
                                        // flags are not entered node by node; only their children
                                        // are pushed.
                                        if ((popped.i and 0x400) == 0) {
                                            q1.f_2.b(branches, popped)
                                            continue
                                        }
                                        var branch: R0.n_2? = popped
                                        while (branch != null) {
                                            if ((branch.e and 0x400) != 0) {
                                                var branchPending: H0.d_2<R0.n_2>? = null
                                                while (branch != null) {
                                                    if (branch is t_2) {
                                                        targetNodes.a(branch)
                                                    } else if ((branch.e and 0x400) != 0 && branch is q1.n_2) {
                                                        var delegate: R0.n_2? = branch.X
                                                        var matchCount = 0
                                                        while (delegate != null) {
                                                            if ((delegate.e and 0x400) != 0) {
                                                                if (++matchCount == 1) {
                                                                    branch = delegate
                                                                } else {
                                                                    if (branchPending == null) {
                                                                        branchPending = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                                                    }
                                                                    if (branch != null) {
                                                                        branchPending.c(branch)
                                                                        branch = null
                                                                    }
                                                                    branchPending.c(delegate)
                                                                }
                                                            }
                                                            delegate = delegate.v
                                                        }
                                                        if (matchCount == 1) {
                                                            continue
                                                        }
                                                    }
                                                    branch = q1.f_2.f(branchPending)
                                                }
                                                // After the first matching node in a branch chain is
                                                // handled, the rest of the chain is not visited; its
                                                // matches are reached through that node instead.
                                                break
                                            }
                                            branch = branch.v
                                        }
                                    }
                                }
                            }
                            group = group shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (groupIndex == propertiesLastGroup) {
                        break
                    }
                    groupIndex++
                }
            }
            // The properties set is cleared once every entry has been walked, so each pass starts
            // from the entries queued since the last one.
            propertiesNodes.b()

            val eventNodes = manager.d
            val eventValues = eventNodes.b
            val eventMetadata = eventNodes.a
            val eventLastGroup = eventMetadata.size - 2
            val invalidatedTargets = manager.f
            if (eventLastGroup >= 0) {
                var groupIndex = 0
                while (true) {
                    var group = eventMetadata[groupIndex]
                    if ((group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        val slotCount = 8 - ((groupIndex - eventLastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((group and 0xffL) < 128L) {
                                val eventNode = eventValues[(groupIndex shl 3) + slot] as W0.c_2
                                val node = eventNode as R0.n_2
                                val self = node.c
                                // An event node that is no longer attached is reported as Inactive
                                // without walking its tree.
                                if (!self.M) {
                                    eventNode.n(s_2.Inactive)
                                } else {
                                    // Stays true unless some target reached from this node is also
                                    // queued in targetNodes; such targets are handled in the
                                    // target pass below, which sends the update for them.
                                    var requiresUpdate = true
                                    var hasMultipleTargets = false
                                    var lastTarget: t_2? = null
                                    var current: R0.n_2? = self
                                    var pending: H0.d_2<R0.n_2>? = null
                                    while (current != null) {
                                        if (current is t_2) {
                                            val target = current
                                            // Seeing a second target marks the node as covering
                                            // several targets, so its state is then derived from
                                            // the node itself rather than from one target.
                                            if (lastTarget != null) {
                                                hasMultipleTargets = true
                                            }
                                            if (targetNodes.c(target)) {
                                                // The target is recorded so the target pass updates
                                                // it even when its state value does not change.
                                                invalidatedTargets.a(target)
                                                requiresUpdate = false
                                            }
                                            lastTarget = target
                                        } else if ((current.e and 0x400) != 0 && current is q1.n_2) {
                                            var delegate: R0.n_2? = current.X
                                            var matchCount = 0
                                            while (delegate != null) {
                                                if ((delegate.e and 0x400) != 0) {
                                                    if (++matchCount == 1) {
                                                        current = delegate
                                                    } else {
                                                        if (pending == null) {
                                                            pending = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                                        }
                                                        if (current != null) {
                                                            pending.c(current)
                                                            current = null
                                                        }
                                                        pending.c(delegate)
                                                    }
                                                }
                                                delegate = delegate.v
                                            }
                                            if (matchCount == 1) {
                                                continue
                                            }
                                        }
                                        current = q1.f_2.f(pending)
                                    }
                                    val root = node.c
                                    if (!root.M) {
                                        throw IllegalStateException("visitChildren called on an unattached node")
                                    }
                                    val branches = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                    val child = root.v
                                    if (child == null) {
                                        q1.f_2.b(branches, root)
                                    } else {
                                        branches.c(child)
                                    }
                                    while (branches.m()) {
                                        val popped = branches.o(branches.e - 1) as R0.n_2
                                        if ((popped.i and 0x400) == 0) {
                                            q1.f_2.b(branches, popped)
                                        } else {
                                            var branch: R0.n_2? = popped
                                            while (branch != null) {
                                                if ((branch.e and 0x400) != 0) {
                                                    var branchPending: H0.d_2<R0.n_2>? = null
                                                    while (branch != null) {
                                                        if (branch is t_2) {
                                                            val target = branch
                                                            if (lastTarget != null) {
                                                                hasMultipleTargets = true
                                                            }
                                                            if (targetNodes.c(target)) {
                                                                invalidatedTargets.a(target)
                                                                requiresUpdate = false
                                                            }
                                                            lastTarget = target
                                                        } else if ((branch.e and 0x400) != 0 && branch is q1.n_2) {
                                                            var delegate: R0.n_2? = branch.X
                                                            var matchCount = 0
                                                            while (delegate != null) {
                                                                if ((delegate.e and 0x400) != 0) {
                                                                    if (++matchCount == 1) {
                                                                        branch = delegate
                                                                    } else {
                                                                        if (branchPending == null) {
                                                                            branchPending = H0.d_2(arrayOfNulls<R0.n_2>(16))
                                                                        }
                                                                        if (branch != null) {
                                                                            branchPending.c(branch)
                                                                            branch = null
                                                                        }
                                                                        branchPending.c(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.v
                                                            }
                                                            if (matchCount == 1) {
                                                                continue
                                                            }
                                                        }
                                                        branch = q1.f_2.f(branchPending)
                                                    }
                                                    break
                                                }
                                                branch = branch.v
                                            }
                                        }
                                    }
                                    // Zero targets gives Inactive, one target gives that target's
                                    // state, several give the combined state from W0.d_2.o.
                                    if (requiresUpdate) {
                                        eventNode.n(
                                            if (hasMultipleTargets) {
                                                W0.d_2.o(eventNode)
                                            } else if (lastTarget != null) {
                                                lastTarget.J0()
                                            } else {
                                                s_2.Inactive
                                            }
                                        )
                                    }
                                }
                            }
                            group = group shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (groupIndex == eventLastGroup) {
                        break
                    }
                    groupIndex++
                }
            }
            // Cleared only after the event pass, since that pass reads targetNodes membership
            // which is filled by the properties pass above.
            eventNodes.b()

            val targetValues = targetNodes.b
            val targetMetadata = targetNodes.a
            val targetLastGroup = targetMetadata.size - 2
            if (targetLastGroup >= 0) {
                var groupIndex = 0
                while (true) {
                    var group = targetMetadata[groupIndex]
                    if ((group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        val slotCount = 8 - ((groupIndex - targetLastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((group and 0xffL) < 128L) {
                                val target = targetValues[(groupIndex shl 3) + slot] as t_2
                                if (target.M) {
                                    // The state is read before and after M0 so the update is sent
                                    // only when it changed, or when an event node deferred it to
                                    // this target.
                                    val previousState = target.J0()
                                    target.M0()
                                    if (previousState != target.J0() || invalidatedTargets.c(target)) {
                                        W0.d_2.z(target)
                                    }
                                }
                            }
                            group = group shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (groupIndex == targetLastGroup) {
                        break
                    }
                    groupIndex++
                }
            }
            targetNodes.b()
            // Cleared after the target pass, the only reader of this set.
            invalidatedTargets.b()
            manager.b.invoke()
            // Each set should be empty here; a non-empty one means an entry was added while the
            // passes ran and was not handled.
            if (!propertiesNodes.g()) {
                r_2.X("Unprocessed FocusProperties nodes")
            }
            if (!eventNodes.g()) {
                r_2.X("Unprocessed FocusEvent nodes")
            }
            if (!targetNodes.g()) {
                r_2.X("Unprocessed FocusTarget nodes")
            }
            Unit
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}

package app.compose

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

/** The snapshot policy the compose states are made with: mutableStateOf's default (structural equality). */
object ComposeState {

    @JvmField
    val POLICY: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()

    /** Same as [POLICY]. */
    @JvmField
    val DEFAULT: SnapshotMutationPolicy<Any?> = POLICY
}

package app.stream2

import app.target.TargetKeys
import app.util3.CallEventBase
import B.l0_2
import java.util.UUID

/**
 * The CameraX use case config builder that R8 merged into ContentHolder (kind 12: the mutable
 * config's target class and a fresh target name), split out as it stood there with the merged
 * constructor's other kinds. No project file builds ContentHolder with a bare kind, so it stays
 * listed.
 */
class UseCaseConfigBuilder {
    val kind: Int
    val target: Any?

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                val records = l0_2.j()
                target = records
                val c1 = try {
                    records.f(TargetKeys.CLASS) as Class<*>?
                } catch (ignored: IllegalArgumentException) {
                    null
                }
                // A class already set to anything other than CallEventBase is rejected rather than
                // overwritten.
                if (c1 != null && c1 != CallEventBase::class.java) {
                    throw IllegalArgumentException("Invalid target class configuration for $this: $c1")
                }
                records as l0_2
                records.w(TargetKeys.CLASS, CallEventBase::class.java)
                val id = try {
                    records.f(TargetKeys.ID)
                } catch (ignored: IllegalArgumentException) {
                    null
                }
                // An existing id is kept, so only a missing one gets a fresh random id, e.g. the
                // canonical class name, a hyphen, then a UUID.
                if (id == null) {
                    val safeClass = CallEventBase::class.java.canonicalName
                    val newId = "$safeClass-${UUID.randomUUID()}"
                    records.w(TargetKeys.ID, newId)
                }
            }
            else -> {
                target = mutableSetOf<Any>()
            }
        }
    }
}

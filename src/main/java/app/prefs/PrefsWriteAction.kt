package app.prefs

import w1.j_2
import w1.r_2

/**
 * A stateless singleton, so the same instance can be shared by every caller.
 */
object PrefsWriteAction : (j_2) -> Unit {

    override fun invoke(scope: j_2) {
        scope.g(r_2.e, Unit)
    }
}

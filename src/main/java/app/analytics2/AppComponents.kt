package app.analytics2

import kotlinx.coroutines.CoroutineScope
import coroutines.internal.c_2
import nb.d_2

object AppComponents {
    val appScope: c_2 = CoroutineScope(d_2.c)

    val controller: UserSessionController = UserSessionController()

    /**
     * Assign before the controller or session handler runs; earlier reads throw.
     */
    lateinit var component: ChatScreenBinding
}

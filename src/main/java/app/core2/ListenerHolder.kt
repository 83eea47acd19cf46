package app.core2

import android.view.View
import app.markers2.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Several small classes that R8 merged under one name; each caller uses one role, chosen by the
 * constructor it calls (the role is kept in [kind]):
 * - the verification flow's current step for its analytics events ([stepName], [status]);
 * - the analytics setup's holder (kind 8): the [scope] its config job runs in and the optional
 *   [userStorage];
 * - a view binding: the chat header (root, back button, title) or a cell built by its adapter
 *   (kind 10: the illustration cell, [illustration]).
 * - the oauth content widget's click handler (kind 6): the fragment and the section it shows.
 */
class ListenerHolder private constructor(
    @JvmField val kind: Int,
    private val s0: Any?,
    private val s1: Any?,
    private val s2: Any?
) : Marker {

    /** The verification step the analytics events name; null before the first step. */
    var stepName: String? = null

    /** The verification step's status the analytics events name; null before the first step. */
    var status: String? = null

    /** The user storage the analytics setup created (kind 8), when the config has one. */
    var userStorage: Any? = null

    /** The verification flow's session info, empty until the flow sets its step. */
    constructor() : this(KIND_SESSION, null, null, null)

    /** The analytics setup's holder (kind 8), or another holder of [kind] that needs no views. */
    constructor(kind: Int) : this(
        kind,
        if (kind == 8) CoroutineScope(SupervisorJob() + Dispatchers.IO) else null,
        null,
        null
    )

    /** A cell binding built by its adapter: [root] and [view] (the same view for kind 10). */
    constructor(kind: Int, root: Any?, view: Any?, flag: Boolean) : this(kind, root, view, flag as Any?)

    /** The chat header's binding: its root, back button and title. */
    constructor(root: View, backButton: View, titleView: View) : this(KIND_HEADER, root, backButton, titleView)

    /** The analytics config job's scope (kind 8). */
    val scope: CoroutineScope
        get() = s0 as CoroutineScope

    /** The bound root view. */
    val root: View
        get() = s0 as View

    /** The bound root view, under the name the illustration cell reads. */
    val rootView: Any?
        get() = s0

    /** The illustration cell's view (kind 10), under the name its holder reads. */
    val illustration: Any?
        get() = s1

    /** The chat header's back button. */
    val backButton: Any?
        get() = s1

    /** The chat header's title. */
    val titleView: Any?
        get() = s2

    /**
     * The oauth content widget's click handler (kind 6, built by OauthResultHandler with the
     * fragment and the agreement section it shows): the section.
     */
    val section: Any?
        get() = s1

    /** The oauth click handler's fragment (kind 6). */
    val target: Any?
        get() = s0

    companion object {
        private const val KIND_SESSION = -1
        private const val KIND_HEADER = -2
    }
}

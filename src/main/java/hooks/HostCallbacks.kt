package hooks

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * What a newer host activity offers the screens it shows: running one content command at a time
 * (with the progress dialog shown meanwhile), and the view their content goes into.
 */
interface HostCallbacks {

    fun onSetContent(command: suspend CoroutineScope.() -> Unit)

    fun contentContainer(): View?
}

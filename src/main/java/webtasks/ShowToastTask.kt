package webtasks

import android.view.View
import android.widget.Toast

/**
 * A task the web page's actor runs on the main thread (app.ui.actions.ActionDispatcher kind 26 builds
 * kind 1 with the page view and a message and hands it to FragmentActor.execute): shows [text] as a
 * toast in [view]'s context.
 */
class ShowToastTask(val view: View, val text: String, val kind: Int) : () -> Unit {
    override fun invoke() {
        // LENGTH_SHORT chosen: the length is told nowhere; the project's one-line notices (BackdropDialog, EffectCollector2) use it.
        Toast.makeText(view.context, text, Toast.LENGTH_SHORT).show()
    }
}

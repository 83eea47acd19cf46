package app.zenvania

import android.view.View
import app.flow.async.BaseActivity

/**
 * The tab container's two header clicks (ContainerFragment.onCreateView): kind 0 is the toolbar's
 * navigation icon, kind 1 the close image over the content. A screen that set a
 * [ContainerFragment.listener] is told of either; without one, the navigation icon goes back in
 * the container (and on to the activity when the container has nothing to pop), and the close
 * image finishes the flow now shown.
 */
class FragmentClickListener(
    private val fragment: ContainerFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = fragment.listener
        when {
            listener != null -> listener.onBackNavigation()
            kind == 0 -> if (!fragment.handleBackPressed()) fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            else -> (fragment.activity as? BaseActivity)?.finishFlow()
        }
    }
}

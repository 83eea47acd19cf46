package flowsteps

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.fragment3.ExecuteScope

/**
 * One outlined step of a flow's transaction on [fragment]; [kind] selects the step. Only kind 3
 * is known here: SessionEndAction shows its session end notice with it, so the dialog is shown
 * under its class name.
 */
class FragmentStep(private val fragment: Fragment, private val kind: Int) : (ExecuteScope) -> Unit {

    override fun invoke(scope: ExecuteScope) {
        when (kind) {
            3 -> scope.showDialog(fragment as DialogFragment, fragment::class.java.name)
            else -> throw IllegalArgumentException("Unknown FragmentStep kind $kind")
        }
    }
}

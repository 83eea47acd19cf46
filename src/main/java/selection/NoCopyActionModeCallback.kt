package selection

import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Text selection menu of a secure input: copy, cut and share are removed each time the menu is
 * prepared, so the typed text cannot leave the field. [kind] is the case number the field creates
 * it with.
 */
class NoCopyActionModeCallback(private val kind: Int) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = true

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        menu?.removeItem(android.R.id.copy)
        menu?.removeItem(android.R.id.cut)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            menu?.removeItem(android.R.id.shareText)
        }
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {
    }
}

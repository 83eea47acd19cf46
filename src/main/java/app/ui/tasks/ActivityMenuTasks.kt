package app.ui.tasks


/**
 * The androidx activity/fragment runnables that R8 merged into TaskRunnable (kind 15 invalidates
 * the options menu, 16 runs and clears a pending runnable, 17 the activity's own task), split out as
 * they stood there. No project file builds TaskRunnable with these kinds, so they stay listed.
 */
class ActivityMenuTasks(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            15 -> {
                val frag = target as androidx.fragment.app.FragmentActivity
                frag.invalidateOptionsMenu()
            }
            16 -> {
                val i = target as androidx.activity.i_2
                i.d?.run()
                i.d = null
            }
            17 -> androidx.activity.k_2.a(target as androidx.activity.k_2)
        }
    }
}

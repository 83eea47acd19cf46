/*
 * Holds one app-wide WidgetBinding and its startup task.
 */
package app.widgets.binding

import app.startup.StartupTasks

abstract class WidgetComponentHolder {

    companion object {
        /**
         * Reading before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var component: WidgetBinding

        val initializer = StartupTasks(6)
    }
}

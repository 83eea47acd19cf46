/*
 * Process-wide statics: a lateinit component that must be assigned before anything reads it, and a
 * StartupTasks created with 8.
 */
package app.component2

import app.common.ChangePasswordBinding
import app.startup.StartupTasks

internal abstract class ComponentHolder {

    companion object {

        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var component: ChangePasswordBinding

        val defaultBuffer = StartupTasks(8)
    }
}

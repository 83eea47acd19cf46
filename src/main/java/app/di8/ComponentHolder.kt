package app.di8

import app.core.SessionStateBinding
import app.startup.StartupTasks

abstract class ComponentHolder {

    companion object {
        /**
         * Shared statically by all users of the holder.
         */
        val scope = StartupTasks(15)
        /**
         * Reading before assignment throws UninitializedPropertyAccessException.
         */
        @get:JvmName("componentValue")
        lateinit var component: SessionStateBinding
        // The same component under the name its Java readers call it by.
        @JvmStatic fun getComponent(): SessionStateBinding = component
    }
}

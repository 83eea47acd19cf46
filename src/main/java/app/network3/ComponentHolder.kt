package app.network3

import com.google.firebase.components.ComponentContainer
import app.platform2.PlatformInfo
import app.startup.StartupTasks

object ComponentHolder {
    lateinit var component: ComponentContainer

    fun getComponent(): PlatformInfo {
        // Fails with UninitializedPropertyAccessException if component was never set, and with
        // ClassCastException if g is not a PlatformInfo.
        return component.g as PlatformInfo
    }

    @JvmField
    val componentInitializer = StartupTasks(17)
}

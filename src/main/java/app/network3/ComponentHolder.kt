package app.network3

import com.google.firebase.components.ComponentContainer
import app.platform2.PlatformInfo
import app.startup.StartupTasks

object ComponentHolder {
    lateinit var component: ComponentContainer

    fun getComponent(): PlatformInfo {
        // Fails with UninitializedPropertyAccessException if component was never set; the container
        // hands out its PlatformInfo component.
        return component.get(PlatformInfo::class.java)
    }

    /** The same PlatformInfo, under the name PinCodeViewModel asks for it by. */
    fun instance(): PlatformInfo = getComponent()

    @JvmField
    val componentInitializer = StartupTasks(17)
}

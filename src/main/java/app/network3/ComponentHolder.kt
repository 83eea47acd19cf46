package app.network3

import app.di5.NetworkModule
import com.google.firebase.components.ComponentContainer
import org.koin.core.Koin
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

    /**
     * The network module's Koin (NetworkModule.getAppModule(), the container AppConfigManager's
     * getKoin returns), where the app settings fetcher resolves its HTTP client, request inputs and
     * metadata.
     */
    @JvmStatic
    fun get(): Koin = NetworkModule.getAppModule()

    @JvmField
    val componentInitializer = StartupTasks(17)
}

package kz.garroro.mobile

import android.app.Application
import android.content.Context
import app.zenrador.AppModuleInit
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The Application: keeps the process-wide context and starts Koin with the modules that
 * [AppModuleInit] lists.
 */
class GarroroKzApp : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        // Index 7 is AppModuleInit's Koin configuration branch.
        startKoin { AppModuleInit(this@GarroroKzApp, 7).invoke(this) }
    }

    // Called only by emulated hosts (Robolectric ends each test's Application here).
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        @JvmStatic
        lateinit var context: Context
            private set
    }
}

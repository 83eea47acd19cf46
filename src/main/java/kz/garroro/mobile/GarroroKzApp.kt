package kz.garroro.mobile

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.ProcessLifecycleOwner
import app.zenrador.AppModuleInit
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.app.AppStateObserver
import kz.garroro.mobile.core.app.__AppUnitImpl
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
        // The older layer's units hear the process start, go to the foreground and to the background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppStateObserver(__AppUnitImpl.listener))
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

        /** The app-wide actor on the main thread, alive for the whole process. */
        @JvmStatic
        val actor: Actor by lazy { ActorImpl.create(context).apply { create(); start(); resume() } }

        /** The actor of the network layer, on its own thread. */
        @JvmStatic
        val networkActor: Actor by lazy {
            val thread = HandlerThread("network").apply { start() }
            ActorImpl.create(context, Handler(thread.looper)).apply { create(); start(); resume() }
        }

        /** A changed user type gets a new dashboard: the launcher restarts on a new task. */
        @JvmStatic
        fun restartOnUserTypeChange(): Boolean {
            context.startActivity(
                Intent(context, SingleActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            return true
        }
    }
}

package helpers

import android.content.Context
import app.callback.ErrorLogger
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/** Small helpers of the payments response mappers and module loaders (HistorySearchLambda kinds 6 and 21). */
object Helpers {

    /** The error log of [owner], tagged with its class (as logging.wrapClassOf). */
    @JvmStatic
    fun loggerFor(owner: Any): ErrorLogger = logging.wrapClassOf(owner)

    /** Gives [koinApplication] the app's [context] before its modules load, so their declarations can use it. */
    @JvmStatic
    fun attachContext(koinApplication: KoinApplication, context: Context) {
        koinApplication.androidContext(context)
    }
}

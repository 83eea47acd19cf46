/*
 * Holds one PreferenceCache, built when the object is first used; get<Context>() resolves the
 * Context through the Koin instance returned by the getKoin override.
 */
package app.koin.module

import android.content.Context
import app.keys2.ParcelHelpers
import app.util.date.PreferenceCache
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal object OpayKoinComponent : KoinComponent {

    val module: PreferenceCache = PreferenceCache(get<Context>(), "kz.garroro.mobile.opay")

    override fun getKoin(): Koin {
        return ParcelHelpers.getKoin()
    }
}

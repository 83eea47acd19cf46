/*
 * Builds a fallback services page from a JSON asset bundled with the app, picked by locale and by
 * whether the active user is a kid. load() waits one second, reads the asset and parses it into
 * blocks, a bottom sheet and analytics params. It then sends them as a SuccessState, but if the
 * asset cannot be read, nothing is sent.
 */
package app.services.page

import app.analytics.product.LocaleCode
import app.analytics6.WidgetsAnalyticsParams
import app.auth6.UserType
import app.banners.AbstractOffer
import app.banners.BlocksItem
import app.chat.model2.AppUtils
import app.core2.ConfigHolder
import app.json.JSObject
import app.keys2.ParcelHelpers
import app.mapping3.PageState
import app.mapping3.SuccessState
import app.ui.levels.AnalyticsEvent
import app.user.session.UserSession
import auth.core.LocaleManager
import com.google.firebase.messaging.o_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kz.garroro.mobile.GarroroKzApp
import java.io.IOException
import java.nio.charset.Charset

class DefaultPageLoader(
    private val store: o_2,
    private val emitter: ProducerScope<PageState>,
) {

    suspend fun load() {
        // The fetcher launches this loader and cancels it once the network returns a SuccessState,
        // so a fetch that finishes within this second suppresses the fallback page.
        delay(1_000L)
        readDefaultPage(store.e as ConfigHolder)?.let { obj ->
            val blocks = BlocksItem(
                ArrayList(obj.getList("blocks", AbstractOffer.PARSER).filterNotNull()),
                obj.getObject("bottomSheetData", AnalyticsEvent.PARSER),
                WidgetsAnalyticsParams.PARSER.invoke(obj),
            )
            emitter.send(SuccessState(blocks, true))
        }
    }

    private fun readDefaultPage(config: ConfigHolder): JSObject? =
        try {
            val locale = (AppUtils.component().localeManager as LocaleManager).readLocale()
            val isKidUser = (AppUtils.component().userSession as UserSession).activeSession?.userType == UserType.KID_USER
            // Initializes the lazily provided value of the config
            (config.lazyValue as Lazy<*>).value

            // For example, a kid user with the KZ locale gets services-page-kid-default-kk.json,
            // while a non-kid user with any other locale gets services-page-default-ru.json.
            val fileName = buildString {
                append("services-page")
                if (isKidUser) {
                    append("-kid")
                }
                append("-default-")
                append(
                    when (locale) {
                        LocaleCode.KZ -> "kk"
                        else -> "ru"
                    },
                )
                append(".json")
            }
            val garroroKzApp = (config.context as GarroroKzApp?)
            val input = garroroKzApp?.assets?.open(fileName)

            val size = input?.available() ?: 0
            val buffer = ByteArray(size)
            input?.read(buffer)
            input?.close()

            val json = String(buffer, Charset.forName("UTF-8"))
            JSObject(json)
        } catch (e: IOException) {
            ParcelHelpers.logger(config).onError(
                Exception("MainPageRepository cannot read the default JSObject", e),
            )

            null
        }
}

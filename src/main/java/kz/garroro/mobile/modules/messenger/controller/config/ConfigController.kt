/*
 * Keeps the messenger configuration in a disk cache that is refreshed from the server, and turns
 * named message styles from it into MessageStyle objects. The inner cache controller fetches the
 * config, writes any new data with its hash, and publishes it into the shared config field through
 * loadedFromCache. Until then config is null and every style is the default.
 */
package kz.garroro.mobile.modules.messenger.controller.config

import android.content.Context
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.messenger.controller.config.actions.GetConfigAction
import kz.garroro.mobile.modules.messenger.controller.config.model.MessageStyle
import kz.garroro.mobile.modules.messenger.controller.config.model.MessengerConfig
import kz.garroro.mobile.util.cache.AbstractCacheController
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class ConfigController(actor: Actor, context: Context) {

    /**
     * This is declared before cacheController because initializers run in order, so a value set
     * through loadedFromCache during init() is not overwritten by this null.
     */
    private var config: MessengerConfig? = null

    private val cacheController = CacheControllerImpl(actor, context).also { it.init() }

    fun refresh() {
        cacheController.refresh()
    }

    fun getMessageStyle(style: String?): MessageStyle {
        // A null style name, an absent config, absent messageStyles or a missing key all give null
        // here.
        val json = if (style != null) config?.messageStyles?.getJSObjectOpt(style) else null
        return if (json != null) {
            // A style object that READER rejects by throwing also falls back to the default.
            try {
                MessageStyle.READER(json)
            } catch (e: Exception) {
                MessageStyle.default()
            }
        } else {
            MessageStyle.default()
        }
    }

    fun clear(): DeferredResult<Unit> {
        Log(this).info("clear started")
        return cacheController.delete()
    }

    /**
     * It is inner so that loadedFromCache can assign the outer config field; the cache age passed
     * is TimeUnit.DAYS.toMillis(1), which is 86,400,000 ms.
     */
    private inner class CacheControllerImpl(private val actor: Actor, context: Context) : AbstractCacheController<ConfigCache>(
        ConfigCache.READER,
        TimeUnit.DAYS.toMillis(1L),
        "config",
        actor,
        context,
        path = "config/messenger"
    ) {
        override fun loadFromServer(hash: String?): DeferredResult<Unit> {
            val deferred = DeferrableResult<Unit>()
            GetConfigAction.call(hash)
                .onComplete(actor) { result ->
                    when (result) {
                        is AsyncResult.Success -> {
                            val loaded = result.data.messenger
                            // An answer without data (the hash was current) keeps the cached config.
                            if (loaded.data != null) {
                                // New data is stored together with the hash the server returned,
                                // then applied at once.
                                writeToCache(ConfigCache(loaded.data), loaded.hash)
                                loadedFromCache(ConfigCache(loaded.data))
                            }
                            // The deferred resolves whether or not new data arrived; only a failed
                            // call rejects, and it passes on its error.
                            deferred.resolve(Unit)
                        }
                        is AsyncResult.Failure -> deferred.reject(result.error)
                    }
                }
            return deferred.deferred
        }

        override fun loadedFromCache(data: ConfigCache) {
            config = data.config
        }
    }

    class ConfigCache(val config: MessengerConfig?) : JSConvertible {

        companion object {
            /**
             * Reads the optional "config" key that toJSObject writes, so an entry without that key
             * yields a ConfigCache whose config is null.
             */
            val READER: (j: JSObject) -> ConfigCache = {
                ConfigCache(
                    it.getObjectOpt("config", MessengerConfig.READER)
                )
            }
        }

        override fun toJSObject(): JSObject {
            return JSObject().putObject("config", config)
        }
    }
}

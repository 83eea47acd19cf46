package web.miniapp

import app.dispatch3.ActivityTaskScheduler
import app.json.JSObject
import app.model4.WebConfigurationMiniApp
import app.parcel2.ParcelableState
import org.json.JSONObject
import web.miniapp.di.WebMiniAppComponentHolder

/**
 * Applies the cookie config from the "webPageConf" entry to the currently loaded page.
 */
internal fun DravoLixFragment3.WebPageLambda(json: JSONObject?) {
    // A null json, a missing "webPageConf" entry or one without cookieConfig all yield null, which
    // is still passed on to the cookie sync.
    val cookieConfig = json
        ?.let {
            JSObject(it)
                .getObjectOpt("webPageConf", WebMiniAppComponentHolder.get().webPageConfSerializer) as WebConfigurationMiniApp?
        }
        ?.cookieConfig

    // Nothing happens while no page is loaded.
    webPageView?.getUrl()?.let { syncCookiesForUrl(it, cookieConfig) }
}

/**
 * Posts the received result to the state actor.
 */
internal fun DravoLixFragment3.WebPageLambda2(result: ParcelableState) {
    // The state is read once so the fragment and changelog come from the same snapshot.
    val state = smsState
    val fragment = state.fragment
    (fragment.actor as ActivityTaskScheduler).postTask(
        Actions.setParcelableState(
            data = result,
            fragment = fragment,
            changelog = state
        )
    )
}

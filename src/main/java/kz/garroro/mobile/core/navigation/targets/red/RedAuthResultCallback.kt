/*
 * Finishes a Red navigation after the login screen returns a result. It carries the launch state
 * across that result, saves it to a Bundle, and restores it together with the actor when the
 * activity is recreated. onComplete picks a URL by result code and opens a RedPageFlow through the
 * activity's flowController, clearing the stack for Red tab paths or when no URL is left.
 */
package kz.garroro.mobile.core.navigation.targets.red

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.modules.red.RedPageFlow
import kz.garroro.mobile.utils.UrlWrap

/**
 * Every field defaults to null, so the object can be created empty and filled by
 * onRestoreInstanceState. onComplete does nothing until actor and config are set.
 */
class RedAuthResultCallback(
    private var actor: Actor? = null,
    private var url: UrlWrap? = null,
    private var clearFlows: Boolean? = null,
    private var authDeclinedUrl: UrlWrap? = null,
    private var config: WebConfiguration? = null,
    private var isFirstLaunch: Boolean? = null
) : ActivityResultCallback() {

    /**
     * The actor is not saved because it comes back as an argument on restore. Null booleans are
     * stored as false.
     */
    override fun onSaveInstanceState(state: Bundle) {
        state.putParcelable(ARGS_SERVICE_URL, url)
        state.putBoolean(ARGS_CLEAR_TASK, clearFlows ?: false)
        state.putParcelable(ARGS_AUTH_DECLINE_URL, authDeclinedUrl)
        state.putParcelable(ARGS_CONFIG, config)
        state.putBoolean(ARGS_IS_FIRST_LAUNCH, isFirstLaunch ?: false)
    }

    /**
     * Must read the same keys that onSaveInstanceState writes. A missing boolean reads back as
     * false.
     */
    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        this.url = bundle.getParcelable(ARGS_SERVICE_URL)
        this.clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)
        this.authDeclinedUrl = bundle.getParcelable(ARGS_AUTH_DECLINE_URL)
        this.config = bundle.getParcelable(ARGS_CONFIG)
        this.isFirstLaunch = bundle.getBoolean(ARGS_IS_FIRST_LAUNCH)
    }

    override fun onComplete(resultCode: Int, data: Intent?) {
        // Continues only for a SingleActivity with config set. The destructured config shadows the
        // field.
        checkNotNull(actor?.asSingleActivity(), config)?.let { (activity, config) ->
            with(activity) {
                when (resultCode) {
                    // Any result other than RESULT_OK, such as a cancel, falls back to
                    // authDeclinedUrl. A null pick reaches the elvis below and starts a plain flow
                    // with the stack cleared.
                    Activity.RESULT_OK -> url
                    else -> authDeclinedUrl
                }?.let { url ->
                    when {
                        // The match ignores case, so a path such as /a/MyRed also counts. Both tab
                        // paths clear the stack whatever clearFlows says.
                        url.uri.path?.endsWith("/myred", true) == true -> startFlow(
                            clearFlows = true,
                            config = config,
                            url = url
                        )
                        url.uri.path?.endsWith("/red", true) == true -> startFlow(
                            clearFlows = true,
                            config = config,
                            url = url
                        )
                        else -> startWithFirstLaunch(
                            clearFlows ?: false,
                            isFirstLaunch ?: false,
                            config = config,
                            url = url
                        )
                    }
                } ?: startFlow(
                    clearFlows = true,
                    config = config
                )
            }
        }
    }

    private fun SingleActivity.startFlow(
        clearFlows: Boolean,
        config: WebConfiguration,
        url: UrlWrap? = null
    ) {
        // If createFlow returns null, nothing is configured or started.
        flowController.createFlow(RedPageFlow::class.java, clearFlows)?.run {
            initConfiguration(url, config)
            start()
        }
    }

    private fun SingleActivity.startWithFirstLaunch(
        clearFlows: Boolean,
        isFirstLaunch: Boolean,
        config: WebConfiguration,
        url: UrlWrap?
    ) {
        // если первый запуск -> очищаем и стартуем пейджфлоу
        if (isFirstLaunch) startFlow(
            clearFlows = true,
            config = config
        )

        // This runs on every call. On a first launch it stacks the URL flow over the bare one
        // started above.
        startFlow(
            clearFlows = clearFlows,
            config = config,
            url = url
        )
    }

    companion object {
        private const val ARGS_SERVICE_URL = "kz.garroro.mobile.RedTarget.MyRedAuthResultCallback#Url"
        private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.RedTarget.MyRedAuthResultCallback#ClearTask"
        private const val ARGS_AUTH_DECLINE_URL = "kz.garroro.mobile.RedTarget.MyRedAuthResultCallback#AuthDeclineUrl"
        private const val ARGS_CONFIG = "kz.garroro.mobile.RedTarget.MyRedAuthResultCallback#Config"
        private const val ARGS_IS_FIRST_LAUNCH = "kz.garroro.mobile.RedTarget.MyRedAuthResultCallback#isFirstLaunch"
    }
}

/*
 * Handles values collected from the entrance dialog's flows. Kind 0 takes finish events, answers
 * the dialog's auth callback and closes the dialog. Kind 1 takes booleans that show or hide its
 * toolbar.
 */
package app.entrance.web

import android.app.Activity
import android.content.Intent
import android.view.View
import app.event.BackEvent
import app.event.ClickEvent
import app.event.DismissEvent
import app.event.ErrorEvent
import app.event.Event
import app.event.OpenEvent
import app.lambda.ActionType
import app.mapping3.ResponseMapper
import kz.garroro.mobile.core.SingleActivity
import entrance2.EntranceComponentHolder as EntranceBootstrap
import app.image3.BundleUtils
import kotlinx.coroutines.flow.FlowCollector
import kz.garroro.flow.activity.FlowActivity

internal class FlowResultCollector(
    private val fragment: EntranceMainDialog,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            val event = value as Event?
            event?.let {
                when (it) {
                    is OpenEvent -> {
                        // With no callback after a restore, the result goes to the hosting
                        // FlowActivity's flow instead; otherwise the callback gets RESULT_OK.
                        if (fragment.authResultCallback == null && fragment.restoredFromState) {
                            (fragment.activity as? FlowActivity)?.flow?.let { flow ->
                                flow.onUserSessionOpened()
                            }
                        } else {
                            fragment.authResultCallback?.onComplete(Activity.RESULT_OK, null)
                        }
                    }
                    is ClickEvent -> {
                        // Code 0 equals Activity.RESULT_CANCELED; the entrance component's finish
                        // action then runs.
                        fragment.authResultCallback?.onComplete(0, null)
                        (EntranceBootstrap.get().finishAction as ActionType).invoke()
                    }
                    is ErrorEvent -> {
                        // The payload's string, or null, travels back as the targetUrl extra.
                        val data = Intent().putExtras(
                            BundleUtils.bundleOf("targetUrl" to it.payload?.toString())
                        )
                        fragment.authResultCallback?.onComplete(0, data)
                        (EntranceBootstrap.get().finishAction as ActionType).invoke()
                    }
                    is DismissEvent -> {
                        val data = Intent()
                            .putExtra("resultData", fragment.flow.orgRegistrationModel)
                        // Code 101 carries the registration model under resultData.
                        fragment.authResultCallback?.onComplete(101, data)
                    }
                    is BackEvent -> {
                        EntranceBootstrap.get()
                        SingleActivity.start(fragment.requireActivity())
                    }
                }
                //всегда закрываем окно
                fragment.authResultCallback = null
                // Runs after the callback has been cleared, so a later event cannot answer it a
                // second time.
                fragment.flow.flowManager.execute { ResponseMapper(10).invoke(this) }
                // dismissAllowingStateLoss closes the dialog even if the activity has already
                // saved its state.
                fragment.dismissAllowingStateLoss()
            }
        } else {
            // Kind 1 expects a non-null Boolean; true shows the toolbar, and false removes it from
            // layout with GONE.
            if (value as Boolean) {
                fragment.toolbar?.visibility = View.VISIBLE
            } else {
                fragment.toolbar?.visibility = View.GONE
            }
        }
    }
}

/*
 * Turns a finished document-photo result into a call on the JavaScript handler. A success becomes
 * a JSObject with status, xhrStatus, body, source and faceData. A failure becomes a JSObject with
 * status FAILED, xhrStatus and body. A cancel becomes a plain cancel call. The handler is
 * nullable, so nothing is sent until one is set or rebuilt. Only the handler's JSData is saved,
 * under PARAMS, and on restore it is wrapped in a new handler, with the host taken from the
 * scheduler's fragment or else its dialog.
 */
package kz.garroro.mobile.feature_public_services.api

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import android.os.Bundle
import app.base5.BaseFragment
import app.bridge2.JSData
import app.callback4.ResultDialogCallback
import documentphoto.CancelledResult
import documentphoto.FailedResult
import documentphoto.PhotoResult
import payment.models.SourcedRecord
import bridge.JsHost
import publicservices.photo.PhotoDocumentFlow2 as PhotoDocumentJsHandler
import app.json.JSObject

internal class PhotoDocumentCallback(
    actor: ActorContextElement? = null,
    var jsHandler: PhotoDocumentJsHandler? = null
) : ResultDialogCallback(actor) {

    companion object {
        private const val PARAMS = "kz.garroro.mobile.feature_public_services.api.PhotoDocumentJsHandlerImpl"
    }

    /**
     * The cast to PhotoResult throws for null or any other type, so only PhotoResult values may
     * reach this override.
     */
    override fun onComplete(fragment: BaseFragment, result: Any?) {
        onComplete(fragment as BaseFragment?, result as PhotoResult)
    }

    fun onComplete(fragment: BaseFragment?, result: PhotoResult) {
        when (result) {
            is SourcedRecord -> jsHandler?.succeedWithResult(
                JSObject(null as String?).apply {
                    putNonBlankString("status", "SUCCESS")
                    putInt(result.index, "xhrStatus")
                    // A null leftRef is replaced by an empty JSObject, so "body" is always
                    // written, while faceData is passed through as it is.
                    putJSObject(result.leftRef ?: JSObject(null as String?), "body")
                    putNonBlankString("source", result.source.name)
                    putJSObject(result.rightRef, "faceData")
                }
            )

            is FailedResult -> jsHandler?.failWithResult(
                JSObject(null as String?).apply {
                    putNonBlankString("status", "FAILED")
                    putInt(result.xhrStatus, "xhrStatus")
                    // The body falls back to an empty JSObject when either the error or its state
                    // is null.
                    putJSObject(result.error?.state ?: JSObject(null as String?), "body")
                }
            )

            is CancelledResult -> jsHandler?.cancel()
        }
    }

    override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
        super.onRestoreInstanceState(actor, bundle)
        // Throws if the actor is not an ActivityTaskScheduler; super runs first so the base state
        // is restored before the handler is rebuilt.
        val scheduler = actor as ActivityTaskScheduler
        jsHandler = PhotoDocumentJsHandler(
            actor,
            (scheduler.fragment as? JsHost) ?: (scheduler.dialog as? JsHost),
            bundle.getParcelable(PARAMS) as JSData?
        )
    }

    override fun onSaveInstanceState(state: Bundle) {
        // Stores null when there is no handler, and restore then builds a handler with null
        // JSData.
        state.putParcelable(PARAMS, jsHandler?.jsData)
    }
}

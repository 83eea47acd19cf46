/*
 * Resumes a face check started from the web page once the camera permission question is settled.
 * Two callbacks are defined: one handles the runtime permission dialog result and the other
 * handles a return from system settings. Each callback holds the actor, the JS return callback
 * name and the face check data. It saves the last two into a Bundle and restores them, together
 * with the actor passed in, after recreation; the delegate and analytics config come only from the
 * constructor. On a grant the callback marks the permission granted in analytics and starts the
 * face check through FaceCheckJsUtils. Otherwise it sends PERMISSION_DENIED to the same return
 * callback, with an error payload built from the face check data.
 */
package kz.garroro.mobile.face_check.process.js_handler

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import kz.garroro.mobile.common.hasCameraPermission
import bridge.JsHost as ShortcutFragment
import analyticsapi.AnalyticsConfig
import facecheck.FaceCheckJsUtils
import analytics.AnalyticsConfigImpl
import facecheckdata.FaceCheckDto
import actors.Actor
import actors.ActorCallback
import app.callback4.PermissionsCallback as ActorCallbackBase
import actors.ActorHost

class FaceCheckJsHandler {
    class CameraPermissionCallback(
        var actor: Actor? = null,
        private var faceCheckDto: FaceCheckDto? = null,
        private var returnCallback: String? = null,
        private val jsResultDelegate: ShortcutFragment?,
        private val analyticsConfig: AnalyticsConfig?
    ) : ActorCallbackBase() {

        companion object {
            /**
             * Save and restore must use the same key strings, or restored state comes back null.
             */
            private const val ARG_RETURN_CALLBACK = "kz.garroro.mobile.common_webview.jshandlers.js.handlers#ReturnCallback"
            private const val ARG_FACE_CHECK_DATA = "kz.garroro.mobile.common_webview.jshandlers.js.handlers#FaceCheckDto"
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            // The actor is taken from the restore call, because it is not written into the Bundle.
            this.actor = actor
            faceCheckDto = bundle.getParcelable(ARG_FACE_CHECK_DATA)
            returnCallback = bundle.getString(ARG_RETURN_CALLBACK)
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(ARG_FACE_CHECK_DATA, faceCheckDto)
            state.putString(ARG_RETURN_CALLBACK, returnCallback)
        }

        override fun onComplete(requestCode: Int, grantResults: IntArray) {
            // 19 is the request code of the camera permission request
            if (requestCode == 19 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (analyticsConfig as AnalyticsConfigImpl?)?.setPermissionGranted(true)

                FaceCheckJsUtils.startFaceCheck(
                    actor,
                    returnCallback,
                    faceCheckDto,
                    jsResultDelegate
                )
            } else {
                // This denial branch does not record a denied permission in analytics, unlike the
                // settings callback.
                FaceCheckJsUtils.sendError(
                    "PERMISSION_DENIED",
                    returnCallback,
                    jsResultDelegate,
                    FaceCheckJsUtils.errorPayload(faceCheckDto?.payload)
                )
            }
        }
    }

    class SystemSettingsCallback(
        var actor: Actor? = null,
        var returnCallback: String? = null,
        var faceCheckDto: FaceCheckDto? = null,
        val jsResultDelegate: ShortcutFragment? = null,
        private val analyticsConfig: AnalyticsConfig? = null
    ) : ActorCallback() {

        companion object {
            private const val FACE_CHECK_DATA = "kz.garroro.mobile.common_webview.jshandlers.SystemSettingsCallback#FaceCheckDto"
            private const val RETURN_CALLBACK = "kz.garroro.mobile.common_webview.jshandlers.SystemSettingsCallback#ReturnCallback"
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            returnCallback = bundle.getString(RETURN_CALLBACK)
            faceCheckDto = bundle.getParcelable(FACE_CHECK_DATA)
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putString(RETURN_CALLBACK, returnCallback)
            state.putParcelable(FACE_CHECK_DATA, faceCheckDto)
        }

        /**
         * The result code and intent are ignored; the permission is re-checked through hasCameraPermission on
         * the host context, since returning from settings says nothing about whether it was
         * granted.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            // If the actor is null or its context is unavailable, neither branch runs and the JS
            // side gets no reply.
            actor?.let {
                val host = (it as ActorHost)
                host.getContextOrNull()?.let { context ->
                    if (hasCameraPermission(context)) {
                        (analyticsConfig as AnalyticsConfigImpl?)?.setPermissionGranted(true)
                        FaceCheckJsUtils.startFaceCheck(
                            actor,
                            returnCallback,
                            faceCheckDto,
                            jsResultDelegate
                        )
                    } else {
                        (analyticsConfig as AnalyticsConfigImpl?)?.setPermissionGranted(false)
                        FaceCheckJsUtils.sendError(
                            "PERMISSION_DENIED",
                            returnCallback,
                            jsResultDelegate,
                            FaceCheckJsUtils.errorPayload(faceCheckDto?.payload)
                        )
                    }
                }
            }
        }
    }
}

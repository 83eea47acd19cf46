package e10

/*
 * Results of the microphone permission request (common_webview AbstractMicrophonePermissionRequest),
 * sent to the flow target under the request's platform key and answered to the JS side by
 * MicrophonePermissionRequest.onComplete.
 */

/** RECORD_AUDIO is granted (already, or on the system prompt). */
object PermissionGranted

/** The system prompt was declined while a rationale can still be shown. */
object PermissionDenied

/** The user came back from the app's system settings; the permission is not rechecked. */
object ReturnedFromSettings

package e10

/*
 * Results of the microphone permission request (common_webview AbstractMicrophonePermissionRequest),
 * sent to the flow target under the request's platform key and answered to the JS side by
 * MicrophonePermissionRequest.onComplete.
 */

/**
 * The three results as one type, so a request can match them exhaustively (app.webview.jshandlers
 * MicrophonePermissionHandler.onResult).
 */
sealed interface MicrophonePermissionResult

/** RECORD_AUDIO is granted (already, or on the system prompt). */
object PermissionGranted : MicrophonePermissionResult

/** The system prompt was declined while a rationale can still be shown. */
object PermissionDenied : MicrophonePermissionResult

/** The user came back from the app's system settings; the permission is not rechecked. */
object ReturnedFromSettings : MicrophonePermissionResult

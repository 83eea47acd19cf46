package camera2

import android.content.Context
import androidx.camera.video.OutputOptions as OutputConfig
import androidx.camera.video.Recorder as VideoRecorder
import androidx.core.content.PermissionChecker
import androidx.camera.core.impl.utils.ContextUtil
import app.sql.CoroutineSuspendedMarker

/**
 * CameraX video's pending recording that R8 merged into CaptureCallback (the recorder, its output
 * options and enableAudio), split out as it stood there. No file builds it; it stands on copies of
 * CameraX internals that are not built, so it stays listed.
 */
class PendingRecording {

    /**
     * Each constructor stores different types in these fields, so methods cast them back. Calling
     * a method meant for another constructor's role fails the cast.
     */
    @JvmField
    val source: Any?

    @JvmField
    var state: Any? = null

    @JvmField
    var delegate: Any? = null

    @JvmField
    var callback: Any? = null

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var extra: Any? = null

    /**
     * Sets up the enableAudio role. enabled starts false and becomes true only when enableAudio
     * succeeds.
     */
    constructor(context: Context, recorder: VideoRecorder, outputConfig: OutputConfig) {
        enabled = false
        source = ContextUtil.getApplicationContext(context)
        state = recorder
        delegate = outputConfig
    }

    fun enableAudio() {
        // The permission check runs first. A result of -1 throws SecurityException before the
        // recorder is inspected.
        if (PermissionChecker.checkSelfPermission(source as Context, "android.permission.RECORD_AUDIO") == -1) {
            throw SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.")
        }
        // The recorder's audio source must be non-zero; enabled is set only after both checks
        // pass.
        CoroutineSuspendedMarker.checkState(
            "The Recorder this recording is associated to doesn't support audio.",
            (VideoRecorder.currentValue((state as VideoRecorder).mediaSpec) as RecordingSpec).audioSpec.source != 0
        )
        enabled = true
    }
}

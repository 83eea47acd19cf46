package app.bootstrap2

import android.hardware.camera2.CaptureResult
import app.timeline.CaptureTags
import app.timeline.ChatMuteContinuation
import app.timeline.ExposureState
import androidx.camera.core.impl.CameraCaptureMetaData.AfState as FocusState
import app.timeline.PasswordInputState

/**
 * CameraX's empty capture result (no tags, timestamp -1, every state unknown, no CaptureResult) that R8
 * merged into AppBootstrap, split out as it stood there. No project file reads AppBootstrap as a capture
 * result or calls these members (its callers use it as the AppsFlyer conversion listener, the page
 * companions and the analytics helper), so it stays listed.
 */
class EmptyCameraCaptureResult constructor() :
    ChatMuteContinuation {

        override fun getTags(): CaptureTags {
            return CaptureTags.EMPTY
        }

        override fun getTimestamp(): Long {
            return -1L
        }

        override fun getPasswordInputState(): PasswordInputState {
            return PasswordInputState.UNKNOWN
        }

        override fun getModeValue(): Int {
            return 1
        }

        override fun getFocusState(): FocusState {
            return FocusState.UNKNOWN
        }

        override fun getCaptureResult(): CaptureResult? {
            return null
        }

        override fun getExposureState(): ExposureState {
            return ExposureState.UNKNOWN
        }
}

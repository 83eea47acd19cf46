package app.coroutine3

import app.filter.DisplaySettings
import delegate.FaceCheckDelegate

/**
 * The face-check camera widget as the face-check screen drives it; the older camera widget and the
 * CameraX widget implement it.
 */
interface FaceCheckView {

    /** Takes the loaded scenario (steps, the permission steps, voice-over) and the delegate told of step results. */
    fun setup(
        config: DisplaySettings,
        steps: List<*>,
        hardSteps: List<*>,
        voiceOverEnabled: Boolean,
        delegate: FaceCheckDelegate
    )

    /** Stops the camera and the pending timeout while the screen is paused. */
    fun onPause()

    /** Starts the scenario from its first step with the camera open. */
    fun retry()

    /** Opens the camera again and goes on with the current step. */
    fun resumeCheck()

    /** Restarts the step timer when the screen is resumed. */
    fun onResume()

    /** Releases the camera, jobs and the voice-over player. */
    fun onDestroy()
}

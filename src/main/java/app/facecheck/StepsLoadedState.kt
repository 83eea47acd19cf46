/*
 * Loaded step configuration that StateCollector hands to the setup of the camera widget.
 */
package app.faceCheck

import app.filter.DisplaySettings

internal class StepsLoadedState(
	val config: DisplaySettings,
	val steps: List<*>,
	val hardSteps: List<*>,
	val isEnabled: Boolean,
) : FaceCheckError()

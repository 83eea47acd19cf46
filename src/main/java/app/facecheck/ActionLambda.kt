/*
 * Callback for a StepActionConfirm alert: branch 0 reports the timeout and closes the face check,
 * and any other branch reports a retry and re-triggers stateLiveData.
 */
package app.faceCheck

import app.facecheck.event.ClosedProcess
import app.facecheck.event.StepTimeoutAlertClose
import app.facecheck.event.StepTimeoutAlertRetry

internal class ActionLambda(private val branch: Int, private val f: FaceCheckFragment, private val step: StepActionConfirm) :

	() -> Unit {


	override fun invoke() { when (branch) {


		0 -> f.vm.apply {


			sendEvent(StepTimeoutAlertClose(step.stepId, step.actionStatus, currentIndex))


			postResult(ClosedProcess) }


		else -> f.vm.run {


			// The index is incremented before the event is built, so the retry event carries the
			// new index, while the close event carries the unchanged one.
			sendEvent(StepTimeoutAlertRetry(step.stepId, step.actionStatus, ++currentIndex))


			stateLiveData.value = Unit } } }
}

/*
 * Routes the face-check fragment's flows by branch: 0 handles FaceCheckError results, 1 toggles
 * the loading dialog, and any other branch wraps each FaceCheckEvent and the fragment's
 * ContactInfo arguments in a ScreenResult that is sent as a fragment result. Each branch casts its
 * value unchecked, so a value of the wrong type throws ClassCastException.
 */
package app.faceCheck

import actions.model.AsyncError
import app.facecheck.event.ErrorProcess
import app.facecheck.event.FailedProcess
import app.facecheck.event.FaceCheckEvent
import app.log.logDebug
import app.log.logInfo
import app.result3.EmptyResult
import app.result3.FlagResult
import app.result3.StepError
import app.ui.dialogs.LoadingDialog
import app.lambda.BooleanLambda
import app.timer.ProviderFactory
import app.image3.BundleUtils
import app.core2.FaceCheckController
import kotlinx.coroutines.flow.FlowCollector
import transfers.typ.ActorAction
import transfer.navigation.ContactInfo
import transfer.navigation.ScreenResult
import com.google.firebase.messaging.p_2
import app.ui.dialog.ViewUtils

internal class StateCollector(private val branch: Int, private val f: FaceCheckFragment) : FlowCollector<Any?> {

	override suspend fun emit(value: Any?) { when (branch) {

		//<editor-fold desc="Action Result">

		0 -> when (val value = value as FaceCheckError) {

			// The same code is reported through onDelegateData before the fragment finishes with
			// it.
			FaceCheckErrorKind.CameraUnavailable -> {

				f.vm.onDelegateData(
					StepError(
						errorCode = "CAMERA_UNAVAILABLE"
					)
				)

				f.finishWithResult(
					result = FailedProcess(
						error = AsyncError(
							code = "CAMERA_UNAVAILABLE"
						)
					)
				)
			}



			// The title is null when the fragment has no context, such as after it is detached.
			FaceCheckErrorKind.VerificationIdError -> f.finishWithResult(
				result = FailedProcess(
					error = AsyncError(
						code = "VERIFICATION_ID_ERROR",
						title = f.context?.getString(R.string.traccia_verification_failed_retry)
					)
				)
			)



			//<editor-fold desc="Steps loaded">


			is ProcessFailureState -> f.finishWithResult(
				result = FailedProcess(error = value.error)
			)

			is StepsLoadedState -> {

				// binding is null when there is no view, and then the title and toolbar updates
				// are skipped.
				f.binding?.titleView?.also {


					it.text = f.getString(R.string.traccia_face_match)

					it.setTextAppearance(R.style.FEBodyInverseTextView) }


				f.binding?.toolbar?.also {


					it.setNavigationIcon(R.drawable.ic_nav_back_inverse)


					it.setNavigationOnClickListener { f.onBackPressed() } }


				// The camera widget is set up before the permission check, so the retry below acts
				// on a configured widget.
				f.cameraWidgetLifecycle?.setup(value.config, value.steps, value.hardSteps, value.isEnabled, f)


				val hasPermission = f.hasCameraPermission()

				// The permission result is reported first, and EmptyResult and a camera retry
				// follow only when permission is held.
				f.vm.onDelegateData(FlagResult(hasPermission))

				if (f.hasCameraPermission()) {

					f.vm.onDelegateData(EmptyResult.INSTANCE)

					f.cameraWidgetLifecycle?.retry() }


				f.vm.onDelegateDismissJobWarning() }

			//</editor-fold>



			is ProcessResultState -> f.finishWithResult(value.result)



			is StepActionConfirm -> {


				// ActionLambda 0 closes the process and ActionLambda 1 retries the step, both with
				// the stepId and actionStatus of this state.
				val ph = p_2(

					f.getString(R.string.traccia_watchout),

					f.getString(R.string.traccia_step_timeout),

					ActionLambda(0, f, value),

					f.getString(R.string.traccia_not_now),

					ActionLambda(1, f, value))


				// requireContext throws if the fragment is no longer attached when the state
				// arrives.
				FaceCheckController.showAlertPopup(f.requireContext(), ph) }



			is StepActionUpdate -> {

				val ph = p_2(

					f.getString(R.string.traccia_watchout),

					f.getString(R.string.traccia_bad_signal),

					ActorAction(18, f, value),

					null,

					ProviderFactory(28))


				FaceCheckController.showAlertPopup(f.requireContext(), ph) }



			is ProcessErrorState -> {


				f.finishWithResult(ErrorProcess( value.result)) } }
		//</editor-fold>



		//<editor-fold desc="Loading">

		1 -> {


			//<editor-fold desc="Is loading">


			val isLoading = value as Boolean


			// Any existing dialog is dismissed and dropped first, so at most one is held, and a
			// false value leaves none.
			f.loadingDialog?.dismiss()


			logInfo("FACE_CHECK", BooleanLambda(isLoading, 9))


			f.loadingDialog = null


			if (isLoading) {

				f.loadingDialog = LoadingDialog(f.requireContext())


				logDebug("FACE_CHECK", ProviderFactory(29)) }
			//</editor-fold>
		}
		//</editor-fold>



		//<editor-fold desc="Event">

		else -> ViewUtils.sendFragmentResult(


			bundle = BundleUtils.bundleOf("FaceCheckFragment#faceCheckResult" to ScreenResult(


				result = value as FaceCheckEvent,

				extra = f.argsLazy.value as ContactInfo,

				tag = null

			)),



			fragment = f,

			key = "FaceCheckFragment#faceCheckFragmentResult"

		)}

		//</editor-fold>


	}

}

/*
 * Shows the face-check introduction screen and decides whether face recognition can start or
 * camera access must be obtained first. Pressing the start button fires the Start result when the
 * camera permission is already held. Otherwise the request goes one of two ways: the system
 * permission dialog answered through CameraPermissionCallback, or a custom popup that opens the
 * app's settings page, with the return handled by SystemSettingsCallback. Both callbacks reach the
 * fragment through actor.asFragment(). On a grant they only set shouldCheckPermission, and
 * onResume then fires PermissionGranted. Analytics events are logged for the introduction, each
 * request and each response.
 */
package kz.garroro.mobile.modules.common.facecheck.views

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.PermissionResultCallback
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.databinding.FaceCheckStartingPageFragmentBinding
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckIntroductionEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.AlertType
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.CameraAccessAction
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.Response
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.model.CameraAccess
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckStartingPageResult
import kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageAct
import kz.garroro.mobile.modules.common.facecheck.views.model.FaceCheckStartingPageObj
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.view.widgets.AlertPopup

class FaceCheckStartingPageFragment: ResultFragment<FaceCheckStartingPageResult>() {

    companion object {

        /**
         * Keys shared by create, which writes the arguments bundle, and onCreateView, which reads
         * PRODUCT and APP_BAR_TITLE back.
         */
        private const val FACE_CHECK_VERIFICATION_ID = "kz.garroro.mobile.FaceCheckStartingPageFragment#faceCheckVerificationId"
        private const val PRODUCT = "kz.garroro.mobile.FaceCheckStartingPageFragment#product"
        private const val APP_BAR_TITLE = "kz.garroro.mobile.FaceCheckStartingPageFragment#appBarTitle"

        /**
         * Null arguments are stored as they are, so getString later returns null and the title
         * falls back to the default string resource.
         */
        fun create(verificationId: String?, product: String?, appBarTitle: String?): FaceCheckStartingPageFragment {
            return FaceCheckStartingPageFragment().apply {
                arguments = Bundle().apply {
                    putString(FACE_CHECK_VERIFICATION_ID, verificationId)
                    putString(PRODUCT, product)
                    putString(APP_BAR_TITLE, appBarTitle)
                }
            }
        }
    }

    private var binding: FaceCheckStartingPageFragmentBinding? = null
    private var product: String? = null
    /**
     * Set to true only by setResultToCheckPermission. Nothing shown resets it, so every later
     * onResume with the camera permission held schedules PermissionGranted.
     */
    private var shouldCheckPermission: Boolean = false
    override var title: String? = null

    /**
     * The delegate may yield null, which is why onBackPressedOverride uses a safe call.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        product = arguments?.getString(PRODUCT)
        title = arguments?.getString(APP_BAR_TITLE)
                ?: getString(R.string.face_check_starting_page_app_bar_title)

        // The introduction event records whether camera access was held when the view was created.
        FaceCheckAnalyticsLogger.log(FaceCheckIntroductionEvent(product, if (hasPermission()) CameraAccess.ENABLED else CameraAccess.DISABLED))

        binding = FaceCheckStartingPageFragmentBinding.inflate(inflater, container, false).apply {
            // cameraAccessPermitted is computed once here and is not recomputed when the
            // permission changes later.
            obj =  FaceCheckStartingPageObj(
                    title = this@FaceCheckStartingPageFragment.getString(R.string.face_check_starting_page_title),
                    titleDesc = getString(R.string.face_check_starting_page_title_desc),
                    cameraAccessPermitted = hasPermission(),
                    stepZero = getString(R.string.face_check_starting_page_permission),
                    stepOne = getString(R.string.face_check_starting_page_step_one),
                    stepTwo = getString(R.string.face_check_starting_page_step_two),
                    buttonText = getString(R.string.face_check_starting_page_button_start_text))
            // Without the permission, a request is made only when baseActivity exists and reports
            // Google Play services as available; otherwise the click does nothing.
            this.act = object: FaceCheckStartingPageAct {
                override fun startFaceCheckRecognition() {
                    if (hasPermission()) {
                        actor.schedule {
                            fireFragmentResult(FaceCheckStartingPageResult.Start)
                        }
                    } else {
                        baseActivity?.let {
                            if (it.isGooglePlayServicesAvailable()) {
                                requestPermission()
                            }
                        }
                    }
                }
            }
        }

        return binding?.root
    }

    // A permission granted through the callbacks is reported once the fragment is resumed
    override fun onResume() {
        // The callbacks only set the flag because the result is fired from here, once the fragment
        // is resumed, after the permission state has been checked again.
        super.onResume()

        if (shouldCheckPermission) {
            baseActivity?.also {
                if (it.hasPermission(android.Manifest.permission.CAMERA)) {
                    actor.schedule {
                        fireFragmentResult(FaceCheckStartingPageResult.PermissionGranted)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The binding is cleared so the fragment does not keep the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    /**
     * Reports Canceled to the entrance flow and always consumes the back press, even when flow is
     * null.
     */
    override fun onBackPressedOverride(): Boolean = run {
        flow?.onPassRecoveryPersonalCheck(PersonalInfoCheckResult.Canceled)
        true
    }

    /**
     * Returns false while the fragment has no context, for example before attach or after detach.
     */
    private fun hasPermission(): Boolean =
            context?.let {
                ContextCompat.checkSelfPermission(it, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            } ?: false

    private fun requestPermission() {
        // A null baseActivity, or any status not listed here, lands in the empty else branch and
        // nothing is requested.
        when (baseActivity?.permissionStatus(android.Manifest.permission.CAMERA)) {
            PermissionStatus.PermissionGranted -> actor.schedule { fireFragmentResult(FaceCheckStartingPageResult.PermissionGranted) }
            PermissionStatus.SystemPermissionRequired -> {
                FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                        CameraAccessAction.REQUEST, AlertType.ALERT, product))
                // Request code 19 must match the check in CameraPermissionCallback.onComplete,
                // which treats any other code as a denial.
                requestPermissionsResult(
                    arrayOf(android.Manifest.permission.CAMERA),
                    19,
                    CameraPermissionCallback(actor)
                )
            }
            PermissionStatus.CustomPermissionRequired -> {
                FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                        CameraAccessAction.REQUEST, AlertType.ALERT_CUSTOM, product))
                // The cancel button only logs the CANCEL response. The second button logs SETTINGS
                // and opens the app's system settings page.
                AlertPopup(title = getString(R.string.face_check_starting_page_custom_permission_title), description = getString(R.string.face_check_starting_page_custom_permission_desc))
                        .addButton(getString(R.string.cancel)) {
                            FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                                    CameraAccessAction.RESPONSE, AlertType.ALERT_CUSTOM, product, Response.CANCEL))
                        }
                        .addButton(getString(R.string.face_check_starting_page_custom_permission_button_title)) { goToSettings() }.showAlert(actor)
            }
            else -> {}
        }
    }

    private fun goToSettings() {
        FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                CameraAccessAction.RESPONSE, AlertType.ALERT_CUSTOM, product, Response.SETTINGS))
        // The data URI has the form package:<packageName>, which selects this app's details
        // screen.
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + baseActivity?.packageName)
        )
        // SystemSettingsCallback ignores both this request code and the result code, and reads the
        // permission state directly when the user comes back.
        startActivityForResult(intent, 8, SystemSettingsCallback(actor))
    }

    private fun setResultToCheckPermission() {
        shouldCheckPermission = true
    }

    /**
     * The actor is not saved in the bundle. After recreation, onRestoreInstanceState receives it
     * again, so the callback can still reach the fragment.
     */
    internal class SystemSettingsCallback(var actor: Actor? = null): ActivityResultCallback() {
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Returns without logging if there is no actor or the actor is not this fragment type.
            val fragment = actor?.asFragment() as? FaceCheckStartingPageFragment ?: return
            if (fragment.hasPermission()) {
                Analytics.setCameraAccessEnabled(true)
                FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                        CameraAccessAction.RESPONSE, AlertType.ALERT_CUSTOM, fragment.product, Response.YES))
                // A grant does not fire a result here; it only sets the flag so that onResume
                // delivers PermissionGranted.
                fragment.setResultToCheckPermission()
            } else {
                // Returning from settings without the permission records camera access as disabled
                // and logs NO.
                Analytics.setCameraAccessEnabled(false)
                FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                        CameraAccessAction.RESPONSE, AlertType.ALERT_CUSTOM, fragment.product, Response.NO))
            }
        }
    }

    internal class CameraPermissionCallback(var actor: Actor? = null): PermissionResultCallback() {
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
        }

        override fun onComplete(requestCode: Int, grantResults: IntArray) {
            val fragment = actor?.asFragment() as? FaceCheckStartingPageFragment ?: return
            // Only CAMERA is requested, so index 0 holds its result. An empty grantResults array,
            // which Android delivers when the request is interrupted, counts as a denial.
            if (requestCode == 19 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Analytics.setCameraAccessEnabled(true)
                FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                        CameraAccessAction.RESPONSE, AlertType.ALERT, fragment.product, Response.YES))
                // As with the settings path, the result is deferred to onResume rather than fired
                // from inside the callback.
                fragment.setResultToCheckPermission()
            } else {
                Analytics.setCameraAccessEnabled(false)
                FaceCheckAnalyticsLogger.log(FaceCheckPermissionEvent(
                        CameraAccessAction.RESPONSE, AlertType.ALERT, fragment.product, Response.NO))
            }
        }
    }
}

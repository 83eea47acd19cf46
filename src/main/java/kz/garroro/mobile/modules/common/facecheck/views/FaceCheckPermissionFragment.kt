/*
 * Gates the face check on camera access and reports the outcome to its caller as a
 * PermissionGranted or Cancelled fragment result. On view creation it reads the product from
 * arguments, binds tap handlers to the layout, logs a request event, and asks for the permission
 * at once when Google Play Services is available. A tap either delivers the result, launches the
 * runtime permission request, or opens the app's settings screen, depending on the reported
 * permission status. The two callback classes only update analytics; the result itself is
 * delivered by onResume once the permission is held, or by cancel and back.
 */
package kz.garroro.mobile.modules.common.facecheck.views

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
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
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.databinding.FaceCheckPermissionFragmentBinding
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.AlertType
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckPermissionEvent.CameraAccessAction
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessCloseAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckPermissionResult
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckPermissionResult.Cancelled
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckPermissionResult.PermissionGranted
import kz.garroro.mobile.modules.common.facecheck.views.model.PermissionAct
import kz.garroro.mobile.view.hideKeyboard

class FaceCheckPermissionFragment : ResultFragment<FaceCheckPermissionResult>() {

    companion object {
        /**
         * Argument key for the product; create writes it and onCreateView reads it back, and the
         * value, possibly null, is attached to every analytics event here.
         */
        private const val PRODUCT =
            "kz.garroro.mobile.modules.common.facecheck.views.FaceCheckPermissionFragment#product"

        private const val ANDROID_PERMISSION_CAMERA = "android.permission.CAMERA"
        /**
         * Passed to the runtime request and checked again in CameraPermissionCallback, so a
         * completion with any other code counts as a denial.
         */
        private const val REQUEST_ANDROID_PERMISSION_CAMERA = 19
        /**
         * Request code for the settings screen; SystemSettingsCallback does not look at it.
         */
        private const val REQUEST_SYSTEM_SETTINGS = 8

        /**
         * Building the fragment through this factory puts the product in the arguments Bundle,
         * which Android keeps across fragment recreation, unlike a plain field.
         */
        fun create(product: String?): FaceCheckPermissionFragment {
            val fragment = FaceCheckPermissionFragment()

            fragment.arguments = Bundle().apply {
                putString(PRODUCT, product)
            }

            return fragment
        }
    }

    override val title: String
        get() = getString(R.string.face_check_fragment_title)

    private lateinit var binding: FaceCheckPermissionFragmentBinding

    /**
     * Reassigned from arguments on every onCreateView; the callbacks read it through the fragment
     * they recover from the actor.
     */
    internal var product: String? = null
        private set


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        product = arguments?.getString(PRODUCT)

        binding = FaceCheckPermissionFragmentBinding.inflate(inflater, container, false)
        // Unlike the private requestPermission, this tap handler opens the settings screen in the
        // CustomPermissionRequired case, so the settings screen is reached only through a user
        // tap.
        binding.act = object : PermissionAct{
            override fun requestPermission() {
                this@FaceCheckPermissionFragment.baseActivity?.let {
                    when(it.permissionStatus(ANDROID_PERMISSION_CAMERA)) {
                        PermissionStatus.PermissionGranted -> {
                            // Delivery goes through actor.schedule rather than firing inline,
                            // matching onResume and the private requestPermission.
                            actor.schedule {
                                fireFragmentResult(PermissionGranted)
                            }
                        }

                        PermissionStatus.SystemPermissionRequired -> {
                            requestPermissionsResult(
                                arrayOf(ANDROID_PERMISSION_CAMERA),
                                REQUEST_ANDROID_PERMISSION_CAMERA,
                                CameraPermissionCallback(actor)
                            )
                        }

                        PermissionStatus.CustomPermissionRequired -> {
                            this@FaceCheckPermissionFragment.goToSettings()
                        }
                    }
                }
            }

            // Logs the CANCEL response and the process close before firing Cancelled, so both
            // events are recorded before the caller handles the result.
            override fun cancel() {
                FaceCheckAnalyticsLogger.log(
                    FaceCheckPermissionEvent(
                        CameraAccessAction.RESPONSE,
                        AlertType.ALERT_CUSTOM,
                        product,
                        FaceCheckPermissionEvent.Response.CANCEL,
                    ))
                FaceCheckProcessCloseAnalyticsLogger.log()
                fireFragmentResult(Cancelled)
            }
        }

        // Shown here and hidden again in onDestroyView, so the close control lasts exactly as long
        // as this view.
        baseActivity?.showCloseNavigation()

        // Without Play Services nothing is requested automatically and the screen waits for the
        // user's tap.
        baseActivity?.takeIf {
            it.isGooglePlayServicesAvailable()
        }?.let {
            requestPermission()
        }


        FaceCheckAnalyticsLogger.log(
            FaceCheckPermissionEvent(
                CameraAccessAction.REQUEST,
                AlertType.ALERT_CUSTOM,
                product
            )
        )
        // Reset to false on each view creation; only a grant seen by one of the callbacks sets it
        // back to true.
        Analytics.setCameraAccessEnabled(false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Clears any keyboard left open by the previous screen.
        view?.let { it.hideKeyboard() }

        // Fires PermissionGranted whenever the permission is already held on resume, which covers
        // coming back from the settings screen, since neither callback delivers a result itself.
        baseActivity?.takeIf {
            it.hasPermission(ANDROID_PERMISSION_CAMERA)
        }?.let {
            actor.schedule {
                fireFragmentResult(PermissionGranted)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        baseActivity?.hideCloseNavigation()
    }

    /**
     * Back is handled like cancel but without the CANCEL response event; returning true consumes
     * the press.
     */
    override fun onBackPressedOverride(): Boolean {
        FaceCheckProcessCloseAnalyticsLogger.log()
        fireFragmentResult(Cancelled)
        return true
    }

    /**
     * Startup variant of the tap handler: the CustomPermissionRequired case does nothing, so the
     * settings screen is never opened without a tap.
     */
    private fun requestPermission() {
        this.baseActivity?.let {
            when(it.permissionStatus(ANDROID_PERMISSION_CAMERA)) {
                PermissionStatus.PermissionGranted -> {
                    actor.schedule {
                        fireFragmentResult(PermissionGranted)
                    }
                }

                PermissionStatus.SystemPermissionRequired -> {
                    requestPermissionsResult(
                        arrayOf(ANDROID_PERMISSION_CAMERA),
                        REQUEST_ANDROID_PERMISSION_CAMERA,
                        CameraPermissionCallback(actor)
                    )
                }

                PermissionStatus.CustomPermissionRequired -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Logs the SETTINGS response, then opens the system details screen for this app's package,
     * with SystemSettingsCallback registered for the return.
     */
    internal fun goToSettings() {
        FaceCheckAnalyticsLogger.log(
            FaceCheckPermissionEvent(
                CameraAccessAction.RESPONSE,
                AlertType.ALERT_CUSTOM,
                product,
                FaceCheckPermissionEvent.Response.SETTINGS,
            ))

        startActivityForResult(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + baseActivity?.packageName)
            ),
            REQUEST_SYSTEM_SETTINGS,
            SystemSettingsCallback(actor)
        )
    }

    /**
     * Holds the actor it reports through; after restoration the actor is supplied again, and
     * nothing is written on save.
     */
    class SystemSettingsCallback(var actor: Actor? = null) : ActivityResultCallback() {

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
        }

        /**
         * The settings screen returns no grant result, so the permission is checked directly and
         * resultCode and data are ignored; if the actor is gone or not this fragment, nothing is
         * logged.
         */
        override fun onComplete(resultCode: Int, data: Intent?) {
            val fragment = actor?.asFragment() as? FaceCheckPermissionFragment

            fragment?.let {
                if (ContextCompat.checkSelfPermission(it.requireContext(), ANDROID_PERMISSION_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Analytics.setCameraAccessEnabled(true)
                    FaceCheckAnalyticsLogger.log(
                        FaceCheckPermissionEvent(
                        CameraAccessAction.RESPONSE,
                        AlertType.ALERT_CUSTOM,
                        it.product,
                        FaceCheckPermissionEvent.Response.YES
                    ))
                } else {
                    Analytics.setCameraAccessEnabled(false)
                    FaceCheckAnalyticsLogger.log(
                        FaceCheckPermissionEvent(
                        CameraAccessAction.RESPONSE,
                        AlertType.ALERT_CUSTOM,
                        it.product,
                        FaceCheckPermissionEvent.Response.NO
                    ))
                }
            }
        }
    }

    /**
     * Handles the runtime dialog's outcome, keeping its actor the same way as
     * SystemSettingsCallback.
     */
    class CameraPermissionCallback(var actor: Actor? = null) : PermissionResultCallback() {

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
        }

        override fun onComplete(requestCode: Int, grantResults: IntArray) {
            val fragment = actor?.asFragment() as? FaceCheckPermissionFragment

            fragment?.let {
                // Only the first entry is read because one permission is requested. For example,
                // code 19 with results [PERMISSION_GRANTED] logs YES, while an empty array or a
                // different code logs NO.
                if (requestCode == REQUEST_ANDROID_PERMISSION_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Analytics.setCameraAccessEnabled(true)
                    FaceCheckAnalyticsLogger.log(
                        FaceCheckPermissionEvent(
                        CameraAccessAction.RESPONSE,
                        AlertType.ALERT,
                        it.product,
                        FaceCheckPermissionEvent.Response.YES
                    ))
                } else {
                    Analytics.setCameraAccessEnabled(false)
                    FaceCheckAnalyticsLogger.log(
                        FaceCheckPermissionEvent(
                        CameraAccessAction.RESPONSE,
                        AlertType.ALERT,
                        it.product,
                        FaceCheckPermissionEvent.Response.NO
                    ))
                }
            }
        }
    }

}

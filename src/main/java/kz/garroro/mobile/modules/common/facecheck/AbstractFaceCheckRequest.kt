/*
 * Runs a face check for one verification id and reports the outcome to the hosting activity
 * through onPlatformResult. run checks for a front camera and an id, fetches the scenario (config
 * plus steps) inside the activity's lockAsync block, then opens a starting page, a
 * camera-permission screen or the face check screen itself. The starting page and permission
 * callbacks both open the face check screen on a positive result, and FaceCheckFragmentCallback
 * carries the final result to the activity. The request and its callbacks write their fields into
 * a Bundle and rebuild callbacks on restore by reflection from a stored class name.
 */
package kz.garroro.mobile.modules.common.facecheck

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.facecheck.actions.GetScenarioFaceCheck
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessCloseAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessErrorAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckPermissionResult
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckStartingPageResult
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckStep
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.common.facecheck.views.FaceCheckPermissionFragment
import kz.garroro.mobile.modules.common.facecheck.views.FaceCheckStartingPageFragment
import kz.garroro.mobile.modules.common.facecheck.views.FaceCheckWhiteFragment
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.hideKeyboard

/**
 * Base request for a face check; run needs verificationId, and it fails at once when that is null.
 * When startingPageEnabled is set, the starting page always comes first. Because every constructor
 * parameter has a default, the nested callbacks also get a no-argument constructor, which the
 * reflective restore below relies on.
 */
abstract class AbstractFaceCheckRequest(
    actor: Actor? = null,
    var verificationId: String? = null,
    var product: String? = null,
    var jsFunctionName: String? = null,
    var startingPageAppBarTitle: String? = null,
    val startingPageEnabled: Boolean = false
) : PlatformRequest<FaceCheckResult>(actor) {

    /**
     * The last callback handed to a pushed or added screen is kept here so onSaveInstanceState can
     * write its state and class name, and restore can rebuild it.
     */
    private var fragmentResultCallback: FragmentResultCallback<in BaseFragment, in FaceCheckResult>? = null
    private var fragmentPermissionResultCallback
            : FragmentResultCallback<in BaseFragment, in FaceCheckPermissionResult>? = null
    private var fragmentStartingPageResultCallback
            : FragmentResultCallback<in BaseFragment, in FaceCheckStartingPageResult>? = null

    /**
     * Bundle keys for this request's own saved fields and for the class names of its callbacks.
     */
    companion object {
        private const val VERIFICATION_ID = "kz.garroro.mobile.modules.common.facecheck#FerficationId"

        private const val FUNCTION_NAME = "kz.garroro.mobile.modules.common.facecheck#FunctionName"

        private const val PRODUCT = "kz.garroro.mobile.modules.common.facecheck#product"

        private const val FRAGMENT_FACE_CHECK_RESULT_CALLBACK = "kz.garroro.mobile.modules.common.facecheck#fragmentResultCallback"

        private const val FRAGMENT_PERMISSION_RESULT_CALLBACK = "kz.garroro.mobile.modules.common.facecheck#fragmentResultCallback"

        private const val STARTING_PAGE_APP_BAR_TITLE = "kz.garroro.mobile.modules.common.facecheck#appBarTitle"

        private const val STARTING_PAGE_TITLE = "kz.garroro.mobile.modules.common.facecheck#title"

        private const val STARTING_PAGE_DESCRIPTION = "kz.garroro.mobile.modules.common.facecheck#description"
    }

    /**
     * The three analytics loggers are given the product before any check, so even the
     * camera-unavailable path runs after they are set up. Without a front camera the error goes to
     * the actor's activity with the code CAMERA_UNAVAILABLE. If the actor is not a fragment,
     * nothing further happens and no result is reported.
     */
    override fun run() {
        FaceCheckProcessAnalyticsLogger.initialize(product)
        FaceCheckProcessCloseAnalyticsLogger.initialize(product)
        FaceCheckProcessErrorAnalyticsLogger.initialize(product)
        if (actor?.context.hasFrontCamera()) {
            actor?.asFragment()?.let { fragment ->
                val verificationId = verificationId
                if (verificationId == null) {
                    fragment.baseActivity?.onPlatformResult(
                        FaceCheckResult.Failed(
                            AsyncError(title = Res.string(R.string.error_default))
                        )
                    )
                    return
                }
                fragment.baseActivity?.lockAsync {
                    try {
                        // The suspendCoroutine block bridges the callback-style result into a
                        // suspension: a result that is already Success or Failure resumes at once,
                        // otherwise onComplete is registered on the Actor taken from the coroutine
                        // context. The !! means this block must run in a coroutine whose context
                        // holds an Actor. A Failure becomes an AsyncException, caught below.
                        val deferredResult = GetScenarioFaceCheck.call(verificationId = verificationId)
                        // Suspends until the scenario request has a result
                        val scenarioFaceCheckResult = suspendCoroutine<GetScenarioFaceCheck.Res> { cont ->
                            when (val asyncResult = deferredResult.result) {
                                is AsyncResult.Success -> cont.resume(asyncResult.data)
                                is AsyncResult.Failure -> cont.resumeWithException(AsyncException(asyncResult.error))
                                else -> deferredResult.onComplete(cont.context[Actor.Key]!!) { r ->
                                    when (r) {
                                        is AsyncResult.Success -> cont.resume(r.data)
                                        is AsyncResult.Failure -> cont.resumeWithException(AsyncException(r.error))
                                    }
                                }
                            }
                        }
                        // The order matters: the starting page wins even when camera permission is
                        // already granted, the permission screen appears only with the starting
                        // page off and permission missing, and otherwise the face check opens
                        // directly. For example, startingPageEnabled false with the camera granted
                        // goes straight to showFaceCheckFragment.
                        if (startingPageEnabled) {
                            showStartingPageFragment(fragment, scenarioFaceCheckResult.config, scenarioFaceCheckResult.steps)
                        } else if (!hasPermission()) {
                            showPermissionFragment(fragment, scenarioFaceCheckResult.config, scenarioFaceCheckResult.steps)
                        } else {
                            showFaceCheckFragment(fragment, scenarioFaceCheckResult.config, scenarioFaceCheckResult.steps, verificationId)
                        }
                    } catch (e: AsyncException) {
                        // A failed scenario fetch is reported as Failed carrying the server's
                        // AsyncError, so no screen is opened.
                        fragment.baseActivity?.onPlatformResult(FaceCheckResult.Failed(e.error))
                    }
                }
            }
        } else actor?.asActivity()?.onPlatformResult(
            FaceCheckResult.Failed(AsyncError(code = "CAMERA_UNAVAILABLE"))
        )
    }

    /**
     * The callback receives config and steps so it can open the face check screen itself once the
     * starting page returns Start or PermissionGranted. The keyboard is hidden before the
     * transition, and the push runs through actor.schedule rather than immediately.
     */
    fun showStartingPageFragment(fragment: BaseFragment, config: FaceCheckConfig, steps: List<FaceCheckStep>) {
        val callback = FaceCheckStartingPageCallback(
            fragment.actor, verificationId, config, steps, product
        )
        fragmentStartingPageResultCallback = callback
        fragmentStartingPageResultCallback?.let {
            fragment.view?.let { view -> view.hideKeyboard() }
            fragment.actor.schedule {
                fragment.pushFragmentForResult(
                    FaceCheckStartingPageFragment.create(
                        verificationId = verificationId,
                        product = product,
                        appBarTitle = startingPageAppBarTitle
                    ),
                    callback
                )
            }
        }
    }

    /**
     * Passes the scenario data to FaceCheckPermissionFragmentCallback, which opens the face check
     * screen only after the permission screen reports PermissionGranted.
     */
    fun showPermissionFragment(fragment: BaseFragment, config: FaceCheckConfig, steps: List<FaceCheckStep>) {
        val callback = FaceCheckPermissionFragmentCallback(
            fragment.actor, verificationId, config, steps, product
        )
        fragmentPermissionResultCallback = callback
        fragmentPermissionResultCallback?.let {
            fragment.view?.let { view -> view.hideKeyboard() }
            fragment.actor.schedule {
                fragment.addFragmentForResult(FaceCheckPermissionFragment.create(product), callback)
            }
        }
    }

    /**
     * Takes a non-null verificationId as a parameter, unlike the nullable property, so
     * FaceCheckWhiteFragment.create gets a checked value.
     */
    fun showFaceCheckFragment(
        fragment: BaseFragment,
        config: FaceCheckConfig,
        steps: List<FaceCheckStep>,
        verificationId: String
    ) {
        val callback = FaceCheckFragmentCallback(fragment.actor, product)
        fragmentResultCallback = callback
        fragmentResultCallback?.let {
            fragment.view?.let { view -> view.hideKeyboard() }
            val faceCheckFragment = FaceCheckWhiteFragment
                .create(verificationId, config, steps, product)

            fragment.actor.schedule { fragment.addFragmentForResult(faceCheckFragment, callback) }
        }
    }

    /**
     * Each callback that is set first writes its own fields into the same Bundle, then its class
     * name is stored so onRestoreInstanceState knows which class to instantiate.
     */
    override fun onSaveInstanceState(state: Bundle) {
        state.putString(VERIFICATION_ID, verificationId)
        state.putString(FUNCTION_NAME, jsFunctionName)
        state.putString(PRODUCT, product)
        state.putString(STARTING_PAGE_APP_BAR_TITLE, startingPageAppBarTitle)
        fragmentResultCallback?.let {
            it.onSaveInstanceState(state)
            val className = it::class.java.name
            state.putString(FRAGMENT_FACE_CHECK_RESULT_CALLBACK, className)
        }
        fragmentPermissionResultCallback?.let {
            it.onSaveInstanceState(state)
            val className = it.javaClass.name
            state.putString(FRAGMENT_PERMISSION_RESULT_CALLBACK, className)
        }
    }

    /**
     * Rebuilds callbacks with Class.forName and newInstance, which needs a public no-argument
     * constructor and throws if the class is missing. The as? cast only checks the erased class,
     * so a wrong class yields null and leaves the field unset; a matching one then reads its own
     * keys from the same Bundle.
     */
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        this.verificationId = state.getString(VERIFICATION_ID)
        this.jsFunctionName = state.getString(FUNCTION_NAME)
        this.product = state.getString(PRODUCT)
        this.startingPageAppBarTitle = state.getString(STARTING_PAGE_APP_BAR_TITLE)
        state.getString(FRAGMENT_FACE_CHECK_RESULT_CALLBACK)?.let {
            fragmentResultCallback = (Class.forName(it).newInstance()
                    as? FragmentResultCallback<BaseFragment, FaceCheckResult>)?.apply {
                onRestoreInstanceState(actor, state)
            }
        }
        state.getString(FRAGMENT_PERMISSION_RESULT_CALLBACK)?.let {
            fragmentPermissionResultCallback = (Class.forName(it).newInstance()
                    as? FragmentResultCallback<BaseFragment, FaceCheckPermissionResult>)?.apply {
                onRestoreInstanceState(actor, state)
            }
        }
    }

    /**
     * Checks CAMERA against the application context from App, not the actor's context, so it works
     * even while the fragment's view is gone.
     */
    fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(App.context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Final link in every path: passes the face check result unchanged to the actor's activity,
     * ignoring the fragment argument.
     */
    class FaceCheckFragmentCallback(
        actor: Actor? = null,
        val product: String? = null
    ) : FragmentResultCallback<BaseFragment, FaceCheckResult>(actor) {

        override fun onComplete(fragment: BaseFragment?, result: FaceCheckResult) {
            actor?.asActivity()?.onPlatformResult(result)
        }
    }

    /**
     * Sits behind the permission screen and holds everything the face check screen needs (id,
     * config, steps, product), so that after a grant it can open that screen without fetching the
     * scenario again.
     */
    class FaceCheckPermissionFragmentCallback(
        actor: Actor? = null,
        var verificationId: String? = null,
        var config: FaceCheckConfig? = null,
        var steps: List<FaceCheckStep> = listOf(),
        var product: String? = null
    ) : FragmentResultCallback<BaseFragment, FaceCheckPermissionResult>(actor) {

        /**
         * The callback created for the face check screen, kept so it is saved and restored with
         * this one.
         */
        private var faceCheckResultCallback
                : FragmentResultCallback<BaseFragment, FaceCheckResult>? = null

        /**
         * Keys for this callback's own fields; VERIFICATION_ID comes from the outer companion
         * object.
         */
        companion object {
            private const val CONFIG = "kz.garroro.mobile.modules.common.facerecognition." +
                    "FaceCheckFragment#config"

            private const val STEPS = "kz.garroro.mobile.modules.common.facerecognition." +
                    "FaceCheckFragment#steps"

            private const val PRODUCT = "kz.garroro.mobile.modules.common.facerecognition." +
                    "FaceCheckFragment#product"

            private const val FRAGMENT_FACE_CHECK_CALLBACK = "kz.garroro.mobile.modules.common.facecheck#fragmentFaceCheckCallback"
        }

        /**
         * A null fragment does nothing. On a grant, the face check screen opens only when both
         * config and verificationId are non-null; otherwise nothing is shown and no result is
         * sent. Cancelling reports PermissionDenied to the activity instead of Failed.
         */
        override fun onComplete(fragment: BaseFragment?, result: FaceCheckPermissionResult) {
            fragment?.let {fr ->
                when (result) {
                    is FaceCheckPermissionResult.PermissionGranted -> {
                        val config = config
                        val verificationId = verificationId
                        // The new callback is stored before the null check, so it is saved with
                        // this callback's state even when the screen is not opened.
                        faceCheckResultCallback = FaceCheckFragmentCallback(fr.actor, product)
                        faceCheckResultCallback?.let {
                            if (config != null && verificationId != null) {
                                val faceCheckFragment = FaceCheckWhiteFragment.create(
                                    verificationId, config, steps, product
                                )
                                fr.actor.schedule {
                                    fr.addFragmentForResult(faceCheckFragment, it)
                                }
                            }
                        }
                    }
                    is FaceCheckPermissionResult.Cancelled -> {
                        fr.baseActivity?.onPlatformResult(FaceCheckResult.PermissionDenied)
                    }
                }
            }
        }

        /**
         * steps is copied into an ArrayList because putParcelableArrayList accepts only that type;
         * config and steps go in as Parcelables.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelableArrayList(STEPS, ArrayList(steps))
            state.putParcelable(CONFIG, config)
            state.putString(VERIFICATION_ID, verificationId)
            state.putString(PRODUCT, product)
            faceCheckResultCallback?.let {
                it.onSaveInstanceState(state)
                state.putString(FRAGMENT_FACE_CHECK_CALLBACK, it.javaClass.name)
            }
        }

        /**
         * super runs first, then each field is read back; missing steps become an empty list, and
         * the nested face check callback is rebuilt reflectively the same way as in the outer
         * request.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            super.onRestoreInstanceState(actor, bundle)
            steps = bundle.getParcelableArrayList(STEPS) ?: listOf()
            verificationId = bundle.getString(VERIFICATION_ID)
            product = bundle.getString(PRODUCT)
            config = bundle.getParcelable(CONFIG)
            bundle.getString(FRAGMENT_FACE_CHECK_CALLBACK)?.let {
                faceCheckResultCallback = (Class.forName(it).newInstance()
                        as? FragmentResultCallback<BaseFragment, FaceCheckResult>)?.apply {
                    onRestoreInstanceState(actor, bundle)
                }
            }
        }
    }

    /**
     * Sits behind the starting page and, like the permission callback, holds the scenario data
     * needed to open the face check screen without another fetch, using its own Bundle keys.
     */
    class FaceCheckStartingPageCallback(
        actor: Actor? = null,
        var verificationId: String? = null,
        var config: FaceCheckConfig? = null,
        var steps: List<FaceCheckStep> = listOf(),
        var product: String? = null
    ) : FragmentResultCallback<BaseFragment, FaceCheckStartingPageResult>(actor) {

        private var faceCheckResultCallback
                : FragmentResultCallback<BaseFragment, FaceCheckResult>? = null

        companion object {
            private const val CONFIG = "kz.garroro.mobile.FaceCheckStartingPageFragment#config"

            private const val STEPS = "kz.garroro.mobile.FaceCheckStartingPageFragment#steps"

            private const val PRODUCT = "kz.garroro.mobile.FaceCheckStartingPageFragment#product"

            private const val FRAGMENT_FACE_CHECK_CALLBACK = "kz.garroro.mobile.FaceCheckStartingPageFragment#fragmentFaceCheckCallback"
        }

        /**
         * PermissionGranted is matched by type and Start by equality. Any other result, or a null
         * config or verificationId, leaves the flow without opening a screen or reporting a
         * result.
         */
        override fun onComplete(fragment: BaseFragment?, result: FaceCheckStartingPageResult) {
            fragment?.let { fr ->
                if (result is FaceCheckStartingPageResult.PermissionGranted
                        || result == FaceCheckStartingPageResult.Start) {
                    val config = config
                    val verificationId = verificationId
                    faceCheckResultCallback = FaceCheckFragmentCallback(fr.actor, product)
                    faceCheckResultCallback?.let {
                        if (config != null && verificationId != null) {
                            val faceCheckFragment = FaceCheckWhiteFragment.create(
                                verificationId, config, steps, product
                            )
                            fr.actor.schedule {
                                fr.addFragmentForResult(faceCheckFragment, it)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Same saving scheme as the permission callback, under this class's own key names.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelableArrayList(STEPS, ArrayList(steps))
            state.putParcelable(CONFIG, config)
            state.putString(VERIFICATION_ID, verificationId)
            state.putString(PRODUCT, product)
            faceCheckResultCallback?.let {
                it.onSaveInstanceState(state)
                state.putString(FRAGMENT_FACE_CHECK_CALLBACK, it::class.java.name)
            }
        }

        /**
         * Mirrors onSaveInstanceState: steps default to an empty list when absent, and the stored
         * class name, if any, is used to recreate and restore the face check callback.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            super.onRestoreInstanceState(actor, bundle)
            steps = bundle.getParcelableArrayList(STEPS) ?: listOf()
            verificationId = bundle.getString(VERIFICATION_ID)
            product = bundle.getString(PRODUCT)
            config = bundle.getParcelable(CONFIG)
            bundle.getString(FRAGMENT_FACE_CHECK_CALLBACK)?.let {
                faceCheckResultCallback = (Class.forName(it).newInstance()
                        as? FragmentResultCallback<BaseFragment, FaceCheckResult>)?.apply {
                    onRestoreInstanceState(actor, bundle)
                }
            }
        }
    }
}

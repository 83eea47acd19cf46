/*
 * Base fragment that forwards each lifecycle stage to an Actor created in onCreate, calling start
 * and resume after the superclass method and pause, stop and destroy before it. It keeps at most
 * one pending activity-result callback and one permissions callback. On save it lets each callback
 * write its own state and records the callback's class name; onCreate rebuilds each callback by
 * reflection and asks it to restore. Each callback is cleared after it fires once. Result
 * fragments and dialogs get their target and callback set here, are then pushed or added through
 * the optional flow's manager, and arguments travel as one Parcelable under a fixed key.
 */
package kz.garroro.mobile.core

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.view.hideKeyboard

/**
 * Use this as a base [Fragment] entity for all other implementations.
 * Endorses usage of an [Actor] to handle lifecycle and platform requests. Provides basic
 * functionality for backward compatibility with the older mobile experience.
 */
open class BaseFragment : Fragment() {

    /**
     * Bundle keys under which onSaveInstanceState stores the fully qualified class name of each
     * pending callback.
     */
    companion object {
        @Deprecated("For backward compatibility only")
        private const val PARAM_RESULT_CALLBACK = "kz.garroro.mobile.BaseFragment#ActivityResultCallback"
        @Deprecated("For backward compatibility only")
        private const val PARAM_PERMISSIONS_CALLBACK = "kz.garroro.mobile.BaseFragment#PermissionsCallback"
    }

    /**
     * When null, flow state is neither saved nor restored, and the push and add helpers set target
     * and callback but show nothing.
     */
    open val flow: Flow? = null

    /** The title the activity shows while this screen is on top; null shows the app name. */
    open val title: String? = null

    /**
     * Only one pending callback is held, so a second startActivityForResult before the first
     * result replaces the earlier callback.
     */
    private var activityCallback: ActivityResultCallback? = null

    private var permissionsCallback: PermissionResultCallback? = null

    val log: Log = Log(this)

    /**
     * Returns the [BaseFragment]'s [Actor].
     */
    lateinit var actor: Actor
        /**
         * Assigned only in onCreate, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The actor must exist before restoration below, because each restored callback receives
        // it in onRestoreInstanceState.
        actor = ActorImpl.create(this).also { it.create() }
        if (savedInstanceState != null) {
            // Any failure, such as a missing class, no public no-arg constructor or a wrong type,
            // is only logged and skips the rest of this block, so a failed activity callback also
            // leaves the permissions callback unrestored.
            try {
                @Suppress("UNCHECKED_CAST") val activityCallbackClassName =
                        savedInstanceState.getString(PARAM_RESULT_CALLBACK)
                if (activityCallbackClassName != null) {
                    activityCallback =
                            Class.forName(activityCallbackClassName).newInstance() as ActivityResultCallback
                    // Activity result callback class supports state restoration.
                    activityCallback?.onRestoreInstanceState(actor, savedInstanceState)
                }
                @Suppress("UNCHECKED_CAST") val permissionsCallbackClassName =
                        savedInstanceState.getString(PARAM_PERMISSIONS_CALLBACK)
                if (permissionsCallbackClassName != null) {
                    permissionsCallback =
                            Class.forName(permissionsCallbackClassName).newInstance() as PermissionResultCallback
                    // Permissions callback class supports state restoration.
                    permissionsCallback?.onRestoreInstanceState(actor, savedInstanceState)
                }
            } catch (e: Exception) {
                log.warn("Error retrieving callback from savedInstanceState with exception: " + e.message)
            }
        }
        // Called even on first creation, when the bundle is null.
        flow?.restoreState(savedInstanceState)
    }

    /**
     * Starts the actor as soon as the view is created, before onStart starts it again; returning
     * null leaves the layout to subclasses.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        (actor as ActorImpl).start()
        baseActivity?.verifyFlagSecure()
        return null
    }

    override fun onStart() {
        super.onStart()
        (actor as ActorImpl).start()
    }

    override fun onResume() {
        super.onResume()
        (actor as ActorImpl).resume()
    }

    override fun onPause() {
        (actor as ActorImpl).pause()
        super.onPause()
    }

    override fun onStop() {
        (actor as ActorImpl).stop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Hides the keyboard of whichever view in the host activity holds focus, before this view
        // goes away.
        baseActivity?.currentFocus?.let {
            it.hideKeyboard()
        }
        super.onDestroyView()
    }
    override fun onDestroy() {
        (actor as ActorImpl).destroy()
        super.onDestroy()
    }

    /**
     * The class name is what lets onCreate rebuild the callback, so every callback class needs a
     * public no-arg constructor.
     */
    override fun onSaveInstanceState(state: Bundle) {
        activityCallback?.let {
            it.onSaveInstanceState(state)
            state.putString(PARAM_RESULT_CALLBACK, it.javaClass.name)
        }
        permissionsCallback?.let {
            it.onSaveInstanceState(state)
            state.putString(PARAM_PERMISSIONS_CALLBACK, it.javaClass.name)
        }
        flow?.saveState(state)
        super.onSaveInstanceState(state)
    }

    /**
     * Receive the result from a previous call to [BaseFragment.startActivityForResult],
     * and propagate it forward to the stored callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any result reaching this fragment goes to the stored
        // callback.
        activityCallback?.onComplete(resultCode, data)
        // Clear callback after single use.
        activityCallback = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With no BaseActivity host, the callback is not called and stays stored; when it is
        // called, the trailing lambda is what clears it, so the callback decides when it is
        // released.
        baseActivity?.also { baseActivity ->
            permissionsCallback?.onRequestPermissionsResult(baseActivity, requestCode, permissions, grantResults)
            {
                // Clear callback after single use.
                permissionsCallback = null
            }
        }
    }

    /**
     * Defaults to true; subclasses return false to opt out.
     */
    open fun isPingRequired(): Boolean {
        return true
    }

    /**
     * The hosting [BaseActivity], if any.
     */
    val baseActivity: BaseActivity?
        get() = context as? BaseActivity

    /**
     * Return `true` if the fragment want to receive back press events.
     */
    open fun onBackPressedOverride(): Boolean {
        return false
    }

    /**
     * Start Activity and get result data in [callback].
     */
    @Deprecated("Use Flow")
    @Suppress("DEPRECATION")
    fun startActivityForResult(request: Intent, requestCode: Int, callback: ActivityResultCallback?) {
        // Stored before launching so the result finds it in onActivityResult.
        activityCallback = callback
        startActivityForResult(request, requestCode)
    }

    fun requestPermissionsResult(permissions: Array<String?>,
                                 requestCode: Int, callback: PermissionResultCallback?) {
        // The outcome arrives in onRequestPermissionsResult, which hands it to this callback.
        permissionsCallback = callback
        requestPermissions(permissions, requestCode)
    }

    /**
     * Hide the header view and the support action bar.
     */
    protected fun hideActionBarAndHeader() {
        baseActivity?.let {
            it.headerView?.isVisible = false
            it.supportActionBar?.hide()
        }

    }

    /**
     * Show the support action bar and the header view.
     */
    protected fun showActionBarAndHeader() {
        baseActivity?.let {
            it.supportActionBar?.show()
            it.headerView?.isVisible = true
        }
    }

    /**
     * The target is the parent fragment when this one is nested, otherwise this fragment itself.
     */
    fun pushDialogForResult(dialog: ResultDialog<Unit>) {
        dialog.setTargetFragment(parentFragment ?: this, 0)
        dialog.setCallback(this)
        flow?.flowManager?.execute {
            push(dialog)
        }
    }

    /**
     * The unchecked cast widens the callback to BaseFragment and Any, so matching FragmentType to
     * the real target rests on the caller.
     */
    fun <FragmentType: BaseFragment, ResultType : Any> pushFragmentForResult(fragment: ResultFragment<ResultType>,
                                                                       callback: FragmentResultCallback<in FragmentType, ResultType>) {
        fragment.setTargetFragment(parentFragment ?: this, 0)
        @Suppress("UNCHECKED_CAST")
        fragment.setCallback(this, callback as FragmentResultCallback<BaseFragment, Any>)
        flow?.flowManager?.execute {
            push(fragment)
        }
    }

    /**
     * Same wiring as pushFragmentForResult, but the flow manager is asked to add the fragment
     * rather than push it.
     */
    fun <FragmentType: BaseFragment, ResultType : Any> addFragmentForResult(fragment: ResultFragment<ResultType>,
                                                         callback: FragmentResultCallback<in FragmentType, ResultType>) {
        fragment.setTargetFragment(parentFragment ?: this, 0)
        @Suppress("UNCHECKED_CAST")
        fragment.setCallback(this, callback as FragmentResultCallback<BaseFragment, Any>)
        flow?.flowManager?.execute {
            add(fragment)
        }
    }

    /**
     * Same as pushFragmentForResult, for a dialog that returns a typed result.
     */
    fun <FragmentType: BaseFragment, ResultType : Any> pushDialogForResult(dialog: ResultDialog<ResultType>,
                                                                     callback: FragmentResultCallback<in FragmentType, ResultType>) {
        dialog.setTargetFragment(parentFragment ?: this, 0)
        @Suppress("UNCHECKED_CAST")
        dialog.setCallback(this, callback as FragmentResultCallback<BaseFragment, Any>)
        flow?.flowManager?.execute {
            push(dialog)
        }
    }

    fun <ResultType> runPlatformRequest(request: PlatformRequest<ResultType>) {
        // Passes this fragment's tag and its parent's tag so the activity can route the result
        // back; with no BaseActivity host nothing runs.
        baseActivity?.runPlatformRequest(request, BaseActivity.TargetFragment(tag, parentFragment?.tag))
    }

    fun withArgs(args: Parcelable): BaseFragment {
        // Reuses an existing arguments Bundle so other entries survive, and overwrites any earlier
        // value under "ARGS".
        with(arguments) {
            if (this == null){
                arguments = Bundle().apply { putParcelable("ARGS", args) }
            } else {
                putParcelable("ARGS", args)
            }
        }
        // Returns this fragment for chaining, for example SomeFragment().withArgs(params).
        return this@BaseFragment
    }

    fun <T: Parcelable> getArgs(): T {
        // Throws IllegalStateException when there are no arguments or no value under "ARGS"; T is
        // not checked against the stored type.
        return arguments?.getParcelable<T>("ARGS") ?: error("Arguments is null")
    }
}

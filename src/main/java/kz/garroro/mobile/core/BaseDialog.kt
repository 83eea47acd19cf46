/*
 * A dialog fragment base class that runs an Actor through the fragment lifecycle, passes
 * activity-result and permission results to one-shot callbacks, and leaves dismissal to the
 * hosting activity. onCreate builds the actor, and each later lifecycle method forwards start,
 * resume, pause, stop or destroy to it. Pending callbacks live in fields. Their class names go
 * into the saved state, and on recreation each is rebuilt by reflection and given the bundle to
 * restore itself. Cancelling works only after setCancelable(cancelCallback) installs a handler,
 * and arguments travel as one Parcelable under "ARGS".
 */
package kz.garroro.mobile.core

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import kz.garroro.mobile.common.Log

open class BaseDialog : AppCompatDialogFragment() {

    val log = Log(this)
    lateinit var actor: Actor
        private set

    private var activityCallback: ActivityResultCallback? = null
    private var permissionsCallback: PermissionResultCallback? = null
    private var cancelCallback: (() -> Unit)? = null


    // <editor-fold desc="Fragment's lifecycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The superclass method is called directly because this class's Boolean setCancelable
        // throws, so every dialog starts out non-cancelable.
        super.setCancelable(false)

        // The actor must exist before callbacks are restored below, because their
        // onRestoreInstanceState receives it.
        actor = ActorImpl.create(this).apply { create() }

        // Trying restore callbacks.
        if (savedInstanceState != null) {
            // Any failure, such as a missing class, no public no-arg constructor or a wrong type,
            // is only logged. A failure on the activity callback also skips restoring the
            // permissions callback.
            try {
                val activityCallbackName = savedInstanceState.getString(PARAM_RESULT_CALLBACK)
                if (activityCallbackName != null) {
                    (Class.forName(activityCallbackName).newInstance() as ActivityResultCallback).apply {
                        activityCallback = this
                        onRestoreInstanceState(actor, savedInstanceState)
                    }
                }
                val permissionsCallbackName = savedInstanceState.getString(PARAM_PERMISSIONS_CALLBACK)
                if (permissionsCallbackName != null) {
                    (Class.forName(permissionsCallbackName).newInstance() as PermissionResultCallback).apply {
                        permissionsCallback = this
                        onRestoreInstanceState(actor, savedInstanceState)
                    }
                }
            } catch (e: Exception) {
                log.warn("Error retrieving callback from savedInstanceState with exception: ${e.message}")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If there is no dialog or window yet, setDialogFlagSecure changes nothing.
        setDialogFlagSecure()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        (actor as ActorImpl).start()
    }

    override fun onResume() {
        super.onResume()
        (actor as ActorImpl).resume()
    }

    /**
     * On the way down the actor is notified before the superclass; on the way up (onStart,
     * onResume) it is notified after.
     */
    override fun onPause() {
        (actor as ActorImpl).pause()
        super.onPause()
    }

    override fun onStop() {
        (actor as ActorImpl).stop()
        super.onStop()
    }

    override fun onDestroy() {
        (actor as ActorImpl).destroy()
        super.onDestroy()
    }

    /**
     * Do not override!
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Only the callback's class name is stored here. The callback writes its own state into
        // the same bundle, and that state is read back in onCreate.
        super.onSaveInstanceState(outState)
        activityCallback?.let { callback ->
            callback.onSaveInstanceState(outState)
            outState.putString(PARAM_RESULT_CALLBACK, callback::class.java.name)
        }
        permissionsCallback?.let { callback ->
            callback.onSaveInstanceState(outState)
            outState.putString(PARAM_PERMISSIONS_CALLBACK, callback::class.java.name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback runs only once: it is cleared after delivery whatever the requestCode, and
        // it never receives the requestCode.
        activityCallback?.onComplete(resultCode, data)
        activityCallback = null
    }

    /**
     * Do not override!
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The callback gets requestCode and grantResults but not the permissions array, and it is
        // then dropped.
        permissionsCallback?.onComplete(requestCode, grantResults)
        permissionsCallback = null
    }
    // </editor-fold>


    fun startActivityForResult(request: Intent, requestCode: Int, callback: ActivityResultCallback?) {
        // Only one activity callback can be pending; a second call replaces the first even if its
        // request code differs.
        this.activityCallback = callback
        startActivityForResult(request, requestCode)
    }

    fun requestPermissionsResult(permissions: Array<String>, requestCode: Int, callback: PermissionResultCallback?) {
        this.permissionsCallback = callback
        requestPermissions(permissions, requestCode)
    }

    /**
     * Inserts [android.view.WindowManager.LayoutParams.FLAG_SECURE] param for handle TaskManager UI.<br>
     * Only applied when attached to a [BaseActivity]; if it set [BaseActivity.hasLastModuleFlagSecureDisabled]
     * to TRUE then this method will not be executed.
     */
    private fun setDialogFlagSecure() {
        // Without a BaseActivity host, no secure flag is applied.
        val activity = baseActivity ?: return
        if (activity.hasLastModuleFlagSecureDisabled()) return
        dialog?.window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Clear [android.view.WindowManager.LayoutParams.FLAG_SECURE] param for handle screenshots.
     */
    fun clearDialogFlagSecure() {
        dialog?.window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    @Deprecated(message = "Activity should pop dialog itself",
            replaceWith = ReplaceWith(expression = "BaseActivity.popLast()"))
    /**
     * Declared final so subclasses cannot bring back self-dismissal; any call throws.
     */
    final override fun dismiss() {
        throw NotImplementedError("An operation is not implemented: ${javaClass.simpleName}.dismiss(): Activity should pop dialog itself")
    }

    @Deprecated(message = "Activity should pop dialog itself",
            replaceWith = ReplaceWith(expression = "setCancelable(cancelCallback)"))
    override fun setCancelable(cancelable: Boolean) {
        throw NotImplementedError("An operation is not implemented: ${javaClass.simpleName}.setCancelable(): Activity should pop dialog itself")
    }

    override fun onCancel(dialog: DialogInterface) {
        // invoke() returns Unit when a callback is set, so null means none is installed, and the
        // cancel then throws.
        if (cancelCallback?.invoke() == null) {
            throw NotImplementedError("An operation is not implemented: ${javaClass.simpleName}.onCancel(): Activity should pop dialog itself")
        }
    }

    /**
     * Set callback for Dialog cancel event.
     */
    fun setCancelable(cancelCallback: () -> Unit) {
        this.cancelCallback = cancelCallback
        // Goes to the superclass, bypassing the throwing override, so cancel events become
        // possible only once a handler exists.
        super.setCancelable(true)
    }


    /**
     * Null whenever the context is not a BaseActivity, including when the dialog is detached.
     */
    val baseActivity: BaseActivity?
        get() = context as? BaseActivity

    /**
     * Forwards the request to the attached [BaseActivity], targeting this dialog.
     * @see BaseActivity.runPlatformRequest
     */
    fun <ResultType> runPlatformRequest(request: PlatformRequest<ResultType>) {
        // Does nothing when there is no BaseActivity host. The target is identified by this
        // dialog's tag and its parent fragment's tag, and either may be null.
        baseActivity?.runPlatformRequest(request, BaseActivity.TargetFragment(tag, parentFragment?.tag))
    }

    /**
     * Replaces the whole arguments bundle, dropping anything set on it before.
     */
    open fun withArgs(args: Parcelable): BaseDialog = apply {
        arguments = Bundle().also {
            it.putParcelable("ARGS", args)
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong T fails only where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Parcelable> getArgs(): T = (arguments?.getParcelable<Parcelable>("ARGS") ?: throw IllegalStateException("Arguments is null")) as T


    /**
     * The keys carry a class-name prefix, which keeps them apart from the keys the callbacks write
     * into the same bundle.
     */
    private companion object {
        @Deprecated("")
        const val PARAM_PERMISSIONS_CALLBACK = "kz.garroro.mobile.BaseDialog#PermissionsCallback"
        @Deprecated("")
        const val PARAM_RESULT_CALLBACK = "kz.garroro.mobile.BaseDialog#ActivityResultCallback"
    }
}

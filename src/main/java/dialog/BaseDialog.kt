/*
 * Dialog fragment base that ties each dialog to an ActivityTaskScheduler actor whose state follows
 * the lifecycle, from CREATED in onCreate through STARTED, PAUSED and STOPPED to DESTROYED.
 * Closing is kept away from the public DialogFragment calls: onCreate makes the dialog
 * non-cancelable, only setCancelCallback makes it cancelable again, and setDialogState closes it.
 * One-shot activity-result and permission callbacks are held until their result arrives. They are
 * saved by class name in onSaveInstanceState and rebuilt by reflection in onCreate. On each
 * resume, screenshot blocking follows the hosting BaseActivity's popupState.
 */
package dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.WindowManager
import androidx.annotation.CallSuper
import app.callback.ErrorLogger
import app.callback4.ActivityResultCallback
import app.callback4.PermissionsCallback
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorProvider
import app.dispatch3.ActorState
import app.flow.async.BaseActivity
import app.flow.base.BaseFlow
import app.parcel17.FullScreenModeConfig
import platform.AbstractRequest
import platform.FragmentTarget
import platform.PlatformRequestHandler
import app.ui.levels.PaymentType
import logging.wrapClassOf

open class BaseDialog : PaymentType(), ActorProvider, PlatformRequestHandler {
    /**
     * One-shot: onActivityResult hands it the result and then clears it. Across recreation only
     * its class name and its own saved state are kept.
     */
    internal var activityResultCallback: ActivityResultCallback? = null
    private var permissionsCallback: PermissionsCallback? = null
    private var systemBarConfig: FullScreenModeConfig? = null
    /**
     * setCancelCallback sets this and makes the dialog cancelable in the same step. While it is
     * null, onCancel throws.
     */
    internal var cancelCallback: (() -> Unit)? = null
    internal val logger: ErrorLogger = wrapClassOf(this)

    /** [logger] under the name the history bill's cancel (cancelPaymentItem) reports its failures to. */
    internal val bugHandler: ErrorLogger get() = logger
    /**
     * Assigned at the top of onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    final override lateinit var actor: ActivityTaskScheduler

    open val flow: BaseFlow?
        get() = null

    /**
     * Throws when setArgs was never called, or when no Parcelable sits under "ARGS". Nullable so that
     * a dialog may keep its own args, null until read (PaymentTicketDialog, PaymentMatrixCodeDialog).
     */
    open val args: Parcelable?
        get() = arguments?.getParcelable<Parcelable>("ARGS") ?: error("Arguments is null")

    /**
     * Replaces the whole arguments bundle, so any arguments set earlier are dropped. Fragment's
     * arguments setter throws once the fragment is added and its state saved, so call this before
     * showing the dialog.
     */
    fun setArgs(args: Parcelable) {
        val bundle = Bundle()
        bundle.putParcelable("ARGS", args)
        arguments = bundle
    }

    /** [setArgs], returning this dialog, as the older core.BaseDialog.withArgs (PaymentProcessFlow's detail info dialog). */
    fun withArgs(args: Parcelable): BaseDialog = apply { setArgs(args) }

    /**
     * The arguments set through [setArgs], read on first use as [T] (`val x by creationArgument<T>()`), as the older
     * core.BaseDialog.getArgs reads them.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Parcelable> creationArgument(): Lazy<T> = lazy { args as T }

    fun allowScreenshots() {
        // A missing BaseActivity or a null popupState counts as allowed; only enabled == true
        // keeps the flag. This method only ever clears FLAG_SECURE and never adds it.
        val allowScreenshots = baseActivity?.popupState?.enabled != true

        if (allowScreenshots) {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    fun setFragmentResult(requestKey: String, bundle: Bundle) {
        parentFragmentManager.setFragmentResult(requestKey, bundle)
    }

    /** The same, under the name ActionRunner's readings-dialog branch calls. */
    fun setResult(requestKey: String, bundle: Bundle) = setFragmentResult(requestKey, bundle)

    val baseActivity: BaseActivity?
        get() = context as? BaseActivity

    final override fun setCancelable(cancelable: Boolean) {
        TODO("${this::class.java.simpleName}.setCancelable(): Activity should pop dialog itself")
    }

    final override fun dismiss() {
        TODO("${this::class.java.simpleName}.dismiss(): Activity should pop dialog itself")
    }

    /**
     * DialogFragment's own dismissal, past [dismiss] above, which refuses it; the flags are those of
     * its dismissInternal(allowStateLoss, fromOnDismiss, immediate), and all false is
     * DialogFragment.dismiss() (ScreenshotDialog, created again without its anchor or content,
     * closes itself so). fromOnDismiss is DialogFragment's own and no caller sets it.
     */
    fun setDialogState(pendingDismiss: Boolean, callbackExecuted: Boolean, validationPassed: Boolean) {
        // pendingDismiss is checked first, so (true, _, true) dismisses allowing state loss rather
        // than immediately. callbackExecuted is not read.
        when {
            pendingDismiss -> super.dismissAllowingStateLoss()
            validationPassed -> super.dismissNow()
            else -> super.dismiss()
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback is cleared after one result, so a later result for this dialog reaches no
        // callback.
        activityResultCallback?.onComplete(resultCode, data)
        activityResultCallback = null
    }

    @CallSuper
    override fun onCancel(dialog: DialogInterface) {
        // onCreate turns cancelability off and setCancelCallback turns it on together with this
        // callback, so the throwing branch is reached only if something else made the dialog
        // cancelable.
        cancelCallback
            ?.invoke()
            ?: TODO("${this::class.java.simpleName}.onCancel(): Activity should pop dialog itself")
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        val context = requireContext()
        val handler = Looper.getMainLooper().let(::Handler)
        // Built before super.onCreate so the restore below finds it set. ResultDialog also reads
        // actor right after super.onCreate. Tasks are posted through a main-looper Handler.
        actor = ActivityTaskScheduler(context, handler, null, this)
        actor.state = ActorState.CREATED

        super.onCreate(savedInstanceState)

        // Goes through DialogFragment's own setter, because the override above throws. This turns
        // off back-press and outside-touch cancelling until setCancelCallback.
        super.setCancelable(false)

        // Callbacks are recreated from the class names stored in onSaveInstanceState
        savedInstanceState?.run {
            // Each step creates the class through its public no-argument constructor. Any
            // exception, such as an unknown class, no such constructor or a wrong type, is logged
            // as a warning and skips the steps after it. A failure in the first step therefore
            // leaves the permissions callback and systemBarConfig unrestored.
            try {
                "kz.garroro.mobile.BaseDialog#ActivityResultCallback".let {
                    getString(it).let {
                        it?.let { name -> Class.forName(name) }?.newInstance()?.let { callback ->
                            activityResultCallback = callback as ActivityResultCallback
                            // The rebuilt callback gets the new actor and the same bundle it wrote
                            // into in onSaveInstanceState.
                            activityResultCallback?.onRestoreInstanceState(actor, this)
                        }
                    }
                }

                "kz.garroro.mobile.BaseDialog#PermissionsCallback".let {
                    getString(it).let {
                        it?.let { name -> Class.forName(name) }?.newInstance()?.let { callback ->
                            permissionsCallback = callback as PermissionsCallback
                            permissionsCallback?.onRestoreInstanceState(actor, this)
                        }
                    }
                }

                "kz.garroro.mobile.BaseFragment#systemBarConfig".let {
                    getParcelable<FullScreenModeConfig>(it).let {
                        if (it != null) {
                            systemBarConfig = it
                        }
                    }
                }
            } catch (exception: Exception) {
                logger.logWarning(
                    message = "Error retrieving callback from savedInstanceState with exception: ${exception.message}"
                )
            }
        }

    }

    @CallSuper
    override fun onDestroy() {
        // Queued tasks are discarded before the state turns DESTROYED and before super.onDestroy
        // runs.
        actor.apply {
            tasks.clear()
            state = ActorState.DESTROYED
        }
        super.onDestroy()
    }

    @CallSuper
    override fun onPause() {
        // Pause and stop set the state before their super call, while start sets it after.
        actor.state = ActorState.PAUSED
        super.onPause()
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsCallback?.onComplete(requestCode, grantResults)
        permissionsCallback = null
    }

    @CallSuper
    override fun onResume() {
        super.onResume()

        // Null when there is no BaseActivity, and then the window flags are left as they were. For
        // example, false adds FLAG_SECURE and true clears it.
        val allowScreenshots = baseActivity?.let { baseActivity ->
            baseActivity.popupState.isScreenshotAllowed(flow?.miniAppName)
        }

        if (allowScreenshots == true) {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else if (allowScreenshots == false) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Runs last, after the window flags for this resume are settled.
        actor.resume()
    }

    @CallSuper
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)

        // Each callback writes its own state before its class name is stored, and onCreate reads
        // them back in the same order.
        activityResultCallback?.let {
            it.onSaveInstanceState(state)
            state.putString("kz.garroro.mobile.BaseDialog#ActivityResultCallback", it::class.java.name)
        }

        permissionsCallback?.let {
            it.onSaveInstanceState(state)
            state.putString("kz.garroro.mobile.BaseDialog#PermissionsCallback", it::class.java.name)
        }

        systemBarConfig?.let {
            state.putParcelable("kz.garroro.mobile.BaseFragment#systemBarConfig", it)
        }
    }

    override fun onStart() {
        super.onStart()
        actor.state = ActorState.STARTED
    }

    @CallSuper
    override fun onStop() {
        actor.state = ActorState.STOPPED
        super.onStop()
    }

    /**
     * Without a BaseActivity host the request is dropped. The fragment tag and parent tag name
     * this dialog as the request's target.
     */
    final override fun runPlatformRequest(request: AbstractRequest) {
        baseActivity?.dispatchPlatformRequest(
            request = request,
            target = FragmentTarget(
                fragmentTag = this.tag,
                parentTag = this.parentFragment?.tag
            )
        )
    }

    /**
     * From here on, onCancel runs this callback instead of throwing.
     */
    fun setCancelCallback(cancelCallback: () -> Unit) {
        this.cancelCallback = cancelCallback
        super.setCancelable(true)
    }

    companion object {
        /**
         * Sends a touch outside [fragment]'s dialog window to [onTouchOutside] instead of cancelling
         * the dialog (BarcodeScanFragment dismisses from there only while it is visible).
         */
        @JvmStatic
        fun sendCanceledOnTouchOutside(fragment: androidx.fragment.app.DialogFragment, onTouchOutside: () -> Unit) {
            // Returns without effect while the dialog or its window does not exist yet, so call it
            // after the dialog has been created.
            val dialog = fragment.dialog ?: return
            dialog.setCanceledOnTouchOutside(false)
            val window = dialog.window ?: return
            window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            // Returning outside consumes the event. For example, ACTION_DOWN at x = -5 counts as
            // outside, while x equal to view.width is still inside because the test is strictly
            // greater.
            window.decorView.setOnTouchListener { view, event ->
                val outside = event.action == android.view.MotionEvent.ACTION_OUTSIDE ||
                    (event.action == android.view.MotionEvent.ACTION_DOWN &&
                        (event.x < 0 || event.y < 0 || event.x > view.width || event.y > view.height))
                if (outside) onTouchOutside()
                outside
            }
        }
    }
}

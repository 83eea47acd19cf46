/*
 * Full-screen PIN dialog with two PIN rows and one on-screen keyboard; subclasses supply the
 * message and decide what happens when each row is filled or the close button is pressed. The
 * keyboard starts by feeding the first row; showConfirmRow moves it to the confirm row and slides
 * the first row down, and hideConfirmRow undoes this. isConfirming records which row is active so
 * processPinCodeError shakes and clears the right one. While the view exists, the user's profile
 * image is observed for the avatar, and the PIN views are marked sensitive in UserX with tap
 * capture turned off; onDestroyView reverses both.
 */
package kz.garroro.mobile.modules.common.pincode

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import kz.garroro.mobile.R
import kz.garroro.mobile.common.vibrate
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.AuthPincodeFragmentBinding
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView
import kz.garroro.mobile.modules.common.pincode.view.PinKeyboardView
import kz.garroro.mobile.utils.loadImage
import pro.userx.UserX

abstract class AuthPinDialog : BaseDialog() {

    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bindings: AuthPincodeFragmentBinding
    private lateinit var avatarObserver: ScalarObserver<ByteArray?>
    /**
     * True only between showConfirmRow and hideConfirmRow, while the keyboard targets the confirm
     * row.
     */
    internal var isConfirming = false
    /**
     * Lazy because resources can only be read once the fragment is attached, not at construction.
     */
    private val pinDialogAnimationDistance: Float by lazy { resources.getDimension(R.dimen.auht_pin_dialog_pin_animation_distance) }
    /**
     * Duration in milliseconds shared by both slide animations, which must match for the rows to
     * move symmetrically.
     */
    private val pinDialogAnimationDuration: Long = 300

    protected abstract val title: String?
    protected abstract val message: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        // The same onCloseButtonPressed handler is given to setCancelable as to the close button
        // below.
        setCancelable { onCloseButtonPressed() }
        bindings = AuthPincodeFragmentBinding.inflate(inflater, container, false)

        bindings.pinCloseButton.setOnClickListener {
            onCloseButtonPressed()
        }
        bindings.messageLabel.text = message
        bindings.pinCodeCharView.setListener(pinCodeEnteredListener)
        bindings.pinCodeCharConfirmView.setListener(confirmPinCodeEnteredListener)
        // The keyboard begins on the first row; showConfirmRow and hideConfirmRow switch it.
        bindings.pinCodeKeyboardView.setTarget(bindings.pinCodeCharView)
        // A null image falls back to the default PIN avatar; a missing context skips loading, and
        // errors leave the current image unchanged.
        avatarObserver = object : ScalarObserver<ByteArray?>(actor) {
            override fun onChanged(data: ByteArray?) {
                if (data != null) {
                    context?.let { context ->
                        context.loadImage(data, bindings.profileImage)
                    }
                } else {
                    bindings.profileImage.setImageResource(R.drawable.ic_avatar_pin)
                }
            }

            override fun onError(error: AsyncError) {
            }
        }
        // Must be paired with removeObserver in onDestroyView, or the observer keeps touching dead
        // bindings.
        userUnit.userProfileImage.observer.addObserver(avatarObserver)
        // Hide PIN input from session recording
        UserX.addSensitiveView(bindings.pinCodeCharView)
        UserX.addSensitiveView(bindings.pinCodeCharConfirmView)
        UserX.addSensitiveView(bindings.pinCodeKeyboardView)
        // Tap capture stays off until onDestroyView turns it back on.
        UserX.setCatchUserTaps(false)
        return bindings.root
    }

    override fun onDestroyView() {
        // Cleanup runs before super.onDestroyView while the bindings still refer to the live
        // views.
        userUnit.userProfileImage.observer.removeObserver(avatarObserver)
        UserX.removeSensitiveView(bindings.pinCodeCharView)
        UserX.removeSensitiveView(bindings.pinCodeCharConfirmView)
        UserX.removeSensitiveView(bindings.pinCodeKeyboardView)
        UserX.setCatchUserTaps(true)
        super.onDestroyView()
    }

    private val pinCodeEnteredListener = object : PinCodeRowView.InputListener {
        override fun onRowComplete(pinCode: String) {
            onFirstRowComplete(pinCode)
        }

        // Clearing the first row needs no reaction.
        override fun onRowClear(wasInitiallyEmpty: Boolean) {
        }

        override fun onShowFingerprint() {}
    }

    private val confirmPinCodeEnteredListener = object : PinCodeRowView.InputListener {
        override fun onRowComplete(pinCode: String) {
            onSecondRowComplete(pinCode)
        }

        override fun onRowClear(wasInitiallyEmpty: Boolean) {
            // A clear on an already empty confirm row steps back to the first row.
            if (wasInitiallyEmpty) {
                hideConfirmRow()
            }
        }

        override fun onShowFingerprint() {}
    }

    protected abstract fun onFirstRowComplete(pinCode: String)

    protected abstract fun onSecondRowComplete(pinCode: String)

    protected abstract fun onCloseButtonPressed()

    /**
     * The first row slides back from the offset to 0; only when that ends is it cleared and the
     * confirm row hidden, with INVISIBLE keeping its layout space.
     */
    fun hideConfirmRow() {
        isConfirming = false
        bindings.pinCodeKeyboardView.setTarget(bindings.pinCodeCharView)
        bindings.messageLabel.text = getString(R.string.auth_pin_code_create)
        val animation =
            ObjectAnimator.ofFloat(
                bindings.pinCodeCharView,
                "translationY",
                pinDialogAnimationDistance,
                0f
            )
        animation.duration = pinDialogAnimationDuration
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                bindings.pinCodeCharView.clear()
                bindings.pinCodeCharConfirmView.visibility = View.INVISIBLE
            }

        })
        animation.start()
    }

    fun showConfirmRow() {
        isConfirming = true
        bindings.pinCodeKeyboardView.setTarget(bindings.pinCodeCharConfirmView)
        // The confirm row appears at once while the first row slides down by the offset over 300
        // ms.
        bindings.pinCodeCharConfirmView.visibility = View.VISIBLE
        bindings.messageLabel.text = getString(R.string.auth_pin_code_confirm)
        val animation =
            ObjectAnimator.ofFloat(
                bindings.pinCodeCharView,
                "translationY",
                0f,
                pinDialogAnimationDistance
            )
        animation.duration = pinDialogAnimationDuration
        animation.start()
    }

    fun processPinCodeError(callback: (() -> Unit)? = null) {
        // Runs on the actor; the active row starts the shake and is cleared immediately, while
        // callback runs only once the shake ends.
        actor.schedule {
            vibrate(context, 300)
            val animation =
                AnimationUtils.loadAnimation(App.context, R.anim.shake).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {}

                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            callback?.invoke()
                        }
                    })
                }
            if (isConfirming) {
                bindings.pinCodeCharConfirmView.startAnimation(animation)
                bindings.pinCodeCharConfirmView.clear()
            } else {
                bindings.pinCodeCharView.startAnimation(animation)
                bindings.pinCodeCharView.clear()
            }
        }
    }

    /**
     * Declared Nothing because it always throws, so callers can use it in expressions such as an
     * elvis fallback.
     */
    fun authInterrupted(): Nothing {
        throw AsyncException(
            AsyncError(
                AsyncErrorType.BUSINESS,
                "AUTH_INCOMPLETE"
            )
        )
    }
}

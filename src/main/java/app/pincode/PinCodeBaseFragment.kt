/*
 * A base pin code dialog that inflates one layout with two pin rows, a keyboard and header texts,
 * and sends the keyboard's input to whichever row is its current target. Values reported by the
 * second row's listener go to onPinSubmitted and values from the first row go to onPinError;
 * subclasses implement both. hidePinInput and showPinInput swap the rows with slide and fade
 * animations and record the state in pinHidden. Pin length comes from pinCodeType, which the title
 * click set up by initActions toggles between SHORT and LONG, resizing both rows.
 */
package app.pincode

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding2.PinCodeBinding
import app.user.session.ProfileImageManager
import app.webconfig.AnalyticsHelper
import app.webconfig.DateFormatStyle
import dialog.BaseDialog
import entrance2.EntranceComponentHolder
import extensions.hide
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class PinCodeBaseFragment : BaseDialog() {

    var binding: PinCodeBinding? = null

    /**
     * Resolved once at construction: the first non-null of the analytics value and the auth mini
     * app mode, otherwise SHORT.
     */
    protected open var pinCodeType: DateFormatStyle =
            AnalyticsHelper.pinCodeType
                    ?: EntranceComponentHolder.getComponent().getAuthMiniApp()?.mode
                    ?: DateFormatStyle.SHORT

    /**
     * Kept as fields so each row is given the same lambda instance whenever its listener is set.
     */
    private val pinListener: (String) -> Unit = { pinCode -> onPinSubmitted(pinCode) }

    private val keyListener: (String) -> Unit = { pinCode -> onPinError(pinCode) }

    open fun applyStyle() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Dialog_PinCode)
    }

    fun updateTitle() {
        // SHORT shows one string resource; every other style shows the reset pin action text.
        binding?.title?.text = when(pinCodeType) {
            DateFormatStyle.SHORT -> getString(2131951914)
            else -> getString(R.string.action_reset_pin)
        }
    }

    /**
     * Hides the current pin row, shows the new pin row and animates the texts
     */
    fun hidePinInput() {
        pinHidden = true
        // Both coroutines wait 100 ms and run only while the lifecycle is at least STARTED, so the
        // reset-flow title change below happens before these animations.
        lifecycleScope.launchWhenStarted {
            delay(100)

            binding?.firstPinRow?.visibility = View.VISIBLE
            binding?.firstPinRow?.let { binding?.keyboard?.setTarget(it) }
            binding?.headerText?.text = if(isResetFlow()) getString(R.string.set_new_pin_code)
            else getString(R.string.set_pin_code)

            // The header fades in while sliding from its own width back to 0 over 300 ms.
            val alphaAnimator = ObjectAnimator.ofFloat(binding?.headerText, "alpha", 0f, 1f)
            val translationAnimator = ObjectAnimator.ofFloat(
                    binding?.headerText,
                    "translationX",
                    binding?.headerText?.width?.toFloat() ?: 0f,
                    0f
            )
            AnimatorSet().apply {
                duration = 300
                play(alphaAnimator).with(translationAnimator)
                start()
            }
        }

        lifecycleScope.launchWhenStarted {
            delay(100)

            binding?.secondPinRow?.visibility = View.INVISIBLE
            // The hint slides left by twice its width plus its left margin; with width 200 and
            // margin 16 the end offset is -416 px.
            ObjectAnimator.ofFloat(
                    binding?.hintText,
                    "translationX",
                    0f,
                    -((binding?.hintText?.width?.toFloat() ?: 0f) * 2 +
                            ((binding?.hintText?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin?.toFloat()
                            ?: 0f))
            ).apply {
                duration = 300
                start()
            }
        }
        if (isResetFlow()) {
            binding?.title?.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the current pin row again, hides the new pin row and sets the texts
     */
    fun showPinInput() {
        pinHidden = false
        binding?.secondPinRow?.visibility = View.VISIBLE
        binding?.secondPinRow?.let { binding?.keyboard?.setTarget(it) }
        binding?.hintText?.text = if(isResetFlow()) getString(R.string.type_current_pin_code) else getString(R.string.type_pin_code)

        // This reverses the hint slide from hidePinInput and starts at once, with no delay.
        ObjectAnimator.ofFloat(
                binding?.hintText,
                "translationX",
                -((binding?.hintText?.width?.toFloat() ?: 0f) * 2 +
                        ((binding?.hintText?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin?.toFloat()
                        ?: 0f)),
                0f
        ).apply {
            duration = 300
            start()
        }

        // Clearing the second row keeps an earlier entry from still showing when the row returns.
        binding?.secondPinRow?.clearPin()
        binding?.firstPinRow?.visibility = View.INVISIBLE

        // The header fades out and slides right by its width, mirroring the animation in
        // hidePinInput.
        val alphaAnimator = ObjectAnimator.ofFloat(binding?.headerText, "alpha", 1f, 0f)
        val translationAnimator = ObjectAnimator.ofFloat(
                binding?.headerText,
                "translationX",
                0f,
                binding?.headerText?.width?.toFloat() ?: 0f
        )
        AnimatorSet().apply {
            duration = 300
            play(alphaAnimator).with(translationAnimator)
            start()
        }
        if (isResetFlow()) {
            binding?.title?.hide()
        }
    }

    internal var pinHidden = false

    abstract fun getTitle(): String

    abstract fun isResetFlow(): Boolean

    protected abstract fun onPinSubmitted(pinCode: String)

    open protected fun onPinReset() {
    }

    protected abstract fun onPinError(newError: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog's view is created; subclasses change it
        // by overriding applyStyle.
        applyStyle()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The cancel callback and the icon click both end up in onPinCancelled.
        setCancelCallback {
            onPinCancelled()
        }

        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_pin_code, container, false
        )

        // The binding's hasError flag mirrors isResetFlow.
        binding?.hasError = isResetFlow()

        binding?.icon?.setOnClickListener { onPinCancelled() }
        binding?.hintText?.text = getTitle()

        binding?.secondPinRow?.setListener(pinListener)
        // Both rows get the same length so input stays consistent when they are swapped.
        binding?.secondPinRow?.setPinCodeLength(pinCodeType.pinLength)

        binding?.firstPinRow?.setListener(keyListener)
        binding?.firstPinRow?.setPinCodeLength(pinCodeType.pinLength)

        // The keyboard starts on the second row, which matches the initial state where pinHidden
        // is false.
        binding?.secondPinRow?.let { binding?.keyboard?.setTarget(it) }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            (EntranceComponentHolder.getComponent().userController as ProfileImageManager).imageHashFlow.collect {
            }
        }
    }

    /**
     * This reads binding, so it must be called after onCreateView; before that, the null-safe
     * calls do nothing.
     */
    protected fun initActions() {
        updateTitle()
        binding?.title?.setOnClickListener {
            // Any style other than SHORT or LONG stays as it is, but the title and row lengths are
            // still refreshed.
            when(pinCodeType){
                DateFormatStyle.SHORT -> pinCodeType = DateFormatStyle.LONG
                DateFormatStyle.LONG -> pinCodeType = DateFormatStyle.SHORT
                else -> {}
            }
            updateTitle()
            binding?.firstPinRow?.setPinCodeLength(pinCodeType.pinLength)
            binding?.secondPinRow?.setPinCodeLength(pinCodeType.pinLength)
        }
    }

    abstract fun onPinCancelled()

    /**
     * Posts the task to actor; a null task posts a block that does nothing.
     */
    fun runWithActor(task: (() -> Unit)?) {
        actor.postTask {
            task?.invoke()
        }
    }
}

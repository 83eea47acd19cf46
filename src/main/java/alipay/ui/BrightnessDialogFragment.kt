/*
 * Shows a full-screen dialog that sets window brightness to full while it is resumed. It puts back
 * a brightness value kept in the view model's saved state when it pauses or when its button is
 * pressed. The view model is scoped to whatever ViewModelStoreOwner `SwitchLambda(this, 8)`
 * returns. onCreateView builds the binding and the click listener, and onViewCreated then collects
 * regionState into `StateHandler(this, 12)` while the view lifecycle is at least started.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.alipay2.AlipayViewModel
import app.callbacks.StateHandler
import app.core2.FetchRepository
import app.ui.widgets.SwitchLambda
import kotlinx.coroutines.launch
import kz.garroro.mobile.presentation.views.VerticalTextView

class BrightnessDialogFragment : DialogFragment() {

    /**
     * Assigned only in onCreateView after all three views are found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FetchRepository

    private val switchLambda = SwitchLambda(this, 8)


    private val viewModel: AlipayViewModel by viewModels({ switchLambda.invoke() as ViewModelStoreOwner })

    /**
     * Does nothing while there is no dialog, window or attributes. The edited attributes are
     * assigned back because changing the returned object alone does not update the window.
     */
    private fun setScreenBrightness(brightness: Float) {
        dialog?.window?.let { window ->
            val layoutParams = window.attributes ?: return
            layoutParams.screenBrightness = brightness

            // Проверяем, существует ли window перед его re-assignment
            dialog?.window?.attributes = layoutParams
        }
    }

    override fun getTheme(): Int = R.style.AppTheme_FullscreenDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.popup_brightness, container, false)
        // id of the first required view that is missing, reported in the exception below
        var missingId = R.id.base
        val base = view.findViewById<Button>(R.id.base)

        // Views are looked up in the order base, largeIcon, text, and missingId is advanced before
        // each lookup, so the exception names the first one that was null.
        base?.let {
            missingId = R.id.largeIcon
            val largeIcon = view.findViewById<ImageView>(R.id.largeIcon)
            largeIcon?.let{
                missingId = R.id.text
                val text = view.findViewById<VerticalTextView>(R.id.text)
                text?.let {
                    binding = FetchRepository(view as ConstraintLayout, base, largeIcon, text)
                    // Restores the saved brightness, if there is one, before dismissing; with no
                    // stored float the window stays at full brightness until it closes.
                    base.setOnClickListener { viewModel.savedState.get<Float>("brightness")?.let { brightness -> setScreenBrightness(brightness) }; this@BrightnessDialogFragment.dismiss() }
                    return binding.root as ConstraintLayout
                } } }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onPause() {
        super.onPause()
        // With no "brightness" float in saved state, pausing leaves the window brightness
        // unchanged.
        viewModel.savedState.get<Float>("brightness")?.let { brightness -> setScreenBrightness(brightness) }
    }

    override fun onResume() {
        super.onResume()
        // 1f is full brightness, and onResume runs after each pause, so full brightness comes back
        // whenever the dialog resumes.
        setScreenBrightness(1f)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.regionState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect(StateHandler(this@BrightnessDialogFragment, 12))
        }
    }
}

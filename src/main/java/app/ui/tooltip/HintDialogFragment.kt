/*
 * Shows a transparent hint dialog over a highlighted area. onCreate reads the area's corner points
 * and the hint data from the arguments, falling back to empty values, and works out a status bar
 * height. onCreateDialog colours the system bars, and onCreateView inflates the frame, wraps it in
 * a holder and attaches a layout listener. onViewCreated wires dismissal on click, and
 * onDestroyView clears both holders.
 */
package app.ui.tooltip

import click.setClickAction
import android.app.Dialog
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import app.ui.tooltip.HintCardBinding as CertificateReplyBinding
import app.bundle.AppHelpers
import app.callbacks.SwitchedSupplier
import app.hint.HintData
import app.hint.TooltipPosition
import app.ui.actions.CallbackHolder
import app.ui.host.MiniAppCookieManager
import androidx.appcompat.app.AppCompatDialogFragment
import kz.garroro.core.ui.design_system.core_components.button.DsButton

class HintDialogFragment : AppCompatDialogFragment() {

    private var binding: CallbackHolder? = null
    /**
     * Cleared in onDestroyView; onViewCreated wires its button only when this is non-null.
     */
    private var bottomBinding: CertificateReplyBinding? = null

    private var position: TooltipPosition = TooltipPosition.ABOVE
    private var highlightTopStart: Point = Point()
    private var highlightBottomEnd: Point = Point()
    private var hintData: HintData = HintData.EMPTY
    /**
     * Resolved on first access without synchronization; onCreateDialog reads it and casts it to
     * Number.
     */
    private val statusBarColor by lazy(LazyThreadSafetyMode.NONE, SwitchedSupplier(this, 21))
    /**
     * Starts from the cached pair's first value when present, otherwise 0, which makes onCreate
     * measure the height itself.
     */
    private var statusBarHeight: Int = MiniAppCookieManager.cachedPair?.first ?: 0

    override fun getTheme(): Int {
        return R.style.TransparentDialogStyle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)

        // API 33 and above use the typed getParcelable overload, while older versions use the
        // untyped one and cast. A missing argument bundle or key gives an empty Point.
        highlightTopStart = arguments?.let {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("HIGHLIGHTED_VIEW_TOP_START_POINT", Point::class.java)
            } else {
                it.getParcelable<Parcelable>("HIGHLIGHTED_VIEW_TOP_START_POINT")
            }) as Point?
        } ?: Point()
        highlightBottomEnd = arguments?.let {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("HIGHLIGHTED_VIEW_BOTTOM_END_POINT", Point::class.java)
            } else {
                it.getParcelable<Parcelable>("HIGHLIGHTED_VIEW_BOTTOM_END_POINT")
            }) as Point?
        } ?: Point()
        // Same pattern for the hint payload, falling back to HintData.EMPTY.
        hintData = arguments?.let {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("HINT_DATA", HintData::class.java)
            } else {
                it.getParcelable<Parcelable>("HINT_DATA")
            }) as HintData?
        } ?: HintData.EMPTY

        if (statusBarHeight == 0) {
            statusBarHeight = try {
                // API 30 and above read the top system-bar inset from the activity's root window
                // insets, ignoring visibility. Older versions look up the platform
                // status_bar_height dimension.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requireActivity().window.decorView.rootWindowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
                } else {
                    val resourceId = requireContext().resources.getIdentifier("status_bar_height", "dimen", "android")
                    requireContext().resources.getDimensionPixelSize(resourceId)
                }
            } catch (e: Throwable) {
                // Any failure, such as no attached activity or null insets, leaves the height at
                // 0.
                0
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The same lazily resolved colour goes to both the status and navigation bars; a null
        // window skips both.
        dialog.window?.statusBarColor = (statusBarColor as Number).toInt()
        dialog.window?.navigationBarColor = (statusBarColor as Number).toInt()

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without attaching to the container; a null root throws before the cast to
        // FrameLayout.
        val rootView: View? = inflater.inflate(R.layout.tooltip_modal_layout, container, false)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        val frameLayout = rootView as FrameLayout

        binding = CallbackHolder(frameLayout, 21)
        // Registered before the view is returned, so the listener gets the frame and this fragment
        // once layout runs.
        frameLayout.viewTreeObserver?.addOnGlobalLayoutListener(
            TooltipLayoutListener(frameLayout, this, 1)
        )
        return frameLayout
    }

    override fun onDestroyView() {
        // Dropping the holders lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        binding = null
        bottomBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the root frame dismisses the dialog; setCancelable(true) in onCreate separately
        // allows back-press cancel.
        binding?.let {
            (it.root as FrameLayout).setClickAction(DismissClickListener(this, 0))
        }
        // The bottom card's button also dismisses; kind 1 is passed, but DismissClickListener
        // handles it the same as 0.
        bottomBinding?.let {
            (it.button as DsButton).setClickAction(DismissClickListener(this, 1))
        }
    }
}

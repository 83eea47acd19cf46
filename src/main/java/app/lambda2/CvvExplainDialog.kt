/*
 * Shows a popup container anchored below a point on screen and returns no data. The top coordinate
 * comes from a ViewScreenPosition in the arguments. That value is moved down by half an icon
 * height plus a fixed gap, and a ConstraintSet then pins the container to the parent's start and
 * top with those margins. Tapping the scrim or cancelling dismisses the dialog.
 */
package app.lambda2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import binding.TransferHeaderBinding
import dialog.ResultDialog
import kz.garroro.mobile.common.ViewScreenPosition
import uiutils.dpToPx

class CvvExplainDialog : ResultDialog<Unit>() {

    private lateinit var binding: TransferHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog window is built, so the theme overlay
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_DsTheme_DialogContainer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setCancelCallback {
            dismiss()
        }
        binding = TransferHeaderBinding.inflate(inflater, container, false)
        // With no arguments or no position, top falls back to 0, and the container then sits
        // iconSize / 2 + 8dp below the parent's top.
        val top = arguments
            ?.getParcelable<ViewScreenPosition>("kz.garroro.mobile.CvvExplainPopupMenuDialog#ViewScreenPosition")
            ?.top ?: 0

        val iconSize = resources.getDimension(R.dimen.dkui_16).toInt()
        val indentHeightOfHelpIcon = 8.dpToPx
        // Example: top 300px, icon 32px and 8dp as 16px give 300 + 16 + 16 = 332px.
        val topIndent = top + iconSize / 2 + indentHeightOfHelpIcon
        val startIndent = 64.dpToPx
        // Cloning the scrim's constraints first means applyTo changes only the container's start
        // and top links and keeps every other constraint.
        ConstraintSet().apply {
            clone(binding.scrim)
            connect(
                /* startID = */ binding.dsPopupMenuContainer.id,
                /* startSide = */ ConstraintSet.START,
                /* endID = */ ConstraintSet.PARENT_ID,
                /* endSide = */ ConstraintSet.START,
                /* margin = */ startIndent,
            )

            connect(
                /* startID = */ binding.dsPopupMenuContainer.id,
                /* startSide = */ ConstraintSet.TOP,
                /* endID = */ ConstraintSet.PARENT_ID,
                /* endSide = */ ConstraintSet.TOP,
                /* margin = */ topIndent,
            )

            applyTo(binding.scrim)
        }
        binding.scrim.setOnClickListener {
            dismiss()
        }
        return binding.root
    }
}

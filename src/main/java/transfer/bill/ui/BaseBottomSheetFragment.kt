/*
 * Shows a subclass's content as a bottom sheet dialog that spans the screen width, opens fully
 * expanded, and builds a view binding from the inflated layout. The dialog framework calls
 * onCreate first to set the style, then onCreateDialog to build the sheet, then onCreateView.
 * onCreateView inflates the layout, checks each required child in order and stores the result in
 * binding. Because binding is lateinit, subclasses may read it only after onCreateView has
 * returned, and an earlier read throws.
 */
package transfer.bill.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.ChangePasswordBinding
import app.core2.ViewFinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.BaseDialog

abstract class BaseBottomSheetFragment : BaseDialog() {

    lateinit var binding: ChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // A BottomSheetDialog is returned in place of the dialog the superclass builds, and its
        // window is set to full width and content height.
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.ThemeOverlay_MaterialComponents_BottomSheetDialog)
        bottomSheetDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Starting expanded makes the sheet open at full height rather than in a partly shown
        // state.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.change_password, container, false)
        // Required children are checked in turn; the first missing one is reported
        var missingId = 2131362159
        val icon = ViewFinder.findChildViewById(rootView, 2131362159) as AppCompatImageView?
        if (icon != null) {
            missingId = 2131363036
            if (ViewFinder.findChildViewById(rootView, 2131363036) as ConstraintLayout? != null) {
                missingId = 2131363565
                val recyclerView = ViewFinder.findChildViewById(rootView, 2131363565) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131363860
                    val dividerView = ViewFinder.findChildViewById<View>(rootView, 2131363860)
                    if (dividerView != null) {
                        missingId = 2131363970
                        val title = ViewFinder.findChildViewById(rootView, 2131363970) as TextView?
                        if (title != null) {
                            val layout = rootView as LinearLayout
                            binding = ChangePasswordBinding(layout, icon, recyclerView, dividerView, title, 27)
                            return layout
                        }
                    }
                }
            }
        }
        // Reached whenever a lookup returns null, and missingId then names the first absent child.
        // For example, when the icon is found but the 2131363036 lookup fails, the message names
        // 2131363036.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}

package app.chat.dialogs

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayout
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.RatingView

/**
 * The views of the rating sheet that RatingDialog looks up in onCreateView, in the order it hands them over.
 */
class RatingDialogBinding(
    val rootView: LinearLayout,
    val actionButton: Button,
    val closeButton: AppCompatImageView,
    val commentInput: EditText,
    val descriptionText: TextView,
    val ratingDivider: View,
    val cancelLayout: LinearLayout,
    val secondDivider: View,
    val emojiTitle: TextView,
    val ratingView: RatingView,
    val tagsContainer: FlexboxLayout,
    val tagsDivider: View,
    val titleText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.R
import kz.garroro.core.ui.design_system.core_components.chips.view.DsChipGroupSuggest
import kz.garroro.mobile.messenger.messages.presentation.views.widgets.DsSkeletonChipGroupSuggest

/**
 * Views of the message reply screen (layout reply_input), as CertificateReplyFragment inflates
 * them: the reply chips with their loading [skeleton], the [textInput] and the [sendButton].
 * The name and layout are chosen: the first commit's app.databinding.CertificateReplyBinding is
 * the change-password screen's binding, which has none of these views, so the fragment imports this one under that name.
 */
class ReplyInputBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val skeleton: DsSkeletonChipGroupSuggest,
    @JvmField val chips: DsChipGroupSuggest,
    @JvmField val textInput: EditText,
    @JvmField val sendButton: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReplyInputBinding {
            val root = inflater.inflate(R.layout.reply_input, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ReplyInputBinding =
            ReplyInputBinding(
                view as LinearLayout,
                view.findViewById(R.id.skeleton),
                view.findViewById(R.id.chips),
                view.findViewById(R.id.textInput),
                view.findViewById(R.id.sendButton),
            )
    }
}

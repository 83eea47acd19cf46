package dialogbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import kz.garroro.mobile.databinding.CommonAlertDialogBinding

/**
 * The newer host's alert dialog view: the app's alert layout (common_alert_dialog, as the older
 * AlertPopup shows it) under the names the newer host uses: the message (the layout's title
 * label), the subtitle under it (hidden until set) and the row of buttons.
 */
class CoreDialogBinding private constructor(private val binding: CommonAlertDialogBinding) : ViewBinding {

    val messageView: TextView
        get() = binding.titleLabel

    val subtitleView: TextView
        get() = binding.descriptionLabel

    val buttonContainer: LinearLayout
        get() = binding.buttonContainer

    override fun getRoot(): LinearLayout = binding.root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CoreDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CoreDialogBinding =
            CoreDialogBinding(CommonAlertDialogBinding.inflate(inflater, parent, attachToParent)).apply {
                subtitleView.visibility = View.GONE
            }

        @JvmStatic
        fun bind(view: View): CoreDialogBinding = CoreDialogBinding(CommonAlertDialogBinding.bind(view))
    }
}

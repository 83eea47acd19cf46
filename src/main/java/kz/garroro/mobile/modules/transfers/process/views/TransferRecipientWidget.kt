/*
 * Shows a recipient's name and avatar on a gold-coloured strip and controls whether the strip is
 * visible. Assigning data drives everything: a loaded client with a name fills in and shows the
 * views, and anything else collapses the widget.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData

class TransferRecipientWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val nameTextView: TextView
    private val recipientAvatarImageView: ImageView
    /**
     * A null value, or one with a null name, hides the widget with GONE and leaves the old text
     * and image in place. The backing field is stored last in both cases.
     */
    var data: GarroroClientData.Loaded? = null
        set(value) {
            if (value?.name != null) {
                setName(value.name)
                // setName makes the avatar visible first, so setAvatar can then override it with
                // INVISIBLE when the URL is null, which keeps the avatar's space in the layout.
                setAvatar(value.avatarUrl)
                show()
            } else {
                visibility = View.GONE
            }
            field = value
        }

    init {
        inflate(context, R.layout.layout_transfer_recipient, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_gold_2))
        nameTextView = findViewById(R.id.txtv_name)
        recipientAvatarImageView = findViewById(R.id.imgv_avatar)
    }

    private fun setName(name: String?) {
        nameTextView.text = name
        recipientAvatarImageView.visibility = View.VISIBLE
    }

    private fun setAvatar(url: String?) {
        if (url != null) {
            // Glide ties the image load to this view.
            Glide.with(this).load(Uri.parse(url)).into(recipientAvatarImageView)
            recipientAvatarImageView.visibility = View.VISIBLE
        } else {
            recipientAvatarImageView.visibility =
                View.INVISIBLE
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

}

/*
 * Shows the transfer recipient's name, avatar and description, driven entirely by assigning data.
 * The widget is visible only when the state carries a name, and hide collapses it without clearing
 * data.
 */
package kz.garroro.mobile.transfers.process.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.loaded.LoadedState

class TransferRecipientWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val nameView: TextView
    private val descriptionView: TextView
    private val avatarView: ImageView

    /**
     * The load is tied to this view through Glide.with. A null URL hides the avatar but keeps its
     * space.
     */
    private fun setAvatar(url: String?) {
        with(avatarView) {
            if (url != null) {
                Glide.with(this@TransferRecipientWidget).load(Uri.parse(url)).into(this)
                visibility = VISIBLE
            } else {
                visibility = INVISIBLE
            }
        }
    }

    private fun setDescription(description: String?) {
        descriptionView.text = description ?: context.getString(R.string.description_default)
    }

    private fun setName(name: String?) {
        nameView.text = name
        avatarView.visibility = View.VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    var data: LoadedState? = null
        set(value) {
            // Order matters: setName makes the avatar visible and setAvatar runs after it, so a
            // null avatarUrl leaves the avatar INVISIBLE. A null state, or one with no name, sets
            // GONE and leaves the old texts in place.
            if (value?.name != null) {
                setName(value.name)
                setAvatar(value.avatarUrl)
                setDescription(value.description)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            field = value
        }

    init {
        inflate(context, R.layout.cell_transfer_recipient_info, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        nameView = findViewById(R.id.payment_recipient_name)
        descriptionView = findViewById(R.id.payment_recipient_description)
        avatarView = findViewById(R.id.payment_recipient_arrow)
    }
}

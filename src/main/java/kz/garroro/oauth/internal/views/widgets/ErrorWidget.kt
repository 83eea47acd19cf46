/*
 * Shows an AsyncError as a card with an image, a title, a subtitle and one action button. The
 * error's ext is parsed into an optional ActionButton: its subtitle gives the image URL and its
 * buttonLabel gives the button text. Any missing value falls back to ic_error or a string
 * resource, and a click goes to ActionClickListener with the action, which may be null.
 */
package kz.garroro.oauth.internal.views.widgets

import actions.model.AsyncError
import app.agreement.ActionButton
import app.databinding.ActionCardBinding
import app.json.JsonUtils
import app.scenario3.IconBinder
import transfers.ui.ActionClickListener
import kz.garroro.oauth.R
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide

class ErrorWidget: LinearLayout {

    companion object {

        const val DEFAULT_STYLE_ATTR = 0
    }

    private val binding: ActionCardBinding

    var callback: ((String) -> Unit)? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, DEFAULT_STYLE_ATTR) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.oauth_error_widget, this, true)
    }

    fun setError(asyncError: AsyncError) {

        val optAction = JsonUtils.runSafely { asyncError.ext?.let(ActionButton.PARSER) }

        // With a URL, Glide loads it and shows ic_error only as a placeholder; with no action or
        // no subtitle, ic_error is set at once.
        optAction?.subtitle?.let { url ->
            Glide.with(this).load(Uri.parse(IconBinder.resolveUrl(url)))
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_error)).into(binding.imageView)
        } ?: run { binding.imageView.setImageResource(R.drawable.ic_error) }

        binding.apply {
            titleText.text = asyncError.title ?: context.getString(R.string.transfers_load_error_title)
            subtitleText.text = asyncError.description ?: context.getString(R.string.transfers_load_error_message)
            actionButton.text = optAction?.buttonLabel ?: context.getString(R.string.transfers_repeat_one)

            actionButton.setOnClickListener(ActionClickListener(26, optAction, this@ErrorWidget))
        }
    }
}

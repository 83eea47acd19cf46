/*
 * Shows a line of info text beside a small rounded button with an optional icon, both styled from
 * message block data. The constructor inflates messenger_part_button_info_view and looks up four
 * child views by id, and every setter relies on them. setInfoText and setMessageStyle style the
 * text, while setButtonStyle sets the button's label, colors and icon.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoButton
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

class InfoButtonView : LinearLayout {
    private lateinit var textInfo: UrlTextView
    private lateinit var button: LinearLayout
    private lateinit var buttonImage: ImageView
    private lateinit var buttonText: TextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.messenger_part_button_info_view, this)
        textInfo = findViewById(R.id.button_info_text)
        button = findViewById(R.id.button_info)
        buttonImage = findViewById(R.id.button_info_image)
        buttonText = findViewById(R.id.button_info_image_text)
    }

    /**
     * Clicks registered on this view are attached to the inner button only, so taps on the info
     * text do not trigger them.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        button.setOnClickListener(l)
    }

    /**
     * A null style leaves the text as setInfoText configured it.
     */
    fun setMessageStyle(style: PartButtonInfoStyle?, blockStyle: BlockStyle) {
        style?.let {
            setInfoTextColor(it, blockStyle)
        }
    }

    fun setInfoText(text: String) {
        // The setTextAppearance overload without a context exists only from API 23; older versions
        // need the one that takes a context.
        if (Build.VERSION.SDK_INT >= 23) {
            textInfo.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
        } else {
            textInfo.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading)
        }
        textInfo.setText(text)
        // Clears ellipsizing so that long info text is not cut off with an ellipsis.
        textInfo.ellipsize = null
    }

    private fun setInfoTextColor(style: PartButtonInfoStyle, blockStyle: BlockStyle) {
        // Only the foreground color and the top and bottom values come from the style; alignment
        // is fixed to "left" and the remaining fields are null or false.
        textInfo.setTextStyle(PartTextStyle(
                null,
                style.fgColor,
                "left",
                false,
                null,
                style.top,
                style.bottom,
                null,
                null
        ), blockStyle)
    }

    fun setButtonStyle(button: PartButtonInfoButton) {
        // Inside this method, button names the parameter and shadows the inner layout field;
        // setButtonColor still styles the field.
        setButtonText(button.text)
        val buttonStyle = button.style
        setButtonColor(buttonStyle?.bgColor)
        setButtonTextColor(buttonStyle?.fgColor)

        // The icon becomes visible only when an icon URL is present; without one, buttonImage
        // keeps the visibility set by its layout.
        button.iconUrl?.let {
            setImageDrawable(it)
            buttonImage.visibility = View.VISIBLE
        }
    }

    private fun setButtonText(text: String) {
        // Text longer than five characters becomes its first four characters plus "...", so
        // "Details" shows as "Deta..."; text of exactly five characters stays whole.
        if (text.length > 5)
            buttonText.text = "${text.substring(0, 4)}..."
        else
            buttonText.text = text
    }

    private fun setButtonTextColor(fgColor: String?) {
        buttonText.setTextColor(fgColor?.getColorResource()
                ?: context.resources.getColor(R.color.garroro_light_blue))
    }

    private fun setButtonColor(bgColor: String?) {
        val drawable = GradientDrawable()
        // Corners are rounded at 32 dp, and the zero-width stroke draws no outline.
        drawable.cornerRadius = Metrics.DP.toPx(32).toFloat()

        // Falls back to garroro_light_greyish when no background color string is given.
        val colorResource = bgColor?.getColorResource() ?: context.resources.getColor(R.color.garroro_light_greyish)
        drawable.setColor(colorResource)
        drawable.setStroke(0, colorResource)

        button.background = drawable
    }

    private fun setImageDrawable(iconUrl: String) {
        // Glide loads the icon asynchronously and puts it on buttonImage only once the resource is
        // ready.
        Glide.with(context)
                .load(iconUrl)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        buttonImage.setImageDrawable(resource)
                    }
                })
    }
}

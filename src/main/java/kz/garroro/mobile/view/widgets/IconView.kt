/*
 * An image view plus data-binding adapters that load remote icons into it with Glide. The view
 * reads an optional placeholder drawable and a circle flag from XML. The adapters use these as the
 * placeholder or error image, or to round a letter drawable built from a title. Most adapters pass
 * icon URLs through processIconUrl, which fills density placeholders for the current screen. The
 * rounded-corner adapters show a spinning progress drawable while loading and a fixed banner
 * drawable on failure.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.Metrics

class IconView : AppCompatImageView {

    /**
     * Used as both the loading and error image by the single-argument iconUrl adapter. It stays
     * null unless set in code or by the styleable attribute read at index 1.
     */
    var placeholder: Drawable? = null
    var isCirclePlaceholder = false


    /**
     * This constructor reads no attributes, so placeholder stays null and isCirclePlaceholder
     * stays false.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initWithAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initWithAttrs(attrs)
    }

    private fun initWithAttrs(attrs: AttributeSet) {
        // Indices 0 and 1 follow the attribute order of the IconView styleable. recycle runs in
        // finally, so the TypedArray is released even if a read throws.
        context.obtainStyledAttributes(attrs, R.styleable.IconView).also { typedArray ->
            try {
                typedArray.getDrawable(1)?.also {
                    placeholder = it
                }
                isCirclePlaceholder = typedArray.getBoolean(0, false)
            } finally {
                typedArray.recycle()
            }
        }
    }
}

@BindingAdapter("iconUrl")
fun IconView.bindIconUrl(iconUrl: String?) {
    // The same placeholder drawable serves as both the loading image and the error image.
    Glide.with(context)
        .load(iconUrl?.processIconUrl())
        .apply(RequestOptions.placeholderOf(placeholder))
        .apply(RequestOptions.errorOf(placeholder))
        .into(this)
}

@BindingAdapter("iconUrl", "title")
fun IconView.bindIconUrl(iconUrl: String?, title: String?) {
    if (iconUrl != null) {
        Glide.with(context)
            .load(iconUrl.processIconUrl())
            .apply(
                RequestOptions.errorOf(
                    if (isCirclePlaceholder) {
                        LetterDrawable.forTitle(context, title).toRoundBitmap(context)
                    } else {
                        LetterDrawable.forTitle(context, title)
                    }
                )
            )
            .into(this)
    } else {
        setImageDrawable(LetterDrawable.forTitle(context, title))
    }
}

@BindingAdapter("iconUrlRoundCorners")
fun IconView.bindIconUrlRoundCorners(iconUrl: String?) {
    val circularProgressDrawable = CircularProgressDrawable(context).apply {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
        // The spinner radius scales with screen width: 1080 px gives 54 px here and 32.4 px in the
        // product and messenger adapters.
        centerRadius = (context.resources.displayMetrics.widthPixels * 0.05).toFloat()
        setColorSchemeColors(Res.color(R.color.garroro_grey_circular_progress))
        start()
    }
    // Clearing first cancels any pending request on this view, so a reused view does not show the
    // previous image when the new load starts.
    Glide.with(context).clear(this)
    Glide.with(context)
        .load(iconUrl?.processIconUrl())
        .apply(RequestOptions.bitmapTransform(RoundedCorners(24)))
        .apply(RequestOptions.placeholderOf(circularProgressDrawable))
        .apply(RequestOptions.errorOf(R.drawable.ic_pcm_carousel_placeholder_banner))
        .into(this)
}

@BindingAdapter("iconUrlProductRoundCorners")
fun IconView.bindIconUrlProductsRoundCorners(iconUrl: String?) {
    val circularProgressDrawable = CircularProgressDrawable(context).apply {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
        centerRadius = (context.resources.displayMetrics.widthPixels * 0.03).toFloat()
        setColorSchemeColors(Res.color(R.color.garroro_grey_circular_progress))
        start()
    }
    Glide.with(context).clear(this)
    Glide.with(context)
        .load(iconUrl?.processIconUrl())
        .apply(RequestOptions.bitmapTransform(RoundedCorners(6)))
        .apply(RequestOptions.placeholderOf(circularProgressDrawable))
        .apply(RequestOptions.errorOf(R.drawable.ic_pcm_product_carousel_placeholder_banner))
        .into(this)
}

@BindingAdapter("iconUrlMessengerProducts")
fun IconView.bindIconUrlMessengerProducts(iconUrl: String?) {
    val circularProgressDrawable = CircularProgressDrawable(context).apply {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
        centerRadius = (context.resources.displayMetrics.widthPixels * 0.03).toFloat()
        setColorSchemeColors(Res.color(R.color.garroro_grey_circular_progress))
        start()
    }
    Glide.with(context).clear(this)
    Glide.with(context)
        .load(iconUrl?.processIconUrl())
        .apply(RequestOptions.bitmapTransform(RoundedCorners(6)))
        .apply(RequestOptions.placeholderOf(circularProgressDrawable))
        .apply(RequestOptions.errorOf(R.drawable.ic_messenger_carousel_placeholder_product))
        .into(this)
}

@BindingAdapter("iconUrl", "placeHolder")
fun IconView.bindIconUrl(iconUrl: String?, placeHolder: Int) {
    Glide.with(context)
            .load(iconUrl)
            .placeholder(placeHolder)
            .into(this)
}

/**
 * Substitutes the {dpi} or {density} placeholder with values for the current screen density.
 */
fun String.processIconUrl(): String {

    // Only one placeholder kind is replaced: when {dpi} is present, any {density} stays as is. At
    // xhdpi, "icon_{dpi}.png" becomes "icon_200.png"; at xxhdpi, "icon_{density}.png" becomes
    // "icon_xxhdpi.png". Density names not listed map to "300".
    return if (contains("{dpi}")) replace("{dpi}", when (Metrics.displayDensityName) {
        "ldpi",
        "mdpi",
        "hdpi" -> "100"

        "xhdpi" -> "200"

        "xxhdpi" -> "300"

        "xxxhdpi" -> "400"

        else -> "300"
    }) else {
        replace("{density}", Metrics.displayDensityName)
    }
}

/**
 * Wraps the drawable's bitmap in a circular RoundedBitmapDrawable, used for the error image when
 * isCirclePlaceholder is true.
 */
private fun BitmapDrawable.toRoundBitmap(context: Context): RoundedBitmapDrawable {
    return RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply {
        isCircular = true
    }
}

/*
 * Displays a remote banner image in a fixed-size box. Glide loads the image behind a spinner and
 * shows a placeholder drawable if the load fails. Each view picks its box size once, from the
 * display density.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val imageWidth = Metrics.DP.toPx(if ("hdpi" != Metrics.displayDensityName) 270 else 238)
    /**
     * The height is 0.43 of the width, so a width of 810 px gives (810 * 0.43).toInt() = 348 px.
     */
    private val imageHeight = (imageWidth * 0.43).toInt()

    init {
        // The view has 16dp of padding on the sides and top and none at the bottom. With FIT_XY
        // the image stretches to fill whatever space the padding leaves.
        setPadding(Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16), 0)
        scaleType = ImageView.ScaleType.FIT_XY
        layoutParams = ViewGroup.LayoutParams(imageWidth, imageHeight)
    }

    fun setBanner(iconUrl: String) {
        val circularProgressDrawable = CircularProgressDrawable(getContext())
        // The spinner stroke is 3dp, because unit 1 is TypedValue.COMPLEX_UNIT_DIP. The spinner
        // radius on the next line is 3% of the screen width in pixels.
        circularProgressDrawable.strokeWidth = TypedValue.applyDimension(1, 3f, resources.displayMetrics)
        circularProgressDrawable.centerRadius = (context.resources.displayMetrics.widthPixels * 0.03).toFloat()
        circularProgressDrawable.setColorSchemeColors(Res.color(R.color.garroro_grey_circular_progress))
        circularProgressDrawable.start()

        // Clearing first cancels any earlier request bound to this view, so a reused view does not
        // show a stale banner.
        Glide.with(context).clear(this@BannerView)
        Glide.with(context)
            .load(iconUrl.processIconUrl())
            .apply(RequestOptions.bitmapTransform(RoundedCorners(2)))
            .apply(RequestOptions.placeholderOf(circularProgressDrawable))
            .apply(RequestOptions.errorOf(R.drawable.ic_messenger_banner_placeholder))
            .into(this@BannerView)
    }
}

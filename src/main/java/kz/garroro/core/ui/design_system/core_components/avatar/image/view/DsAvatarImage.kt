/*
 * Shows a user avatar as an image view whose size class S, M or L sets both a measured size cap
 * and a border stroke width. Images go through Glide, resized to the given dimensions and centred
 * inside the view. While hasImage is false, the image is tinted with the marketing background
 * colour and onDraw strokes a circle of that colour around it. The circle's bounds are computed in
 * onSizeChanged, so it depends on a size pass having run. Size and hasImage survive recreation
 * through BannerSavedState.
 */
package kz.garroro.core.ui.design_system.core_components.avatar.image.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View.MeasureSpec
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.banner3.AvatarSize
import app.banner3.BannerLoadListener
import app.banner3.BannerSavedState
import app.callbacks.SwitchedSupplier
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestOptions
import util.dpToPx
import kotlin.math.min
import styleables.InputSumStyleable

public class DsAvatarImage @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * The field is written first because borderWidth reads it; the new size cap only takes effect
     * after the requested layout.
     */
    public var size: AvatarSize = AvatarSize.S
        set(value) {
            field = value
            borderPaint.strokeWidth = borderWidth
            requestLayout()
        }

    /**
     * False re-requests the placeholder at the current size and re-tints it. True only stops
     * onDraw from stroking the circle, and since nothing is invalidated here, that shows on the
     * next draw.
     */
    public var hasImage: Boolean = false
        set(value) {
            if (!value) {
                loadImage(this, R.drawable.ic_kds_placeholder_user, width, height)
                imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, app.ui.color.R.color.kds_marketing_background)
                )
            }
            field = value
        }

    private val borderRect: RectF = RectF()
    private val borderPaint: Paint = Paint()
    /**
     * The largest class, S (capped at 80dp), gets the thickest stroke: 1.5dp, against 1.0dp for M
     * and 0.5dp for L.
     */
    private val borderWidth: Float
        get() = when (size) {
            AvatarSize.S -> 1.5f.dpToPx()
            AvatarSize.M -> 1.0f.dpToPx()
            AvatarSize.L -> 0.5f.dpToPx()
        }
    /**
     * A stroke is centred on its path, so half its width comes off the half-extent to keep it
     * inside borderRect: an 80px square with a 3px stroke gives (80 - 3) / 2 = 38.5, with the
     * outer edge at 40.
     */
    private val borderRadius: Float
        get() = min(
            (borderRect.height() - borderWidth) / 2.0f,
            (borderRect.width() - borderWidth) / 2.0f
        )

    init {
        borderPaint.color = ContextCompat.getColor(context, app.ui.color.R.color.kds_marketing_background)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = borderWidth

        // Needed for onSaveInstanceState to be called; the view also needs an id for the framework
        // to save its state.
        isSaveEnabled = true

        val ta = context.obtainStyledAttributes(
            attrs,
            InputSumStyleable.DsAvatarImage,
            0,
            0
        )

        // Attribute indices within the DsAvatarImage styleable: 0 image, 1 has image, 2 size
        size = when (ta.getInt(2, 0)) {
            // Any other value, including a missing attribute, falls back to S.
            1 -> AvatarSize.M
            2 -> AvatarSize.L
            else -> AvatarSize.S
        }

        // A missing attribute reads as false, so by default the tinted placeholder look is used.
        hasImage = ta.getBoolean(1, false)

        val avatarImage = ta.getResourceId(0, 0)
        if (avatarImage <= 0 || !hasImage) {
            loadImage(this, R.drawable.ic_kds_placeholder_user)
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, app.ui.color.R.color.kds_marketing_background)
            )
        } else {
            loadImage(this, avatarImage)
        }

        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // The circle is drawn after the image so it sits on top.
        super.onDraw(canvas)
        if (!hasImage) {
            canvas.drawCircle(
                borderRect.centerX(),
                borderRect.centerY(),
                borderRadius,
                borderPaint
            )
        }
    }

    /**
     * Each axis is measured separately: an exact spec is taken as is, AT_MOST is capped at the
     * class maximum, and an unspecified spec gets that maximum. An M avatar under AT_MOST 100dp
     * measures 40dp; under AT_MOST 30dp it measures 30dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxSize = when (size) {
            AvatarSize.S -> 80.dpToPx()
            AvatarSize.M -> 40.dpToPx()
            AvatarSize.L -> 24.dpToPx()
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val chosenWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> min(widthSize, maxSize)
            else -> maxSize
        }

        val chosenHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> min(heightSize, maxSize)
            else -> maxSize
        }

        setMeasuredDimension(chosenWidth, chosenHeight)
    }

    override fun onSaveInstanceState(): Parcelable? = BannerSavedState(super.onSaveInstanceState()).apply {
        checked = this@DsAvatarImage.hasImage
        selection = this@DsAvatarImage.size
    }

    /**
     * A state of another type restores nothing and passes null to the superclass. A restored false
     * hasImage goes through its setter and re-applies the tint.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val avatarImageState = state as? BannerSavedState
        super.onRestoreInstanceState(avatarImageState?.superState)
        avatarImageState?.selection?.let { size = it }
        avatarImageState?.checked?.let { hasImage = it }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val width = w - paddingLeft - paddingRight
        val height = h - paddingTop - paddingBottom
        val min = min(width, height)

        // The square of side min is centred in the padded area: a 100x60 view without padding
        // gives min 60, left 20 and top 0, so the rect runs from 20,0 to 80,60.
        val left = (width - min) / 2.0f + paddingLeft
        val top = (height - min) / 2.0f + paddingTop

        borderRect.set(RectF(left, top, left + min, top + min))

        // The placeholder is requested at the full new size, padding included.
        if (!hasImage) {
            loadImage(this, R.drawable.ic_kds_placeholder_user, w, h)
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, app.ui.color.R.color.kds_marketing_background))
        }
    }


    /**
     * Loads [url] into this avatar as [Companion.loadImage] does (sized to the view, centred
     * inside) and calls [callback] once the loaded image is shown.
     */
    public fun loadImage(url: Any?, callback: () -> Unit) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().override(width, height))
            .centerInside()
            .listener(object : RequestListener<Drawable> {
                // Both handlers return false, leaving Glide to update the view itself.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Posted so the callback runs on the view's message queue after the drawable
                    // is set; a failed load never calls it.
                    post { callback() }
                    return false
                }
            })
            .into(this)
    }

    /** Loads [url] into this avatar through [Companion.loadImage], sized to the view by default. */
    public fun loadImage(url: Any?, width: Int = this.width, height: Int = this.height, listener: SwitchedSupplier? = null): Unit =
        Companion.loadImage(this, url, width, height, listener)

    public companion object {
        public fun loadImage(
            view: DsAvatarImage,
            url: Any?,
            width: Int = view.width,
            height: Int = view.height,
            listener: SwitchedSupplier? = null
        ): Unit {
            var options: RequestOptions = RequestOptions()
            options = options.override(width, height)
            Glide.with(view.context)
                .load(url)
                .apply(options)
                .centerInside()
                .listener(BannerLoadListener(listener, 0))
                .into(view)
        }
    }
}

package app.scenario3

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.chunk.ChunkData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.otaliastudios.cameraview.frame.Frame
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.view.widgets.processIconUrl
import java.util.Locale

/**
 * The image helpers that the screens call as `IconBinder.x(...)` (94 files import the name; R8 had merged
 * them into one class, the rest of whose functions stand in `IconBinder.kt`). Icon URLs from the server
 * carry density placeholders (`{dpi}`, `{density}`, `{scale}`) that are filled from the screen density
 * before loading; views are loaded through Glide, with the view's own placeholder (IconView) or the
 * drawable the caller names.
 */
object IconBinder {

    // ---- URLs -------------------------------------------------------------------------------------

    /**
     * The URL with its first density placeholder filled in (`{dpi}`, else `{density}`, else `{scale}`):
     * the first two as the icon views fill them ([processIconUrl]).
     */
    @JvmStatic
    fun resolveDensityPlaceholders(url: String): String = when {
        url.contains("{dpi}") || url.contains("{density}") -> url.processIconUrl()
        url.contains("{scale}") -> {
            val density = Resources.getSystem().displayMetrics.density.toDouble()
            val scale = when {
                density >= 4.0 -> "x4"
                density >= 3.0 -> "x3"
                density >= 2.0 -> "x2"
                density >= 1.5 -> "x1.5"
                density >= 1.0 -> "x1"
                else -> "x3"
            }
            url.replace("{scale}", scale)
        }
        else -> url
    }

    @JvmStatic
    fun resolveUrl(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    @JvmName("resolveNullableUrl")
    fun resolveUrl(url: String?): String? = url?.let(::resolveDensityPlaceholders)

    @JvmStatic
    fun resolve(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun bind(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    @JvmName("bindNullable")
    fun bind(url: String?): String? = url?.let(::resolveDensityPlaceholders)

    @JvmStatic
    fun normalizeUrl(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun normalizeIcon(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun iconUrl(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun imageUrl(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun buildIconUrl(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun toIconUrl(url: String): String = resolveDensityPlaceholders(url)

    /**
     * [toIconUrl] under the name the payment account card reads the account title's icon by (its twin
     * AccountItemView reads toIconUrl at the same place); its caller falls back to the type's icon on null.
     */
    @JvmStatic
    fun resolveIcon(url: String): String? = resolveDensityPlaceholders(url)

    @JvmStatic
    fun toImageUrl(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun prepareImageUrl(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun resolveIconUrl(url: String): String = resolveDensityPlaceholders(url)

    /** Glide models: the resolved URL string, which Glide loads as it is. */
    @JvmStatic
    fun toImageModel(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun toIcon(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun toIconSource(url: String?): String? = url?.let(::resolveDensityPlaceholders)

    @JvmStatic
    fun avatarFromUrl(url: String?): String? = url?.let(::resolveDensityPlaceholders)

    @JvmStatic
    fun fromUrl(url: String?): String? = url?.let(::resolveDensityPlaceholders)

    @JvmStatic
    fun load(url: String?): String? = url?.let(::resolveDensityPlaceholders)

    @JvmStatic
    fun loadIcon(url: String): String = resolveDensityPlaceholders(url)

    @JvmStatic
    fun resolveUri(url: String): Uri = Uri.parse(resolveDensityPlaceholders(url))

    // ---- views ------------------------------------------------------------------------------------

    private fun placeholderOf(view: ImageView): Drawable? = (view as? IconView)?.placeholder

    /** Loads [url] (placeholders filled) into [view]; while loading and on failure the view's placeholder shows. */
    @JvmStatic
    fun loadIcon(view: ImageView, url: String?) {
        val placeholder = placeholderOf(view)
        Glide.with(view.context)
            .load(url?.let(::resolveDensityPlaceholders))
            .placeholder(placeholder)
            .error(placeholder)
            .into(view)
    }

    /** Loads [url] into [view], showing the drawable [placeholderRes] while loading, on failure and for no URL. */
    @JvmStatic
    fun loadIcon(view: ImageView, url: String?, placeholderRes: Int) {
        Glide.with(view.context)
            .load(url?.let(::resolveDensityPlaceholders))
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .into(view)
    }

    /** Loads [url] into [view] and reports the failure (or null on success) to [onResult]. */
    @JvmStatic
    fun loadIcon(view: ImageView, url: String?, onResult: (Any?) -> Any?) {
        val placeholder = placeholderOf(view)
        Glide.with(view.context)
            .load(url?.let(::resolveDensityPlaceholders))
            .placeholder(placeholder)
            .error(placeholder)
            .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: com.bumptech.glide.load.engine.GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    onResult(e)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    onResult(null)
                    return false
                }
            })
            .into(view)
    }

    @JvmStatic
    fun bind(view: ImageView, url: String?) = loadIcon(view, url)

    @JvmStatic
    fun bindIcon(view: ImageView, url: String?) = loadIcon(view, url)

    @JvmStatic
    fun bindIcon(view: ImageView, url: String?, placeholderRes: Int) = loadIcon(view, url, placeholderRes)

    /** Loads [url]; with no URL, or while it loads, the letter avatar of [title] shows. */
    @JvmStatic
    fun bindIcon(view: ImageView, url: String?, title: String?) = bindIconWithFallback(view, url, title)

    @JvmStatic
    fun bindIconWithTitle(view: ImageView, url: String?, title: String?) = bindIconWithFallback(view, url, title)

    @JvmStatic
    fun bindIconWithFallback(view: ImageView, url: String?, name: String?) {
        val sizePx = view.resources.displayMetrics.density * 40
        val avatar = letterAvatar(view, name, DEFAULT_AVATAR_COLOR, sizePx.toInt(), sizePx * 0.4f)
        if (url == null) {
            Glide.with(view.context).clear(view)
            view.setImageDrawable(avatar)
        } else {
            Glide.with(view.context)
                .load(resolveDensityPlaceholders(url))
                .placeholder(avatar)
                .error(avatar)
                .into(view)
        }
    }

    /**
     * Loads [url] as a circle; with no URL, or while it loads, a circle of [color] with the first letter of
     * [name] in white, [textSize] pixels high, [sizePx] across.
     */
    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?, name: String?, color: Int, sizePx: Int, textSize: Float) {
        val avatar = letterAvatar(view, name, color, sizePx, textSize)
        if (url == null) {
            Glide.with(view.context).clear(view)
            view.setImageDrawable(avatar)
        } else {
            Glide.with(view.context)
                .load(resolveDensityPlaceholders(url))
                .circleCrop()
                .placeholder(avatar)
                .error(avatar)
                .into(view)
        }
    }

    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?, name: String?, color: Int, sizePx: Int, textSize: Int) =
        loadAvatar(view, url, name, color, sizePx, textSize.toFloat())

    /**
     * [loadAvatar] with the circle's size as a float and the letter height in whole pixels, the form the
     * chat's sender avatars pass (MessageItemView: iconSize, textSize; AgentAvatarDelegate under the name
     * bindIcon): a larger size dimension, then a smaller one.
     */
    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?, name: String?, color: Int, sizePx: Float, textSize: Int) =
        loadAvatar(view, url, name, color, sizePx.toInt(), textSize.toFloat())

    @JvmStatic
    fun bindIcon(view: ImageView, url: String?, name: String?, color: Int, sizePx: Float, textSize: Int) =
        loadAvatar(view, url, name, color, sizePx, textSize)

    @JvmStatic
    fun loadUrl(view: ImageView, url: String?) = loadIcon(view, url)

    @JvmStatic
    fun load(view: ImageView, url: String?) = loadIcon(view, url)

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) = loadIcon(view, url)

    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholderRes: Int) = loadIcon(view, url, placeholderRes)

    @JvmStatic
    fun setIcon(view: ImageView, url: String?) = loadIcon(view, url)

    @JvmStatic
    fun setIcon(view: ImageView, url: String?, placeholderRes: Int) = loadIcon(view, url, placeholderRes)

    @JvmStatic
    fun setIconUrl(view: ImageView, url: String?) = loadIcon(view, url)

    @JvmStatic
    fun loadIconUrlOrResource(view: ImageView, url: String?, resId: Int) {
        Glide.with(view.context)
            .load(url)
            .error(resId)
            .into(view)
    }

    /** Shows the image in [bytes]; null or empty shows the view's placeholder. */
    @JvmStatic
    fun setIconBytes(view: ImageView, bytes: ByteArray?) {
        val model: Any? = if (bytes == null || bytes.isEmpty()) placeholderOf(view) else bytes
        Glide.with(view.context).load(model).into(view)
    }

    @JvmStatic
    fun setImageBytes(view: ImageView, bytes: ByteArray?) = setIconBytes(view, bytes)

    /** Loads [url] with its corners rounded by [radiusPx]; [placeholderRes] while loading and on failure. */
    @JvmStatic
    fun loadRoundedIcon(view: ImageView, url: String?, radiusPx: Int, placeholderRes: Int) {
        Glide.with(view.context)
            .load(url?.let(::resolveDensityPlaceholders))
            .transform(RoundedCorners(radiusPx.coerceAtLeast(1)))
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .into(view)
    }

    /** Loads [url] as the view's background, not its image. */
    @JvmStatic
    fun loadBackground(view: View, url: String?) {
        Glide.with(view.context)
            .load(url?.let(::resolveDensityPlaceholders))
            .into(object : CustomViewTarget<View, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    getView().background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    getView().background = errorDrawable
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    getView().background = placeholder
                }
            })
    }

    // ---- camera frames ----------------------------------------------------------------------------

    /** The frame's bytes with its rotation, size and format; null when the frame cannot be read. */
    @JvmStatic
    fun fromFrame(frame: Frame): ChunkData? = try {
        ChunkData(frame.getData<ByteArray>(), frame.rotationToUser, frame.size.width, frame.size.height, frame.format)
    } catch (e: RuntimeException) {
        null
    }

    // ---- letter avatars ---------------------------------------------------------------------------

    private const val DEFAULT_AVATAR_COLOR = -0x333334

    private fun letterAvatar(view: View, name: String?, color: Int, sizePx: Int, textSize: Float): Drawable {
        val size = sizePx.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, fill)
        val letter = name?.trim()?.firstOrNull()?.toString()?.uppercase(Locale.getDefault())
        if (letter != null) {
            val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = Color.WHITE
                this.textSize = textSize
                textAlign = Paint.Align.CENTER
            }
            val y = size / 2f - (text.descent() + text.ascent()) / 2f
            canvas.drawText(letter, size / 2f, y, text)
        }
        return BitmapDrawable(view.resources, bitmap)
    }
}

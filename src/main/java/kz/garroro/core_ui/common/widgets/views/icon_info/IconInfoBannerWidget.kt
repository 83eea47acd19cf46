/*
 * Shows a coloured banner with HTML label text and one icon, placed above, below or to the right
 * of the label. setData binds a LabeledImageItem and keeps it. onProgress later uses the stored
 * item to report a VIEWED event to the CounterActions listener. Icon strings are resolved as
 * either absolute URIs or ImageResources field names.
 */
package kz.garroro.core_ui.common.widgets.views.icon_info

import analytics.ActionType
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.banners.OfferContent
import app.carousel.CounterActions
import com.bumptech.glide.Glide
import kz.garroro.mobile.utils.getColorResource
import app.ui.contract.ContentView
import app.ui.banner.LabeledImageItem
import app.scenario3.IconBinder
import image.ImageResources
import kz.garroro.core_ui.R
import analytics5.ProgressListener
import util.dpToPx
import html.fromHtml

class IconInfoBannerWidget @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, 0), ProgressListener, ContentView {
  /**
   * The layout is inflated at construction, so the child lookups in setData always succeed. The
   * banner fills the parent's width and has 16dp padding on every side.
   */
  init {
    inflate(context, R.layout.view_widget_icon_info_banner, this)
    LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.WRAP_CONTENT
    ).also(::setLayoutParams)

    val p = dpToPx(16)
    setPadding(p, p, p, p)
  }

  /**
   * Both fields stay null until setListener and a successful setData. onProgress returns early
   * without them.
   */
  private var listener: CounterActions? = null
  private var data: LabeledImageItem? = null

  /**
   * The view is made visible before loading. If the name does not resolve to an ImageResources
   * field, the raw string is passed to Glide.
   */
  private fun loadImage(v: AppCompatImageView, url: String) {
    v.visibility = VISIBLE
    // Non-absolute values name a field of ImageResources
    Glide.with(v)
      .load(if(Uri.parse(url).isAbsolute) IconBinder.resolve(url) else try {
        ImageResources::class.java.getDeclaredField(url).getInt(ImageResources::class.java.getDeclaredField(url))
      } catch (e: Exception) {
        e.printStackTrace()
        null
      } ?: url)
      .into(v)
  }

  /**
   * Left empty because this banner has no action buttons to enable.
   */
  override fun setActionsEnabled(enabled: Boolean, isFavorite: Boolean) {
  }

  override fun setListener(listener: CounterActions?) {
    this.listener = listener
  }

  override fun setData(data: OfferContent) {
    // Content of any other type is ignored, and the previous binding stays in place.
    if (data !is LabeledImageItem) {
      return
    }
    this.data = data
    // A missing bgColor falls back to the textSuccess colour.
    setBackgroundColor(
      data.bgColor?.let { bg -> bg.getColorResource() }
        ?: ContextCompat.getColor(context, R.color.textSuccess)
    )

    findViewById<TextView>(R.id.tvLabel).text = fromHtml(data.label)
    val topIcon = findViewById<AppCompatImageView>(R.id.top)
    val bottomIcon = findViewById<AppCompatImageView>(R.id.bottom)
    val rightIcon = findViewById<AppCompatImageView>(R.id.right)
    // All three slots are hidden first, so after a rebind only the slot chosen below is visible.
    topIcon.visibility = GONE
    bottomIcon.visibility = GONE
    rightIcon.visibility = GONE

    // Exactly "top" selects the top slot and exactly "right" selects the right slot. Any other
    // value, including null, selects the bottom slot.
    val align = data.iconAlign == "top"
    val image = data.image
    if (align) {
      loadImage(topIcon, image)
    } else if (data.iconAlign == "right") {
      loadImage(rightIcon, image)
    } else {
      loadImage(bottomIcon, image)
    }
  }

  /**
   * The progress value itself is ignored. Each call reports VIEWED, and only when an item is bound
   * and its source is non-null.
   */
  override fun onProgress(progress: Int) {
    val item = data ?: return
    val analytics = item.source ?: return
    listener?.onResult(ActionType.VIEWED, analytics, item)
  }

}

/*
 * Shows a full-width banner image with an optional click target and an optional column of badge
 * images pinned to one of eight positions. Nothing is inflated until setData receives an
 * AnalyticsBadgeItem. That call inflates the layout, loads the image through a BannerLoadListener,
 * wires the click, and then rebuilds the badges. onProgress reports a VIEWED event for the bound
 * item to the CounterActions listener, as long as the item carries analytics. Image strings are
 * either absolute URIs resolved through IconBinder or names of ImageResources int fields.
 */
package kz.garroro.core_ui.common.widgets.views.image_banner

import analytics.ActionType
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.banners.OfferContent
import app.callbacks.SwitchClickListener
import app.carousel.CounterActions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import constraints.connectBottomToBottom
import constraints.connectEndToEnd
import constraints.connectStartToStart
import constraints.connectTopToTop
import app.ui.contract.ContentView
import app.scenario3.IconBinder
import image.ImageResources
import analytics.model.AnalyticsBadgeItem
import analytics.model.BadgePosition
import kz.garroro.core_ui.R
import app.banner3.BannerLoadListener
import analytics5.ProgressListener
import util.dpToPx

class ImageBannerWidget @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, 0), ProgressListener, ContentView {

  /**
   * These stay null until the first accepted setData, because the layout is inflated there and not
   * in the constructor.
   */
  var imageView: AppCompatImageView? = null
  var badges: LinearLayout? = null

  @JvmField
  var listener: CounterActions? = null
  private var data: AnalyticsBadgeItem? = null

  /**
   * Built once per widget and attached to every main image request in setData.
   */
  private val loadListener = BannerLoadListener(this, 1)

  override fun setListener(listener: CounterActions?) {
    this.listener = listener
  }

  override fun setActionsEnabled(enabled: Boolean, isFavorite: Boolean) {
  }

  /**
   * Does nothing before setData has bound an item, or when the item has no analytics.
   */
  override fun onProgress(progress: Int) {
    val item = data ?: return
    val analytics = item.analytics ?: return
    listener?.onResult(ActionType.VIEWED, analytics, item)
  }

  /**
   * Any content that is not an AnalyticsBadgeItem is ignored, and nothing is inflated for it.
   */
  override fun setData(data: OfferContent) {
    if (data !is AnalyticsBadgeItem) {
      return
    }
    this.data = data
    // The layout is inflated inside setData, which makes this method the point where imageView and
    // badges get their values.
    inflate(context, R.layout.view_widget_image_banner, this)
    layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.WRAP_CONTENT
    )
    imageView = findViewById(R.id.image)
    badges = findViewById(R.id.badges)

    // Non-absolute values name a field of ImageResources
    Glide
      .with(this)
      .load(if(Uri.parse(data.image).isAbsolute) IconBinder.resolve(data.image) else try {
        ImageResources::class.java.getDeclaredField(data.image).getInt(ImageResources::class.java.getDeclaredField(data.image))
      } catch (e: Exception) {
        e.printStackTrace()
        null
      } ?: data.image)
      .listener(loadListener)
      .into(imageView!!)

    // A click listener is set only when launch is present. Without launch, the banner keeps
    // whatever listener it already had.
    data.launch?.let {
      setOnClickListener(SwitchClickListener(12, this, it, data))
    }

    // Badges
    data.badges?.let { badgeUrls ->
      val standardMargin = resources.getDimensionPixelSize(R.dimen.padding_mini)
      // A missing position defaults to "bottomStart".
      val position = data.badgesPosition ?: "bottomStart"
      // first throws when no BadgePosition has a matching value, so an unknown position string
      // fails the whole bind.
      val pos = BadgePosition.values().first { entry -> entry.value == position }
      ConstraintSet().also { c ->
        c.clone(this)
        val id = badges!!.id

        // Corner positions pin two adjacent edges. Centre positions pin both opposite edges on one
        // axis, which centres the badges along it. For example, TOP_CENTER pins top, start and
        // end, so the badges sit centred at the top edge.
        when (pos) {
          BadgePosition.TOP_START -> {
            c.connectTopToTop(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectStartToStart(id, ConstraintSet.PARENT_ID, standardMargin)
          }

          BadgePosition.TOP_END -> {
            c.connectTopToTop(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectEndToEnd(id, ConstraintSet.PARENT_ID, standardMargin)
          }

          BadgePosition.TOP_CENTER -> {
            c.connectStartToStart(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectEndToEnd(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectTopToTop(id, ConstraintSet.PARENT_ID, standardMargin)
          }

          BadgePosition.BOTTOM_CENTER -> {
            c.connectStartToStart(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectEndToEnd(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectBottomToBottom(id, ConstraintSet.PARENT_ID, standardMargin)
          }

          BadgePosition.LEFT_CENTER -> {
            c.connectTopToTop(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectBottomToBottom(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectStartToStart(id, ConstraintSet.PARENT_ID, standardMargin)
          }

          BadgePosition.RIGHT_CENTER -> {
            c.connectTopToTop(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectBottomToBottom(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectEndToEnd(id, ConstraintSet.PARENT_ID, standardMargin)
          }

          BadgePosition.BOTTOM_START -> {
            c.connectBottomToBottom(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectStartToStart(id, ConstraintSet.PARENT_ID, standardMargin)
          }

          BadgePosition.BOTTOM_END -> {
            c.connectBottomToBottom(id, ConstraintSet.PARENT_ID, standardMargin)
            c.connectEndToEnd(id, ConstraintSet.PARENT_ID, standardMargin)
          }
        }
        c.applyTo(this)
      }

      // The gravity follows the horizontal side of the position: start for TOP_START, LEFT_CENTER
      // and BOTTOM_START; end for the three end positions; and centre for the two centre ones.
      val align = when (pos) {
        BadgePosition.TOP_START -> Gravity.START
        BadgePosition.LEFT_CENTER -> Gravity.START
        BadgePosition.BOTTOM_START -> Gravity.START

        BadgePosition.TOP_END -> Gravity.END
        BadgePosition.RIGHT_CENTER -> Gravity.END
        BadgePosition.BOTTOM_END -> Gravity.END

        BadgePosition.TOP_CENTER -> Gravity.CENTER
        BadgePosition.BOTTOM_CENTER -> Gravity.CENTER
      }
      badges!!.gravity = align
      // Old badges are cleared so that rebinding does not append to them.
      badges!!.removeAllViews()
      // Every entry is cast to String, so a non-string entry throws. Each badge is 22dp tall.
      badgeUrls.map { it as String }.forEachIndexed { index, str ->
        val icon = AppCompatImageView(context)
        val params = LinearLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT,
          dpToPx(22)
        )
        // Only badges after the first get a 4dp top margin. For example, three badges get margins
        // of 0, 4 and 4 dp.
        if (index > 0) {
          params.topMargin = dpToPx(4)
        }
        icon.layoutParams = params
        badges!!.addView(icon)

        // The width keeps the image's original size and the height is forced to 22dp, matching the
        // badge view's fixed height.
        Glide.with(context)
          .load(if(Uri.parse(str).isAbsolute) IconBinder.resolve(str) else try {
            ImageResources::class.java.getDeclaredField(str).getInt(ImageResources::class.java.getDeclaredField(str))
          } catch (e: Exception) {
            e.printStackTrace()
            null
          } ?: str)
          .override(Target.SIZE_ORIGINAL, dpToPx(22))
          .into(icon)
      }
    }
  }
}

/*
 * Shows a labelled rating row, either a line of emoji images or a row of five stars, picked by the
 * label's kind. bind fills the subtitle, then builds the rating views into binding.icon for emojis
 * (placed by setEmojisConstraint) or binding.divider for stars, and shows the title only when the
 * label has a subtitle. A star tap goes through showStars, which recolours the stars when editable
 * and reports the value to the listener given to bind and to actions as a PartSpecAction.
 * showStars reads data and actions, so bind and setActions need to run before taps are reported.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import kz.garroro.mobile.utils.getColorResource
import databinding.ItemViewRatingBinding
import app.action.PartSpecAction
import handlers.ActionHandler
import kz.garroro.mobile.messenger.common.R
import app.callbacks.ClickHandler
import app.model.PartLabel
import app.model.RatingEmoji
import app.emoji.EmojiKind
import app.product.ui.RatingClickListener2 as EmojiClickListener
import app.product.ui.EmojiTextView
import app.util3.AppHelpers
import app.ui.dialog.ViewUtils

/**
 * A horizontal LinearLayout that hosts one inflated rating layout.
 */
class RatingView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

  private val binding: ItemViewRatingBinding
  /**
   * Set by bind; showStars reports a tap only while this is non-null.
   */
  internal var data: PartLabel? = null
  internal var actions: ActionHandler? = null
  internal var editable: Boolean = false

  /**
   * The layout is inflated without attaching it, added as the single child, and then bound, so
   * binding refers to that child.
   */
  init {
    val inflater = LayoutInflater.from(context)
    val view = inflater.inflate(R.layout.r71uo_item_view_rating, this, false)
    addView(view)
    binding = ItemViewRatingBinding.bind(view)
  }

  // Lays the emoji views out in one row, each 40dp after the previous one
  private fun setEmojisConstraint(ids: List<Int>) {
    // Cloning copies the current constraints of binding.icon's children, so the emoji views have
    // to be added before this runs.
    val set = ConstraintSet()
    set.clone(binding.icon)
    for ((index, viewId) in ids.withIndex()) {
      if (index == 0) {
        set.connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        set.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
      } else {
        // Each later emoji starts 40dp after the right edge of the one before it.
        set.connect(viewId, ConstraintSet.LEFT, ids[index - 1], ConstraintSet.RIGHT, ViewUtils.dpToPx(40))
        if (index == ids.size - 1) {
          set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        }
        // Every emoji after the first shares the first emoji's top edge, which keeps the row
        // level.
        set.connect(viewId, ConstraintSet.TOP, ids[0], ConstraintSet.TOP)
      }
    }
    // The chain is built over all ids; with a single emoji that view is linked to the left edge
    // only.
    // Chosen: createHorizontalChain from the parent's left to its right (the loop's anchors), as l(0, ids) with its constant sides dropped; ConstraintSet's only (int, int[]) method, setReferencedIds, lays nothing out.
    set.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, ids.toIntArray(), null, 0)
    set.applyTo(binding.icon)
  }

  /**
   * The rate shown is score when given, otherwise the label's count; ratingListener receives the
   * tapped value and true.
   */
  fun bind(
    data: PartLabel,
    score: Int?,
    editable: Boolean,
    delimiterVertical: Boolean,
    shouldShowDivider: Boolean,
    ratingListener: (rate: Int, emojiRating: Boolean) -> Unit
  ) {
    this.data = data
    with(binding.subtitle) {
      // A null or empty name hides the subtitle entirely instead of showing blank text.
      if (data.name.isNullOrEmpty()) {
        visibility = View.GONE
      } else {
        text = data.name
        visibility = View.VISIBLE
      }
    }
    when (data.kind) {
      EmojiKind.EMOJIS -> {
        // The emoji row fills the parent when delimiterVertical is true; otherwise it is 210dp
        // wide on hdpi and 250dp on other buckets.
        binding.action.layoutParams = LinearLayout.LayoutParams(
          if (delimiterVertical) {
            ViewGroup.LayoutParams.MATCH_PARENT
          } else {
            ViewUtils.dpToPx(if (AppHelpers.getDensityBucket() == "hdpi") 210 else 250)
          }, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // For example, a null score with a count of 3 gives a rateValue of 3.
        val rateValue = score ?: data.count
        binding.divider.visibility = View.GONE
        binding.icon.visibility = View.VISIBLE
        // The linked map keeps emojis in label order; the click listener gets the whole map so it
        // can update the other emojis.
        val ratingViews = linkedMapOf<RatingEmoji, EmojiTextView>()
        val ids = mutableListOf<Int>()
        data.emojis.forEach {
          val emojiView = EmojiTextView(context).apply {
            // A generated id is needed because ConstraintSet connects views only by id.
            id = View.generateViewId()
            ids.add(id)
          }
          var wi: Int
          var he: Int
          var url: String
          // When editable, only the emoji whose filledStars equals rateValue gets its active image
          // and size. With rateValue 3, the emoji with filledStars 3 is active and the rest are
          // inactive. When not editable, every emoji uses its default image.
          if (editable) {
            if (rateValue == it.filledStars) {
              wi = ViewUtils.dpToPx(it.activeEmoji.width)
              he = ViewUtils.dpToPx(it.activeEmoji.height)
              url = replaceDpi(it.activeEmoji.url)
            } else {
              wi = ViewUtils.dpToPx(it.inactiveEmoji.width)
              he = ViewUtils.dpToPx(it.inactiveEmoji.height)
              url = replaceDpi(it.inactiveEmoji.url)
            }
          } else {
            wi = ViewUtils.dpToPx(it.defaultEmoji.width)
            he = ViewUtils.dpToPx(it.defaultEmoji.height)
            url = replaceDpi(it.defaultEmoji.url)
          }
          emojiView.bind(wi, url, it.text, he)
          ratingViews[it] = emojiView
          binding.icon.addView(emojiView)
          // Emoji click listeners are attached only when shouldShowDivider is true; otherwise the
          // emojis do not react to taps.
          if (shouldShowDivider) {
            emojiView.setOnClickListener(
              EmojiClickListener(this@RatingView, editable, emojiView, it, ratingViews, ratingListener)
            )
          }
        }

        // Constraints are applied once, after all emojis have been added to binding.icon.
        setEmojisConstraint(ids)
      }

      EmojiKind.STARS -> {
        binding.action.layoutParams = LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val rateValue = score ?: data.count
        val ratingViews = mutableMapOf<Int, ImageView>()
        // Builds stars numbered 1 to 5, with a 16dp end margin after each star except the fifth.
        for (i in 1 until 6) {
          val starImageView = ImageView(context).apply {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (i < 5) {
              lp.marginEnd = ViewUtils.dpToPx(16)
            }
            layoutParams = lp
            // With rateValue 3, stars 1 to 3 are red and stars 4 and 5 are grey.
            if (rateValue >= i) {
              setRedStar(this)
            } else {
              setGreyStar(this)
            }
            ratingViews[i] = this
          }
          binding.divider.addView(starImageView)
          // The tap passes the star's own number i as the new rating value.
          starImageView.setOnClickListener { showStars(editable, ratingViews, this@RatingView, starImageView, ratingListener, i) }
        }
      }
    }

    // The title stays in its current state unless the label has a subtitle. When it does, the text
    // colour comes from the trailing link colour, or the black redesign colour when there is none,
    // and the title becomes clickable.
    data.subtitle?.let { text ->
      val callback = ClickHandler(19, this@RatingView, data)
      val foregroundColor = data.trailing?.linkColor?.let { it.getColorResource() } ?: R.color.redesign_black
      binding.title.apply {
        setTextColor(foregroundColor)
        this.text = text
        setOnClickListener(callback)
        visibility = View.VISIBLE
      }
    }
  }

  fun setActions(actions: ActionHandler) {
    this.actions = actions
  }

  companion object {
    const val defaultRating = 0

    // Stars before the tapped one turn red, stars after it turn grey
    private fun showStars(
      editable: Boolean,
      ratingViews: MutableMap<Int, ImageView>,
      ratingView: RatingView,
      starImageView: ImageView,
      ratingListener: (rate: Int, emojiRating: Boolean) -> Unit,
      rateValue: Int
    ) {
      // When not editable the star images stay as they are, but the tap is still reported.
      if (editable) {
        // The tapped star's own key matches neither branch and is turned red afterwards. For
        // example, tapping star 4 leaves stars 1 to 3 and 4 red and makes star 5 grey.
        for ((key, value) in ratingViews) {
          if (rateValue < key) {
            ratingView.setGreyStar(value)
          }
          if (rateValue > key) {
            ratingView.setRedStar(value)
          }
        }
        ratingView.setRedStar(starImageView)
      }
      // The listener and the action fire only when data is set; both report the same value with
      // the flag true.
      ratingView.data?.let {
        ratingListener.invoke(rateValue, true)
        ratingView.actions?.handle(PartSpecAction(rateValue, true, it))
      }
    }

    /**
     * The literal placeholder is replaced case-sensitively with the density bucket, so
     * "img/{dpi}/a.png" on hdpi becomes "img/hdpi/a.png".
     */
    fun replaceDpi(url: String) = url.replace("{dpi}", AppHelpers.getDensityBucket(), false)
  }

  private fun setGreyStar(starImageView: ImageView) {
    starImageView.setImageDrawable(
      ContextCompat.getDrawable(
        starImageView.context,
        R.drawable.ic_rating_star_inactive
      )
    )
  }

  private fun setRedStar(starImageView: ImageView) {
    starImageView.setImageDrawable(
      ContextCompat.getDrawable(
        starImageView.context,
        R.drawable.ic_rating_star_active
      )
    )
  }
}

/*
 * Draws a status badge in one of several sizes. It shows either two stacked ImageViews, a
 * background shape tinted with one color under a foreground glyph tinted with another, or, for an
 * animated SUCCESS status, a single Lottie animation. Setting animated, size or status re-runs
 * setContent. That method swaps the children between the two modes, resets margins, then fills the
 * children from drawable and color lookups keyed by size and status. XML attributes are read once
 * in init through the same setters, and only size and status go into saved state.
 */
package kz.garroro.core.ui.design_system.core_components

import android.animation.Animator
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.bridge2.SearchBarPartState
import app.ui.bridge2.StatusIconSize
import app.ui.bridge2.StatusIconStatus
import com.airbnb.lottie.LottieAnimationView
import extensions.orCreate
import resources.InputSumStyleable
import app.ui.dialog.ViewUtils

class DsStatusIcon @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = DEFAULT_STYLE_ATTR,
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * These are the child views. Either the two images or the animation view are attached, and each
   * field is null while its mode is inactive, so every later use goes through a safe call.
   */
  private var backgroundImage : ImageView? = null
  private var foregroundImage : ImageView? = null
  private var animationView : LottieAnimationView? = null

  /**
   * setContent receives the new value as its argument, so it builds the new mode even though the
   * field is assigned afterwards.
   */
  var animated: Boolean = false
    set(value) {
      setContent(value)
      field = value
    }

  var size: StatusIconSize = StatusIconSize.S
    set(value) {
      // The field is stored before setContent because setContent and the lookups it calls read
      // size directly.
      field = value
      setContent(animated, )
    }

  var status: StatusIconStatus = StatusIconStatus.SUCCESS
    set(value) {
      // The field is stored first for the same reason: every branch of setContent dispatches on
      // status.
      field = value
      setContent(animated, )
    }

  companion object {

    const val DEFAULT_STYLE_ATTR = 0
  }

  init {
    // Lets the onSaveInstanceState and onRestoreInstanceState overrides below take part in state
    // saving.
    isSaveEnabled = true
    with(
        context.obtainStyledAttributes(
            attrs,
            InputSumStyleable.DsStatusIcon,
            defStyleAttr,
            0,
        ),
    ) {
      // Styleable indices are 1 for animated, 2 for the size code and 0 for the status code. Each
      // assignment runs setContent. For example, animated=true with status code 1 first creates
      // the Lottie view, then the status setter sees ERROR and replaces it with the two images.
      animated = getBoolean(1, false)
      size =
          when (getInt(2, 0)) {
            1 -> StatusIconSize.XS
            2 -> StatusIconSize.M
            3 -> StatusIconSize.L
            4 -> StatusIconSize.XL
            else -> StatusIconSize.S
          }
      status =
          when (getInt(0, 0)) {
            1 -> StatusIconStatus.ERROR
            2 -> StatusIconStatus.INFO
            3 -> StatusIconStatus.WARNING
            else -> StatusIconStatus.SUCCESS
          }
      // Returns the TypedArray to its pool, so it must come after all reads.
      recycle()
    }
    isFocusableInTouchMode = false
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  /**
   * Picks the foreground glyph for ERROR; L and XL share the last resource.
   */
  private fun getErrorForegroundDrawableId(): Int {
    return when (size) {
      StatusIconSize.XS -> 2131231171
      StatusIconSize.S -> 2131231329
      StatusIconSize.M -> 2131231330
      else -> 2131231331
    }
  }

  /**
   * Picks the foreground glyph for INFO; L and XL share the last resource.
   */
  private fun getInfoForegroundDrawableId(): Int {
    return when (size) {
      StatusIconSize.XS -> 2131231389
      StatusIconSize.S -> 2131231386
      StatusIconSize.M -> 2131231387
      else -> 2131231388
    }
  }

  /**
   * Builds a new filled oval whose intrinsic width and height both equal size.sizeDp passed
   * through ViewUtils.dpToPx. It gets its color later from the ImageView's color filter.
   */
  private fun getStatusCircleDrawable(): Drawable {
    return ShapeDrawable(OvalShape()).apply {
      intrinsicHeight = ViewUtils.dpToPx(size.sizeDp)
      intrinsicWidth = ViewUtils.dpToPx(size.sizeDp)
      paint.style = Paint.Style.FILL_AND_STROKE
    }
  }

  // first: background color, second: foreground color
  private fun getStatusColorIds(): Pair<Int, Int> {
    // Both vals are assigned once on every branch of the exhaustive when, so they are definitely
    // assigned at the return.
    val backgroundColorId: Int
    val foregroundColorId: Int
    when (status) {
      StatusIconStatus.SUCCESS -> {
        backgroundColorId = 2131099741
        foregroundColorId = 2131099726
      }

      StatusIconStatus.WARNING -> {
        backgroundColorId = 2131099764
        foregroundColorId = 2131099726
      }

      StatusIconStatus.ERROR -> {
        // For ERROR the two ids swap with size: L, XS and XL use one order, S and M the reverse.
        // For example, size M puts the second id in the background.
        when (size) {
          StatusIconSize.L, StatusIconSize.XS -> {
            backgroundColorId = 2131099709
            foregroundColorId = 2131099710
          }

          StatusIconSize.XL -> {
            backgroundColorId = 2131099709
            foregroundColorId = 2131099710
          }

          else -> {
            backgroundColorId = 2131099710
            foregroundColorId = 2131099709
          }
        }
      }

      StatusIconStatus.INFO -> {
        // INFO uses one color pair for L and XL and another for XS, S and M.
        when (size) {
          StatusIconSize.L, StatusIconSize.XL -> {
            backgroundColorId = 2131099736
            foregroundColorId = 2131099738
          }

          else -> {
            backgroundColorId = 2131099657
            foregroundColorId = 2131099726
          }
        }
      }
    }
    return backgroundColorId to foregroundColorId
  }

  /**
   * Chooses animation mode only when isAnimated is true and status is SUCCESS, and otherwise image
   * mode. It removes the other mode's children, clears image margins, then sets drawables, tints
   * and per-size margins by status.
   */
  private fun setContent(
    isAnimated: Boolean,
  ) {
    if (isAnimated && status == StatusIconStatus.SUCCESS) {
      backgroundImage?.let {
        removeView(it)
        backgroundImage = null
      }
      foregroundImage?.let {
        removeView(it)
        foregroundImage = null
      }
      // The block creates the view, stores it in the field and adds it as a child.
      animationView.orCreate {
        LottieAnimationView(context).also {
          animationView = it
          addView(it)
        }
      }
    } else {
      animationView?.let {
        removeView(it)
        animationView = null
      }
      backgroundImage.orCreate {
        ImageView(context).also {
          backgroundImage = it
          addView(it)
        }
      }
      foregroundImage.orCreate {
        ImageView(context).also {
          foregroundImage = it
          addView(it)
        }
      }
    }

    // Margins are zeroed on every call so WARNING insets do not persist after a switch to another
    // status or size. The cast holds because addView on a FrameLayout gives
    // FrameLayout.LayoutParams, a MarginLayoutParams subclass. Reassigning layoutParams requests a
    // layout so the change applies.
    backgroundImage?.run {
      (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
      layoutParams = layoutParams
    }
    foregroundImage?.run {
      (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
      layoutParams = layoutParams
    }

    when (status) {
      StatusIconStatus.SUCCESS -> setSuccessStatus(isAnimated, )
      StatusIconStatus.WARNING -> {
        // WARNING uses a size-specific background drawable instead of the generated circle.
        val (backgroundIcon, foregroundIcon) = getWarningDrawableIds()
        val (backgroundColorId, foregroundColorId) = getStatusColorIds()

        backgroundImage?.apply {
          setImageDrawable(ContextCompat.getDrawable(context, backgroundIcon))
          setColorFilter(ContextCompat.getColor(context, backgroundColorId))
        }

        foregroundImage?.apply {
          setImageDrawable(ContextCompat.getDrawable(context, foregroundIcon))
          setColorFilter(ContextCompat.getColor(context, foregroundColorId))
        }

        val statusMarginHorizontal: Int
        val statusMarginVertical: Int

        // Sets the background inset per size. For example, L gives 5dp left and right and 8dp top
        // and bottom; XS falls to else and gets none.
        when (size) {
          StatusIconSize.S -> {
            statusMarginHorizontal = ViewUtils.dpToPx(1)
            statusMarginVertical = ViewUtils.dpToPx(2)
          }
          StatusIconSize.M -> {
            statusMarginHorizontal = ViewUtils.dpToPx(1)
            statusMarginVertical = ViewUtils.dpToPx(3)
          }
          StatusIconSize.L -> {
            statusMarginHorizontal = ViewUtils.dpToPx(5)
            statusMarginVertical = ViewUtils.dpToPx(8)
          }
          StatusIconSize.XL -> {
            statusMarginHorizontal = ViewUtils.dpToPx(3)
            statusMarginVertical = ViewUtils.dpToPx(7)
          }
          else -> {
            statusMarginHorizontal = 0
            statusMarginVertical = 0
          }
        }

        backgroundImage?.run {
          (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
              statusMarginHorizontal,
              statusMarginVertical,
              statusMarginHorizontal,
              statusMarginVertical,
          )
          layoutParams = layoutParams
        }

        foregroundImage?.run {
          (layoutParams as ViewGroup.MarginLayoutParams).run {
            // For S and M the top margin exceeds the bottom (S 5dp vs 4dp, M 10dp vs 8dp). L and
            // XL are uniform at 10dp and 20dp, and XS gets none.
            when (size) {
              StatusIconSize.S -> {
                setMargins(
                    ViewUtils.dpToPx(4),
                    ViewUtils.dpToPx(5),
                    ViewUtils.dpToPx(4),
                    ViewUtils.dpToPx(4),
                )
              }
              StatusIconSize.M -> {
                setMargins(
                    ViewUtils.dpToPx(8),
                    ViewUtils.dpToPx(10),
                    ViewUtils.dpToPx(8),
                    ViewUtils.dpToPx(8),
                )
              }
              StatusIconSize.L -> {
                val margin = ViewUtils.dpToPx(10)
                setMargins(margin, margin, margin, margin)
              }
              StatusIconSize.XL -> {
                val margin = ViewUtils.dpToPx(20)
                setMargins(margin, margin, margin, margin)
              }
              else -> {
                setMargins(0, 0, 0, 0)
              }
            }
          }
          layoutParams = layoutParams
        }
      }
      StatusIconStatus.INFO -> {
        // INFO draws the tinted circle behind a tinted glyph.
        val statusCircleDrawable = getStatusCircleDrawable()
        val statusIcon = getInfoForegroundDrawableId()
        val (backgroundColorId, foregroundColorId) = getStatusColorIds()
        backgroundImage?.apply {
          setImageDrawable(statusCircleDrawable)
          setColorFilter(ContextCompat.getColor(context, backgroundColorId))
        }
        foregroundImage?.apply {
          setImageDrawable(ContextCompat.getDrawable(context, statusIcon))
          setColorFilter(ContextCompat.getColor(context, foregroundColorId))
        }
      }
      StatusIconStatus.ERROR -> {
        val statusCircleDrawable = getStatusCircleDrawable()
        val statusIcon = getErrorForegroundDrawableId()
        val (backgroundColorId, foregroundColorId) = getStatusColorIds()
        // XS ERROR shows no circle. The background gets a transparent color resource and only the
        // glyph is drawn, tinted with the second id from the L/XS/XL branch.
        if (size != StatusIconSize.XS) {
          backgroundImage?.apply {
            setImageDrawable(statusCircleDrawable)
            setColorFilter(ContextCompat.getColor(context, backgroundColorId))
          }
          foregroundImage?.apply {
            setImageDrawable(ContextCompat.getDrawable(context, statusIcon))
            setColorFilter(ContextCompat.getColor(context, foregroundColorId))
          }
        } else {
          backgroundImage?.apply { setImageResource(android.R.color.transparent) }
          foregroundImage?.apply {
            setImageDrawable(ContextCompat.getDrawable(context, statusIcon))
            setColorFilter(ContextCompat.getColor(context, foregroundColorId))
          }
        }
      }
    }
  }

  /**
   * Only runs from setContent's SUCCESS branch, where an animation view exists exactly when
   * isAnimated is true. The static path draws the same circle-plus-glyph pair as INFO and ERROR.
   */
  private fun setSuccessStatus(isAnimated: Boolean, ) {
    if (isAnimated) {
      setAnimatedStatus(
          2131886130,
      )
    } else {
      val statusCircleDrawable = getStatusCircleDrawable()
      val statusIcon = getSuccessForegroundDrawableId()
      val (backgroundColorId, foregroundColorId) = getStatusColorIds()

      backgroundImage?.apply {
        setImageDrawable(statusCircleDrawable)
        setColorFilter(ContextCompat.getColor(context, backgroundColorId))
      }
      foregroundImage?.apply {
        setImageDrawable(ContextCompat.getDrawable(context, statusIcon))
        setColorFilter(ContextCompat.getColor(context, foregroundColorId))
      }
    }
  }

  /**
   * Replaces the match-parent params from addView with a centred square of size.sizeDp in pixels.
   * It then loads and plays the animation, so each rebuild, such as a size change, plays it again.
   */
  private fun setAnimatedStatus(animationRaw: Int) {
    val sizePx = ViewUtils.dpToPx(size.sizeDp)
    animationView?.layoutParams =
        FrameLayout.LayoutParams(sizePx, sizePx).apply { gravity = Gravity.CENTER }
    animationView?.setAnimation(animationRaw)
    animationView?.playAnimation()
  }

  /**
   * M and L share a glyph.
   */
  private fun getSuccessForegroundDrawableId(): Int {
    return when (size) {
      StatusIconSize.XS -> 2131231280
      StatusIconSize.S -> 2131231275
      StatusIconSize.M -> 2131231276
      StatusIconSize.L -> 2131231276
      else -> 2131231277
    }
  }

  // first: background drawable, second: foreground drawable
  private fun getWarningDrawableIds(): Pair<Int, Int> {
    // S and M share a foreground glyph, as do L and XL; each size has its own background.
    return when (size) {
      StatusIconSize.XS ->
          Pair(2131230980, 2131231332)
      StatusIconSize.S ->
          Pair(2131230978, 2131231329)
      StatusIconSize.M -> Pair(2131230977, 2131231329)
      StatusIconSize.L -> Pair(2131230976, 2131231331)
      else -> Pair(2131230979, 2131231331)
    }
  }

  /**
   * Only this view's own state is frozen and thawed. The children are skipped because restoring
   * size and status rebuilds them.
   */
  override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
    dispatchFreezeSelfOnly(container)
  }

  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
    dispatchThawSelfOnly(container)
  }

  /**
   * Restores size from firstPart and status from secondPart through their setters, which re-run
   * setContent. Any other Parcelable goes straight to the superclass. animated is not part of the
   * saved state.
   */
  override fun onRestoreInstanceState(state: Parcelable?) {
    if (state is SearchBarPartState) {
      super.onRestoreInstanceState(state.superState)
      state.firstPart?.also { size = it }
      state.secondPart?.also { status = it }
    } else super.onRestoreInstanceState(state)
  }

  override fun onSaveInstanceState(): Parcelable = SearchBarPartState(super.onSaveInstanceState()).also { newState ->
    newState.firstPart = size
    newState.secondPart = status
  }
  /**
   * Only reaches the current Lottie view. In image mode there is none and the call does nothing,
   * and a view created later by setContent starts without this listener.
   */
  fun setIcStatusLottieAnimationListener(l: Animator.AnimatorListener) {
    animationView?.addAnimatorListener(l)
  }
}

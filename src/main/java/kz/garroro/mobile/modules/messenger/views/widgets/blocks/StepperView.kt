/*
 * Builds a numbered vertical list of steps. setData turns each step into a round number label and
 * a text view and adds both as children. A single ConstraintSet pass then pins the first pair to
 * the parent's top and each later pair below the previous step text, with a 2 dp line between
 * consecutive number circles. init fixes the width at 238 dp on hdpi screens and 270 dp otherwise.
 * Set the URL listener before setData, because text views receive it only when they are created.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.StepData
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.view.Metrics.DP
import kz.garroro.mobile.view.Metrics.displayDensityName

class StepperView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Kept so text views built later can receive it; while it is null, step links get no listener.
   */
  private var urlClickListener: OnUrlClickListener? = null

  init {
    // Top and sides get 16 dp; the bottom has no padding, so the last step text ends at the view's
    // edge.
    setPadding(DP.toPx(16), DP.toPx(16), DP.toPx(16), 0)
    layoutParams = LayoutParams(DP.toPx(
        if (displayDensityName == "hdpi") {
          238
        } else {
          270
        }
    ), ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  fun setOnUrlClickListener(clickListener: OnUrlClickListener) {
    urlClickListener = clickListener
  }

  fun setData(data: PartData.PartStepper, blockStyle: BlockStyle) {
    // Numbers shown are 1-based: the step at index 0 shows "1", and the step at index 2 shows "3".
    val stepViews = data.steps.mapIndexed { index, step ->
      val indexView = createStepNumberView(index + 1)
      val stepView = createStepView(step, blockStyle)
      StepViews(indexView, stepView)
    }
    // Constraints are set only after every child exists, because the ConstraintSet clones the
    // current children.
    layout(stepViews)
  }

  private fun createStepView(stepData: StepData, blockStyle: BlockStyle): View {
    // Used as an expression, this when must cover every StepData subtype to compile.
    return when (stepData) {
      is StepData.Text -> createTextView(stepData, blockStyle)
    }
  }

  private fun createTextView(step: StepData.Text, blockStyle: BlockStyle): View {
    return UrlTextView(context).apply {
      // A width of 0 lets the text fill the space between the number circle and the parent's right
      // edge.
      layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)

      setTextStyle(PartTextStyle(
          blockStyle.bgColor,
          blockStyle.fgColor,
          "left",
          false,
          null,
          null,
          null,
          null,
          null
      ), blockStyle)

      text = step.text
      // Generated ids are needed because ConstraintSet addresses views only by id.
      id = ViewCompat.generateViewId()
      // Clearing ellipsize lets long step text wrap fully instead of being cut off.
      ellipsize = null
      // Applied only if a listener was set before this view was created.
      urlClickListener?.let { setOnUrlClickListener(it) }
    }.also { addView(it) }
  }

  private fun createStepNumberView(index: Int): View {
    return TextView(context).apply {
      // Fixed 24 dp square, drawn as the number circle by the oval background.
      layoutParams = LayoutParams(DP.toPx(24), DP.toPx(24))
      setBackgroundResource(R.drawable.stepper_number_oval)
      gravity = Gravity.CENTER
      text = index.toString()
      setTextColor(ContextCompat.getColor(context, R.color.garroro_white))
      textSize = 16f
      id = ViewCompat.generateViewId()
    }.also { addView(it) }
  }

  private fun createLine(): View {
    return FrameLayout(context).apply {
      // A height of 0 lets the top and bottom constraints set by connectLine decide the line's
      // length.
      layoutParams = LayoutParams(DP.toPx(2), 0)
      id = ViewCompat.generateViewId()
      setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_red_36))
    }.also { addView(it) }
  }

  private fun layout(stepViews: List<StepViews>) {
    val constraintSet = ConstraintSet()
    // The clone copies the children's current sizes, so only positions need adding.
    constraintSet.clone(this)

    var previousStepViews: StepViews? = null
    stepViews.forEach { currentStepViews ->
      layout(currentStepViews, previousStepViews, constraintSet)
      previousStepViews = currentStepViews
    }
    // Applied once, after every pair and line has been constrained.
    constraintSet.applyTo(this)
  }

  private fun layout(stepViews: StepViews, previousStepViews: StepViews?, constraints: ConstraintSet) {
    // Only the first pair anchors to the parent; every later pair hangs below the previous one and
    // gets a connecting line.
    if (previousStepViews == null) {
      connectToParent(stepViews, constraints)
    } else {
      connectToPrevious(stepViews, previousStepViews, constraints)
      // The line is created after the clone, so connectLine gives it its width in the set
      // explicitly.
      val line = createLine()
      connectLine(line, stepViews, previousStepViews, constraints)
    }
  }

  private fun connectToParent(stepViews: StepViews, constraints: ConstraintSet) {
    constraints.connect(stepViews.indexView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    constraints.connect(stepViews.indexView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    // The number and the step text link to each other both ways, forming a horizontal chain
    // between the parent's left and right edges.
    constraints.connect(stepViews.indexView.id, ConstraintSet.RIGHT, stepViews.stepView.id, ConstraintSet.LEFT, DP.toPx(5))

    constraints.connect(stepViews.stepView.id, ConstraintSet.TOP, stepViews.indexView.id, ConstraintSet.TOP)
    constraints.connect(stepViews.stepView.id, ConstraintSet.LEFT, stepViews.indexView.id, ConstraintSet.RIGHT, DP.toPx(14))
    constraints.connect(stepViews.stepView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
  }

  private fun connectToPrevious(stepViews: StepViews, previousStepViews: StepViews, constraints: ConstraintSet) {
    // A 27 dp gap below the previous step text leaves room for the connecting line.
    constraints.connect(stepViews.indexView.id, ConstraintSet.TOP, previousStepViews.stepView.id, ConstraintSet.BOTTOM, DP.toPx(27))
    constraints.connect(stepViews.indexView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
    constraints.connect(stepViews.indexView.id, ConstraintSet.RIGHT, stepViews.stepView.id, ConstraintSet.LEFT, DP.toPx(5))

    constraints.connect(stepViews.stepView.id, ConstraintSet.TOP, stepViews.indexView.id, ConstraintSet.TOP)
    constraints.connect(stepViews.stepView.id, ConstraintSet.LEFT, stepViews.indexView.id, ConstraintSet.RIGHT, DP.toPx(14))
    constraints.connect(stepViews.stepView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
  }

  private fun connectLine(line: View, current: StepViews, previous: StepViews, constraints: ConstraintSet) {
    constraints.constrainWidth(line.id, DP.toPx(2))
    constraints.connect(line.id, ConstraintSet.LEFT, current.indexView.id, ConstraintSet.LEFT)
    constraints.connect(line.id, ConstraintSet.RIGHT, current.indexView.id, ConstraintSet.RIGHT)
    // The line runs from 5 dp below the previous circle to 5 dp above the current circle. It is
    // centered under both because both circles are pinned to the parent's left edge.
    constraints.connect(line.id, ConstraintSet.TOP, previous.indexView.id, ConstraintSet.BOTTOM, DP.toPx(5))
    constraints.connect(line.id, ConstraintSet.BOTTOM, current.indexView.id, ConstraintSet.TOP, DP.toPx(5))
  }

  /**
   * Pairs one step's number label with its content view for the layout pass.
   */
  private class StepViews(val indexView: View, val stepView: View)
}

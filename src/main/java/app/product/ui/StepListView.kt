/*
 * Lays out a numbered list of steps. setSteps creates a 24 dp circle holding the step number plus
 * a text view for each step, and adds both. It then builds one ConstraintSet that stacks the rows
 * vertically and joins consecutive circles with a 2 dp vertical line. All positioning uses
 * connections keyed on generated ids. For example, three steps add six views plus two lines.
 */
package app.product.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.model.PartSteps
import app.model.BlockStyle
import app.model.PartTextStyle
import app.handler.ActionHandler
import app.ui.dialog.dp
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.UrlTextView

class StepListView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Copied into each text view when it is created, so it must be set before setSteps to reach
   * them.
   */
  var actions: ActionHandler? = null

  fun setSteps(data: PartSteps, blockStyle: BlockStyle) {
    val stepViewsList = data.steps
        .mapIndexed { index, step ->
          val numberView =
              TextView(context).apply {
                layoutParams = LayoutParams(24.dp(), 24.dp())
                setBackgroundResource(R.drawable.circle_message2)
                gravity = Gravity.CENTER
                // Numbering starts at 1 and comes from the list index, not from any field of the
                // step.
                text = (index + 1).toString()
                setTextColor(ContextCompat.getColor(context, R.color.white))
                textSize = 16f
                // Every view needs an id, because the ConstraintSet refers to views only by id.
                id = View.generateViewId()
              }

          val textView =
              UrlTextView(context).apply {
                // Width 0 lets the left and right constraints set below decide the text width.
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
                applyStyle(
                    PartTextStyle(
                        blockStyle.bgColor,
                        blockStyle.fgColor,
                        "left",
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    ), blockStyle)
                setText(step.text)
                id = View.generateViewId()
                ellipsize = null
                this@StepListView.actions?.let { actions = it }
              }

          addView(numberView)
          addView(textView)
          StepViews(numberView, textView)
        }

    val baseConstraint =
        ConstraintSet().apply {
          // Cloned after the rows are added, so the set carries their sizes, such as the 24 dp
          // circles and the 0-width text.
          clone(this@StepListView)
        }

    var prevView: StepViews? = null
    for (stepView in stepViewsList) {

      // The first row is pinned to the parent's top. Each later row starts 27 dp below the
      // previous row's text, which may be taller than its circle.
      when (prevView) {
        null -> {
          baseConstraint.connect(
              stepView.indexView.id,
              ConstraintSet.TOP,
              LayoutParams.PARENT_ID,
              ConstraintSet.TOP
          )
          baseConstraint.connect(
              stepView.indexView.id,
              ConstraintSet.LEFT,
              LayoutParams.PARENT_ID,
              ConstraintSet.LEFT
          )
          // Circle and text are connected to each other in both directions and to the parent's
          // edges, forming a horizontal chain across the width.
          baseConstraint.connect(
              stepView.indexView.id, ConstraintSet.RIGHT, stepView.stepView.id, ConstraintSet.LEFT, 5.dp()
          )

          // Aligning the tops makes multi-line text grow downward from the top of the number
          // circle.
          baseConstraint.connect(
              stepView.stepView.id, ConstraintSet.TOP, stepView.indexView.id, ConstraintSet.TOP
          )
          baseConstraint.connect(
              stepView.stepView.id, ConstraintSet.LEFT, stepView.indexView.id, ConstraintSet.RIGHT, 14.dp()
          )
          baseConstraint.connect(
              stepView.stepView.id, ConstraintSet.RIGHT, LayoutParams.PARENT_ID, ConstraintSet.RIGHT
          )
        }

        else -> {
          baseConstraint.connect(
              stepView.indexView.id,
              ConstraintSet.TOP,
              prevView.stepView.id,
              ConstraintSet.BOTTOM,
              27.dp()
          )
          baseConstraint.connect(
              stepView.indexView.id,
              ConstraintSet.LEFT,
              LayoutParams.PARENT_ID,
              ConstraintSet.LEFT
          )
          baseConstraint.connect(
              stepView.indexView.id, ConstraintSet.RIGHT, stepView.stepView.id, ConstraintSet.LEFT, 5.dp()
          )

          baseConstraint.connect(
              stepView.stepView.id, ConstraintSet.TOP, stepView.indexView.id, ConstraintSet.TOP
          )
          baseConstraint.connect(
              stepView.stepView.id, ConstraintSet.LEFT, stepView.indexView.id, ConstraintSet.RIGHT, 14.dp()
          )
          baseConstraint.connect(
              stepView.stepView.id, ConstraintSet.RIGHT, LayoutParams.PARENT_ID, ConstraintSet.RIGHT
          )

          // Vertical line joining the previous step number with this one
          val lineView =
              FrameLayout(context).apply {
                layoutParams = LayoutParams(2.dp(), 0)
                id = View.generateViewId()
                setBackgroundColor(
                    ContextCompat.getColor(context, app.messenger.R.color.message_lineback)
                )
              }

          addView(lineView)
          // The line was added after the clone, so its width is given to the set explicitly.
          baseConstraint.constrainWidth(lineView.id, 2.dp())
          baseConstraint.connect(
              lineView.id, ConstraintSet.LEFT, stepView.indexView.id, ConstraintSet.LEFT
          )
          baseConstraint.connect(
              lineView.id, ConstraintSet.RIGHT, stepView.indexView.id, ConstraintSet.RIGHT
          )
          // The 5 dp gaps at top and bottom make the line span the space between the previous
          // circle and this one. Its left and right connections centre it under the circles.
          baseConstraint.connect(
              lineView.id, ConstraintSet.TOP, prevView.indexView.id, ConstraintSet.BOTTOM, 5.dp()
          )
          baseConstraint.connect(
              lineView.id, ConstraintSet.BOTTOM, stepView.indexView.id, ConstraintSet.TOP, 5.dp()
          )
        }
      }

      // Remembers the last row so that the next row and its line attach to it.
      prevView = stepView
    }

    // A single apply after the loop sets the constraints of every row and line together.
    baseConstraint.applyTo(this)
  }
}

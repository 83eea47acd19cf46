/*
 * Renders a table as side-by-side columns inside a rounded, bordered constraint layout. setData
 * inflates one column view per header, fills it with the matching value from each row, and adds it
 * to the layout. setColumnsConstraint then places the columns left to right with 60 dp gaps, each
 * stretched from the top to the bottom of the parent. Border and fill colours come from the
 * footer, with light grey and white used when the footer is absent.
 */
package app.product.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kz.garroro.core_ui.common.IconView
import app.model.TableBlock
import app.feature.support.SupportHolder
import app.ui.dialog.dp

class TableBlockView(context: Context) :
    LinearLayout(context, null, 0) {

  val binding: SupportHolder

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.view_table_block, this, false)
    addView(view)
    if (view == null) {
      throw NullPointerException("rootView")
    }
    val layout = view as ConstraintLayout
    binding = SupportHolder(18, layout, layout)
  }

  /**
   * The first column is pinned to the parent's left edge, and each next column sits 60 dp right of
   * its predecessor. Only the last column also gets a right edge, so a single column is anchored
   * on the left only.
   */
  private fun setColumnsConstraint(columnViews: List<Int>) {
    val set = ConstraintSet()
    set.clone(binding.payload as ConstraintLayout)
    columnViews.forEachIndexed { index, columnId ->
      if (index == 0) {
        set.connect(
            columnId,
            ConstraintSet.LEFT,
            ConstraintLayout.LayoutParams.PARENT_ID,
            ConstraintSet.LEFT
        )
      } else {
        set.connect(
            columnId, ConstraintSet.LEFT, columnViews[index - 1], ConstraintSet.RIGHT, 60.dp()
        )

        if (index == columnViews.size - 1) {
          set.connect(
              columnId, ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT
          )
        }
      }

      set.connect(
          columnId, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP
      )
      set.connect(
          columnId, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID,
          ConstraintSet.BOTTOM
      )
    }
    set.l(0, columnViews.lastIndex)

    set.applyTo(binding.payload as ConstraintLayout)
  }

  fun setData(data: TableBlock) {
    val columns = mutableListOf<Int>()

    data.headers.forEach { column ->
      val view =
          (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
              R.layout.view_table_column, null
          )
      view.findViewById<TextView>(R.id.column_title).text = column.title
      data.values.forEachIndexed { index, row ->
        row.map[column.value]?.let { value ->
          val valueView =
              (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                  R.layout.view_table_value, null
              )
          // -2 is WRAP_CONTENT for both width and height.
          valueView.layoutParams = LayoutParams(-2, -2)
          valueView.findViewById<TextView>(R.id.value).text = value.value
          value.iconUrl?.let {
            val valueIcon = valueView.findViewById<IconView>(R.id.value_icon)
            valueIcon.visibility = View.VISIBLE
            valueIcon.loadImage(it)
          }
          // Each value not from the last row gets 16 dp of bottom padding. If the last row lacks
          // this column, the column's final value still keeps that padding.
          if (index < data.values.size - 1) {
            valueView.setPadding(0, 0, 0, 16.dp())
          }
          view.findViewById<LinearLayout>(R.id.values_container).addView(valueView)
        }
      }
      // A generated id lets the ConstraintSet connect the columns to each other.
      val viewId = View.generateViewId()
      view.id = viewId

      columns += viewId

      // The background depends only on the footer, so each column sets the same look again on the
      // shared layout.
      val background =
          GradientDrawable().apply {
            setStroke(
                1.dp(),
                com.bumptech.glide.parseColorOrDefault(data.footer?.borderColor ?: "#D3D3D3")
            )
            cornerRadius = 18.dp().toFloat()
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            setColor(Color.parseColor(data.footer?.bgColor ?: "#FFFFFF"))
          }
      (binding.payload as ConstraintLayout).background = background

      (binding.extra as ConstraintLayout).addView(view)
    }

    setColumnsConstraint(columns)
  }
}

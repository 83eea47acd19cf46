/*
 * Horizontal button styled as a search field. It inflates widget_search_button into itself and
 * sets its background, full-size layout params and 16 dp side padding. An android:text value from
 * XML is copied onto the second child TextView. Clicks are routed through setOnWillSearch.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.view.Metrics

class SearchButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttrs: Int = 0
) : LinearLayout(
  context,
  attrs,
  defStyleAttrs
) {

  private val searchTitleView: TextView

  init {
    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
      .inflate(R.layout.widget_search_button, this)
    background = ContextCompat.getDrawable(context, R.drawable.widget_search_background)
    orientation = HORIZONTAL

    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
      setGravity(Gravity.CENTER_VERTICAL)
    }

    Metrics.DP.toPx(16).let { setPadding(it, 0, it, 0) }

    // Relies on the inflated layout's second child being the title TextView; otherwise this cast
    // fails.
    searchTitleView = getChildAt(1) as TextView

    if (attrs != null) context.theme
      .obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text), defStyleAttrs, 0).apply {
        try {
          searchTitleView.text = getText(0)
        } finally {
          recycle()
        }
      }
  }

  fun setOnWillSearch(listener: OnClickListener) {
    setOnClickListener(listener)
  }
}

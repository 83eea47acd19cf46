/*
 * Inflates a tab layout into itself and keeps its first two children as the title text and the
 * icon, which the setters then update. setImage always makes the icon visible, even when given a
 * null drawable.
 */
package kz.garroro.mobile.common.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import kz.garroro.mobile.R

class IconTabLayoutItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var mTabTitle: TextView
    private lateinit var mTabImage: ImageView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.common_tab_switcher_icon_widget, this)

        // Children are taken by position, so the layout must put a TextView first and an ImageView
        // second, or these casts throw.
        mTabTitle = getChildAt(0) as TextView
        mTabImage = getChildAt(1) as ImageView
    }

    fun setTitle(title: String) {
        mTabTitle.text = title
    }

    fun setTitleColor(color: Int) {
        mTabTitle.setTextColor(color)
    }

    fun setImage(drawable: Drawable?) {
        mTabImage.setImageDrawable(drawable)
        mTabImage.visibility = View.VISIBLE
    }
}

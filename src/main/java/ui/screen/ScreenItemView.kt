/*
 * A base row view that inflates the subclass's layout into itself and binds an optional icon and
 * label. A subclass layout may leave out either id, so each setter does nothing for a view that is
 * missing.
 */
package ui.screen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import app.scenario3.IconBinder
import app.transfer.status.StatusInfo

abstract class ScreenItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    val iconView: ImageView?
    val labelView: TextView?

    init {
        // getRootLayout is called from init, before the subclass's own properties are initialised,
        // so it must return a constant.
        val view = View.inflate(context, getRootLayout(), this)
        iconView = view.findViewById(R.id.ivIcon)
        labelView = view.findViewById(R.id.tvLabel)
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    abstract fun getRootLayout(): Int

    fun setData(screen: StatusInfo) {
        // Glide loads the resolved icon address and shows the rounded gray drawable while loading
        // and on failure, including when name is null.
        iconView?.let {
            Glide
                .with(context)
                .load(screen.name?.let { IconBinder.resolveDensityPlaceholders(it) })
                .placeholder(ContextCompat.getDrawable(context, R.drawable.rounded_gray))
                .error(ContextCompat.getDrawable(context, R.drawable.rounded_gray))
                .into(it)
        }
        labelView?.text = screen.message
    }

    fun setIcon(@DrawableRes screenIcon: Int) {
        iconView?.setImageDrawable(ContextCompat.getDrawable(context, screenIcon))
    }

    fun setLabel(text: String) {
        labelView?.text = text
    }
}

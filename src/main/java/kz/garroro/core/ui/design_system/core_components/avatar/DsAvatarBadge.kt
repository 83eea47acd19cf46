package kz.garroro.core.ui.design_system.core_components.avatar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.dialog.ViewUtils
import kotlin.math.min

class DsAvatarBadge : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Loads [icon] (a URL or a drawable resource id) as the cell's setBadge loads its badge, with
     * [placeholderRes] shown while it loads and when it fails or is null (DsTransferGroup's badges).
     */
    fun setAvatarIcon(icon: Any?, placeholderRes: Int?) {
        ViewUtils.loadImage(this, icon, placeholderRes, 14)
    }

    /**
     * Any spec mode other than EXACTLY or AT_MOST falls back to the size_20 default on each axis.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultHeight = resources.getDimensionPixelSize(R.dimen.size_20)
        val specHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val specHeight = MeasureSpec.getSize(heightMeasureSpec)
        val specWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        val height = when (specHeightMode) {
            // AT_MOST caps the default by the parent limit, so a 12px limit with a 20px default
            // measures 12px.
            MeasureSpec.AT_MOST -> min(specHeight, defaultHeight)
            MeasureSpec.EXACTLY -> specHeight
            else -> defaultHeight
        }
        val width = when (specWidthMode) {
            // Width also uses the height default, keeping the badge square unless the parent
            // forces a size.
            MeasureSpec.AT_MOST -> min(specWidth, defaultHeight)
            MeasureSpec.EXACTLY -> specWidth
            else -> defaultHeight
        }
        setMeasuredDimension(width, height)
    }
}

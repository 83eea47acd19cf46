package progress

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import kz.garroro.mobile.R
import spinner.model.KindTag
import spinner.model.TypeTag
import util.dpToPx

/** Diameter of the spinner in pixels (S 24dp, XS 16dp). */
val KindTag.indicatorSizeDp: Int
    get() = when (this) {
        KindTag.S -> 24
        KindTag.XS -> 16
    }.dpToPx()

/** Width of the spinner's ring in pixels. */
val KindTag.trackThicknessDp: Int
    get() = when (this) {
        KindTag.S -> 3
        KindTag.XS -> 2
    }.dpToPx()

/** Colour resource of the spinner's ring. */
val TypeTag.color: Int
    get() = when (this) {
        TypeTag.WHITE -> R.color.white
        TypeTag.BLUE -> R.color.blue
        TypeTag.RED -> R.color.red
    }

/** An indeterminate circular spinner of the given size and colour. */
fun spinner(context: Context, size: KindTag, color: TypeTag): CircularProgressIndicator =
    CircularProgressIndicator(context).apply {
        isIndeterminate = true
        indicatorSize = size.indicatorSizeDp
        trackThickness = size.trackThicknessDp
        setIndicatorColor(ContextCompat.getColor(context, color.color))
    }

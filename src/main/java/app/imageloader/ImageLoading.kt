package app.imageloader

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [source] (an image model, e.g. from `toImageSource()`, or anything Glide takes) into the view. */
fun ImageView.loadImage(source: Any?) {
    Glide.with(this).load(source).into(this)
}

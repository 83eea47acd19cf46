package app.executors

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** The merged UI helpers' image role: an image given as bytes, loaded into a view by Glide. */
class ImageBytes private constructor() {

    companion object {
        @JvmStatic
        fun loadImage(context: Context, bytes: ByteArray?, target: ImageView) {
            Glide.with(context).load(bytes).into(target)
        }
    }
}

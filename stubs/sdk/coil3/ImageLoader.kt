// Stand-in for Coil 3's ImageLoader (coil3.ImageLoader), which no registry here serves: only its
// Builder's application context, which the default memory cache is sized from.
package coil3

import android.content.Context

class ImageLoader private constructor() {
    class Builder(context: Context) {
        val application: Context = context.applicationContext ?: context
    }
}

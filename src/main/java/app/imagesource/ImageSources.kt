package app.imagesource

import fk.AppHolder

/** The image loader's model of this absolute image URL, as [AppHolder.toImageSource] makes it. */
fun String.toImageSource(): Any = AppHolder.toImageSource(this)

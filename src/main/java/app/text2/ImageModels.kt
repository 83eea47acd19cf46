@file:JvmName("ImageModels")

package app.text2

import fk.AppHolder

/** The Glide model of an image URL (the call widgets' callee and icon URLs): [AppHolder.imageModel]. */
fun String.toModel(): Any = AppHolder.imageModel(this)

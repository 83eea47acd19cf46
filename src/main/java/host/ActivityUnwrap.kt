@file:JvmName("ActivityUnwrap")

package host

import android.content.Context
import app.category.Category

/**
 * The newer host activity behind this context: the context itself, or the first of its wrapped base
 * contexts that is one; null when there is none (the mini-app launch then opens nothing).
 */
fun Context.uncloakActivity(): FlowActivityHost? = Category.of(this)

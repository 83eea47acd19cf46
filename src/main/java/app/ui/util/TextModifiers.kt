package app.ui.util

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Modifier

/** A text's default layout: sized to its own content (the language tabs' option labels). */
fun Modifier.defaultTextModifier(): Modifier = this.wrapContentSize()

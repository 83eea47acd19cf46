@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import androidx.compose.ui.text.font.FontFamily as FontFamilySpec
import androidx.compose.ui.text.font.Font as FontSpec

// Compose's FontFamily of a list of fonts, a copy of the library's internals moved out of BadgeConverter: no project file calls it.

fun createFontFamily(vararg fonts: FontSpec): FontFamilySpec {
    return FontFamilySpec(fonts.asList())
}

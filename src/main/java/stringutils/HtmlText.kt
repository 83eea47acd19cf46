package stringutils

import android.text.Spanned
import fk.AppHolder

/** The string read as HTML (the carousel items' title and text). */
val String.htmlToSpanned: Spanned
    get() = AppHolder.htmlToSpanned(this)

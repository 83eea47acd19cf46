package com.bumptech.glide

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore

// The image loader's media store URI check that R8 merged into the helper file AppHelpersKt.kt (d_2),
// moved out as it stood there: no file calls it, so it stays listed.

/**
 * A null Uri returns false; only content URIs with the media store authority match.
 */
fun Uri?.isMediaStoreUri(): Boolean =
    this?.let { uri ->
        ContentResolver.SCHEME_CONTENT == uri.scheme &&
                MediaStore.AUTHORITY == uri.authority
    } ?: false

package app.chat.model2

import android.net.Uri

/** This link text as a [DeepLink2] (the form AppUtils.parseDeepLink gives): ServicesFlow's navigate result. */
fun String.toDeepLink(): DeepLink2 = DeepLink2(Uri.parse(this))

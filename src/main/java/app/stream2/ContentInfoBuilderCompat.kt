package app.stream2

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import org.webrtc.i_2
import view.ContentInfoBuilder
import view.ContentInfoCompat31
import view.g_2

/**
 * The androidx.core ContentInfoCompat builder for API 31 (over the platform ContentInfo.Builder)
 * that R8 merged into ContentHolder (kind 3), split out as it stood there. No project file builds
 * ContentHolder from a ClipData or calls these members, so it stays listed.
 */
class ContentInfoBuilderCompat : ContentInfoBuilder {
    val kind: Int
    val target: Any?

    constructor(data: ClipData, source: Int) {
        kind = 3
        target = i_2.c(data, source)
    }

    override fun setExtras(extras: Bundle?) {
        i_2.r(target as ContentInfo.Builder, extras)
    }

    override fun build(): g_2 {
        return g_2(ContentInfoCompat31((target as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(linkUri: Uri?) {
        i_2.q(target as ContentInfo.Builder, linkUri)
    }

    override fun setSource(source: Int) {
        i_2.p(target as ContentInfo.Builder, source)
    }
}

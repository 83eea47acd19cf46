package view

import android.content.ClipData
import android.view.ContentInfo

/**
 * The androidx.core ContentInfoCompat wrapper for API 31 (over the platform ContentInfo, kind 0)
 * that R8 merged into ContentInfoHolder, split out as it stood there. Only the listed library copy
 * app.stream2.ContentInfoBuilderCompat builds it; no project file does, so it stays listed.
 */
class ContentInfoCompat31 : ContentInfoAccessor {
    @JvmField
    val kind: Int

    @JvmField
    val value: Any?

    constructor(info: ContentInfo) {
        this.kind = 0
        value = info
    }

    override fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun getWrapped(): ContentInfo {
        return value as ContentInfo
    }

    override fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 0 has a custom text form, wrapping the ContentInfo; other kinds use the
            // default object text.
            0 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }
}

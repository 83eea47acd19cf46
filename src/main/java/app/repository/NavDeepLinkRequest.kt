package app.repository

import android.content.Intent
import android.net.Uri

/**
 * Navigation's NavDeepLinkRequest (an intent's uri, action and mime type) that R8 merged into HostFragment as
 * kind 13, split out as it stood there: no file builds it, so it stays listed.
 */
class NavDeepLinkRequest {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(intent: Intent) {
        kind = 13
        val data = intent.data
        val action = intent.action
        val type = intent.type
        first = data
        second = action
        third = type
    }

    override fun toString(): String {
        when (this.kind) {
            // Kind 13 prints only the parts that are non-null.
            13 -> {
                val sb = StringBuilder("NavDeepLinkRequest{")
                val uri = this.first as Uri?
                if (uri != null) {
                    sb.append(" uri=")
                    sb.append(uri.toString())
                }

                val action = this.second as String?
                if (action != null) {
                    sb.append(" action=")
                    sb.append(action)
                }

                val mimeType = this.third as String?
                if (mimeType != null) {
                    sb.append(" mimetype=")
                    sb.append(mimeType)
                }

                return sb.append(" }").toString()
            }
            else -> return super.toString()
        }
    }
}

/*
 * Text helpers turn HTML-like markup into break-tagged or plain text, view helpers measure the
 * status bar and style a layout, and two copy-based helpers put an updated media part into a block
 * message without changing the original. MessageUiUtils only forwards to these extensions for
 * callers that use static methods.
 */
package app.ui.messages

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.messenger.item.BlockItem
import app.model.PartGeo
import app.model.PartVideo
import kz.garroro.mobile.utils.getColorResource
import app.message3.MessageBlocks
import app.ui.dialog.ViewUtils
import dssnackbar.DsSnackbar
import snackbarfactory.makeSnackbar
import java.net.URLDecoder

/**
 * Any thrown failure, for example absent root insets before the decor view is attached, gives 0.
 */
fun FragmentActivity.getStatusBarHeight(): Int = runCatching {
    // On API 30 and later the system-bar top inset is read while ignoring visibility, so a hidden
    // status bar still reports its height; older versions read the platform dimen instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.decorView.rootWindowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
    } else {
        // If the dimen is not found, getIdentifier returns 0, the lookup throws, and runCatching
        // turns that into 0.
        resources.getDimensionPixelSize(
            resources.getIdentifier("status_bar_height", "dimen", "android")
        )
    }
}.getOrDefault(0)

/**
 * Order matters: closing tags become breaks before newlines do, so "<li>a</li>" becomes " &#8226;
 * a<br/>".
 */
fun String.htmlToLineBreaks(): String {
    // Newlines are replaced last, so a source newline also becomes a break: "<p>a</p>\n" becomes
    // "a<br/><br/>".
    return replace("<p>", "").replace("</p>", "<br/>")
        .replace("<ul>", "").replace("</ul>", "")
        .replace("<ol>", "").replace("</ol>", "")
        .replace("<li>", " &#8226; ").replace("</li>", "<br/>")
        .replace("\n", "<br/>")
}

fun ConstraintLayout.applyBorderedBackground(bgColor: String, borderColor: String) {
    background = GradientDrawable().apply {
        // The stroke is 1 dp wide; its color goes through getColorResource, while bgColor uses
        // Color.parseColor, which throws on a malformed string.
        setStroke(ViewUtils.dp(1), borderColor.getColorResource())
        setColor(Color.parseColor(bgColor))
        cornerRadius = ViewUtils.dp(16).toFloat()
    }
}

/**
 * Decoding comes first, so percent-encoded tags become real tags and are then stripped, and '+'
 * turns into a space. <br/> is changed to a newline before the regex removes all other tags, and
 * the three entities are replaced after that. If decoding fails, the original text is returned as
 * it was.
 */
internal fun String.decodeUrlAndStripTags(): String = try {
    URLDecoder.decode(this, "UTF-8")
        .replace("<br/>", "\n")
        .replace("<[^>]+>".toRegex(), "")
        .replace("&zwj;", "")
        .replace("&nbsp;", " ")
        .replace("&mdash;", "—")
} catch (e: Exception) {
    this
}

internal fun BlockItem.replaceVideoPart(partVideo: PartVideo): BlockItem {
    // Parts are matched by videoId alone.
    val videoId = partVideo.videoId
    val blockIndex = blocks.indexOfFirst { block ->
        block.parts.any { (it.data as? PartVideo)?.videoId == videoId }
    }
    // If no block holds a video with this id, the same item is returned unchanged.
    if (blockIndex == -1) return this

    val targetBlock = blocks[blockIndex]
    // Every matching part in the found block is replaced, not only the first one.
    val newParts = targetBlock.parts.map { part ->
        if ((part.data as? PartVideo)?.videoId == videoId) part.copy(data = partVideo)
        else part
    }
    // The index found in blocks is applied to the block list of message.ext, which is cast to
    // MessageBlocks and throws if ext is any other type.
    val newBlocks = (message.ext as MessageBlocks).blocks.mapIndexed { idx, block ->
        if (idx == blockIndex) targetBlock.withParts(newParts) else block
    }
    val newMessage = message.copy(ext = (message.ext as MessageBlocks).copy(blocks = newBlocks))
    return copy(message = newMessage)
}

/**
 * [replaceVideoPart] for a geo part whose image has been saved: the part with the same image and
 * target links is swapped for [partGeo] in the first block holding one; this when none matches.
 */
internal fun BlockItem.replaceGeoPart(partGeo: PartGeo): BlockItem {
    // A part matches only when both its imageUrl and targetUrl equal those of partGeo; a part that
    // matches only one of them is left as it is.
    fun PartGeo.isSamePart() = imageUrl == partGeo.imageUrl && targetUrl == partGeo.targetUrl
    val blockIndex = blocks.indexOfFirst { block ->
        block.parts.any { (it.data as? PartGeo)?.isSamePart() == true }
    }
    if (blockIndex == -1) return this

    val targetBlock = blocks[blockIndex]
    val newParts = targetBlock.parts.map { part ->
        if ((part.data as? PartGeo)?.isSamePart() == true) part.copy(data = partGeo)
        else part
    }
    val newBlocks = (message.ext as MessageBlocks).blocks.mapIndexed { idx, block ->
        if (idx == blockIndex) targetBlock.withParts(newParts) else block
    }
    val newMessage = message.copy(ext = (message.ext as MessageBlocks).copy(blocks = newBlocks))
    return copy(message = newMessage)
}

/**
 * The same helpers for the callers that reach them through the class name.
 */
object MessageUiUtils {
    @JvmStatic
    fun htmlToLineBreaks(text: String): String = text.htmlToLineBreaks()

    @JvmStatic
    fun decodeUrlAndStripTags(text: String): String = text.decodeUrlAndStripTags()

    @JvmStatic
    fun applyBorderedBackground(layout: ConstraintLayout, bgColor: String, borderColor: String) =
        layout.applyBorderedBackground(bgColor, borderColor)

    @JvmStatic
    fun replaceVideoPart(item: BlockItem, partVideo: PartVideo): BlockItem = item.replaceVideoPart(partVideo)

    /** [replaceGeoPart] in the static form the chat's action routers call (ActionHandler, DeepLinkRouter). */
    @JvmStatic
    fun replaceGeoPart(item: BlockItem, partGeo: PartGeo): BlockItem = item.replaceGeoPart(partGeo)

    /** The design-system snackbar with [text] over [view]; the caller sets its fields and shows it. */
    @JvmStatic
    fun showMessage(view: View, text: String): DsSnackbar = makeSnackbar(view, text)
}

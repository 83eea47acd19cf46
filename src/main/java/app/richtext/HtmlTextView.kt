/*
 * Shows an HTML string as styled Compose text inside a classic Android view and routes taps on its
 * links to a host callback. Setting text writes a Compose state value, so Content recomposes.
 * Content parses the HTML, underlines each link range and tags it with a URL annotation. Tap
 * offsets are then mapped through the latest text layout to that annotation. The text also goes
 * into the saved view state and is reassigned on restore, which renders it again.
 */
package app.richtext

import android.content.Context
import android.os.Parcelable
import android.text.Html
import android.text.style.URLSpan
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.call.status.UiHelpers

/**
 * Renders an HTML string as annotated text with underlined links, reports tapped links to
 * [setOnLinkClickListener], and keeps the HTML value available for view state restoration.
 */
class HtmlTextView(context: Context) : AbstractComposeView(context, null, 0) {

    /**
     * Backed by Compose state so any change to text triggers recomposition of Content; null means
     * nothing is rendered.
     */
    private val textState: MutableState<String?> = mutableStateOf(null)

    var text: String?
        get() = textState.value
        set(value) {
            textState.value = value
        }

    /**
     * Receives the URL of a tapped link; while null, link taps are ignored.
     */
    var setOnLinkClickListener: ((String) -> Unit)? = null

    /**
     * Receives the whole HTML string when Content's effect first starts.
     */
    var setOnLinkViewListener: ((String) -> Unit)? = null


    @Composable
    override fun Content() {
        // With no text, Content emits nothing at all.
        val htmlText = text ?: return
        val textColor = colorResource(2131099749)
        val textStyle = UiHelpers.createLabelStyle()
        val linkColor = colorResource(2131099653)
        val linkStyle = UiHelpers.createLabelStyle()
        val spanned = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
        val source = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = textColor,
                    fontSize = textStyle.fontSize,
                    fontFamily = textStyle.fontFamily,
                    letterSpacing = textStyle.letterSpacing,
                )
            ) {
                // The parsed plain text is appended unchanged, so the URLSpan offsets read from
                // spanned below index the annotated string directly.
                append(spanned.toString())
            }
            // Each link range gets link styling plus a URL annotation over the same offsets; for
            // example, an anchor with href x around the word go, followed by the text now, gives
            // the plain text go now with annotation x on 0..2.
            for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
                val spanStart = spanned.getSpanStart(span)
                val spanEnd = spanned.getSpanEnd(span)
                addStyle(
                    SpanStyle(
                        color = linkColor,
                        fontSize = linkStyle.fontSize,
                        fontFamily = linkStyle.fontFamily,
                        letterSpacing = linkStyle.letterSpacing,
                        textDecoration = TextDecoration.Underline,
                    ),
                    spanStart,
                    spanEnd,
                )
                addStringAnnotation("URL", span.url, spanStart, spanEnd)
            }
        }
        val plainText = spanned.toString()
        val context = LocalContext.current
        val linkHint = stringResource(2131952300)
        // Keyed on the plain text, so the label is formatted again only when the visible text
        // changes, using the first configured locale.
        val accessibilityLabel = rememberSaveable(plainText) {
            linkHint.format(context.resources.configuration.locales[0], plainText)
        }
        // Holds the most recent layout from onTextLayout; until the first layout arrives, taps are
        // dropped.
        val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
        Text(
            text = source,
            modifier = Modifier
                .pointerInput(Unit) {
                    detectTapGestures(onTap = { offset ->
                        // Map the tap to a character and report the link annotated there, if any.
                        val layout = layoutResult.value ?: return@detectTapGestures
                        val position = layout.getOffsetForPosition(offset)
                        source.getStringAnnotations("URL", position, position)
                            .firstOrNull()
                            ?.let { setOnLinkClickListener?.invoke(it.item) }
                    })
                }
                .semantics(mergeDescendants = true) {
                    // An accessibility click runs the view's performClick rather than opening a
                    // specific link.
                    onClick(label = accessibilityLabel) { performClick() }
                },
            onTextLayout = { layoutResult.value = it },
        )
        // The Unit key starts this once when it enters composition, so later text changes do not
        // report again while it stays composed.
        LaunchedEffect(Unit) {
            // Tell the host which HTML is being shown.
            setOnLinkViewListener?.invoke(htmlText)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // The text is stored next to the superclass state so that restoring can put it back.
        val savedState = HtmlTextSavedState(superState)
        savedState.text = text
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // States of any other type go to the superclass unchanged.
        if (state !is HtmlTextSavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        // Assigning text writes textState, which recomposes the view with the restored HTML.
        text = state.text
    }
}

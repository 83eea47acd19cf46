package app.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import app.ui.models.InformerLiteUiModel
import app.call.model.RegistrationData
import app.json.JSObject
import app.voip.RegistrationMappers

/** Composables of the design-system wrapper views, under the names those views call. */
object UiHelpers {

    /**
     * The lite informer: the text (html; a click on a link reports its url to [onLinkClick]), cut to [InformerLiteUiModel.maxLineLimit] lines with its action text to show
     * all, and a divider under it when [InformerLiteUiModel.hasDivider].
     */
    @Composable
    fun InformerLite(data: InformerLiteUiModel, modifier: Modifier?, onLinkClick: ((String) -> Unit)?) {
        var expanded by remember(data) { mutableStateOf(false) }
        val limit = data.maxLineLimit
        val text = remember(data, onLinkClick) {
            AnnotatedString.fromHtml(data.text, linkInteractionListener = { link ->
                if (link is LinkAnnotation.Url) onLinkClick?.invoke(link.url)
            })
        }
        Column(modifier = (modifier ?: Modifier).fillMaxWidth()) {
            Text(
                text = text,
                maxLines = if (limit != null && !expanded) limit.value else Int.MAX_VALUE,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(vertical = 8.dp),
            )
            if (limit != null && !expanded) {
                Text(
                    text = limit.actionText,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.clickable { expanded = true },
                )
            }
            if (data.hasDivider) HorizontalDivider()
        }
    }

    /** A description: [text] in the small body style and the secondary colour. */
    @JvmStatic
    @Composable
    fun showDescription(modifier: Modifier, text: String) {
        Text(
            text = text,
            modifier = modifier,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /** An incoming call's push payload (its registration data), read as a StartVoip step's data (JsonMapper kind 27). */
    @JvmStatic
    fun parseCallData(json: JSObject): RegistrationData = RegistrationMappers.toRegistrationData(json)
}

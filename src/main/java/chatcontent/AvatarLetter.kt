package chatcontent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.avatar.AvatarLetterUiModel
import layout.ComposeCalls
import theme.primaryTextStyle

/**
 * The letter avatar in its compiled form (modifier, model, composer, changed), as its callers pass it
 * (ActionDispatcherCompose kind 26, the summary card of deferred.ComposeContentLambda): the letter
 * in a grey circle (the one AvatarStyle, GRAY), drawn as app.sheet.CellContents draws it; a null
 * modifier is the bare Modifier.
 */
fun AvatarLetter(modifier: Modifier?, label: AvatarLetterUiModel, composer: Composer, changed: Int) {
    ComposeCalls.compose(composer) {
        Box(
            modifier = (modifier ?: Modifier).size(40.dp).background(MaterialTheme.colorScheme.surfaceVariant, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(text = label.letter.uppercase(), style = primaryTextStyle())
        }
    }
}

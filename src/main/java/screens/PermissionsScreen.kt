package screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.microphone.PermissionViewModel
import app.model.locale.LocaleUiModel
import app.permissions4.PermissionModelUi
import app.permissions4.PermissionScreenModelUi
import intents.ChangeLocaleIntent
import intents.MicrophoneStateIntent
import intents.PermissionToggleChangeIntent
import intents.SkipPermissionIntent

/**
 * The permissions screen PermissionsFragment hosts: it shows the view model's screen state and
 * language list and turns each action into the view model's intent. The main button asks for every
 * permission still shown as not granted (MicrophoneStateIntent), the skip button leaves the prompt
 * (SkipPermissionIntent), a card's switch asks for or drops that one permission, and a language
 * entry selects that language.
 */
@Composable
fun PermissionsScreen(viewModel: PermissionViewModel) {
    val model by viewModel.screenState.collectAsState()
    val locales by viewModel.localesState.collectAsState()
    PermissionScreen(
        model = model,
        onAllowClick = { viewModel.handleIntent(MicrophoneStateIntent) },
        onSkipClick = { viewModel.handleIntent(SkipPermissionIntent) },
        onPermissionToggle = { permission, checked ->
            viewModel.handleIntent(PermissionToggleChangeIntent(permission, checked))
        },
        locales = locales,
        onLocaleClick = { viewModel.handleIntent(ChangeLocaleIntent(it)) },
    )
}

/**
 * The screen's content for one state, in the parameter order of the recompose lambda that draws it
 * (app.messenger.query.ScreenLambda kind 1): the model, the main and skip buttons' actions, a
 * card's switch, the languages and a language's selection. The illustration is a drawable id, shown
 * when set (0 = none); the texts the config leaves out are not drawn.
 */
@Composable
fun PermissionScreen(
    model: PermissionScreenModelUi,
    onAllowClick: () -> Unit,
    onSkipClick: () -> Unit,
    onPermissionToggle: (PermissionModelUi, Boolean) -> Unit,
    locales: List<LocaleUiModel>,
    onLocaleClick: (LocaleUiModel) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (locales.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                locales.forEach { locale ->
                    FilterChip(
                        selected = locale.selected,
                        onClick = { onLocaleClick(locale) },
                        label = { Text(locale.text) },
                    )
                }
            }
        }
        if (model.illustration != 0) {
            Image(
                painter = painterResource(model.illustration),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }
        model.title?.let { Text(it, style = MaterialTheme.typography.headlineSmall) }
        model.caption?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        model.permissions.forEach { permission ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    permission.title?.let { Text(it, style = MaterialTheme.typography.titleMedium) }
                    permission.description?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
                Switch(
                    checked = permission.granted,
                    onCheckedChange = { checked -> onPermissionToggle(permission, checked) },
                )
            }
        }
        model.btnText?.let {
            Button(onClick = onAllowClick, modifier = Modifier.fillMaxWidth()) { Text(it) }
        }
        model.skipBtnText?.let {
            TextButton(onClick = onSkipClick, modifier = Modifier.fillMaxWidth()) { Text(it) }
        }
    }
}

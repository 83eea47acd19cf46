package uikit

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sheet.SearchBar
import search.SearchData

/**
 * The design-system search input: shows [data]'s value (its hint while empty), hands every edit
 * to [onValueChanged] and the clear button's tap to [onClearedButtonClick]. The field is
 * controlled: it shows only what the caller passes back in [data].
 */
@Composable
fun ValueInput(
    modifier: Modifier = Modifier,
    data: SearchData,
    onValueChanged: (String) -> Unit,
    onClearedButtonClick: () -> Unit,
) {
    SearchBar(
        modifier = modifier,
        searchText = data.value,
        placeholder = data.hint,
        onValueChange = onValueChanged,
        onClear = onClearedButtonClick,
    )
}

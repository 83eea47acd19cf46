package fields

import app.ui.mapping.DsDropdownState

/**
 * A selector field (AppUtilsCompose.selectorField, themedSelectorField): its [label], [title] and
 * value [text], the end icon [iconRes], the [state] (default, disabled, error), the [size], whether
 * the field is [hasPadding] padded and the [caption] under it. No caller builds one yet, so the
 * order is the order the readers take the fields in.
 */
data class FieldData(
    val label: String?,
    val title: String?,
    val text: FieldText,
    val iconRes: Int,
    val state: DsDropdownState,
    val size: FieldSize,
    val hasPadding: Boolean,
    val caption: String?,
)

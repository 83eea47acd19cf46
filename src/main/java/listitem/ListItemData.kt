package listitem

import image.ImageModel

/**
 * One row of the list item that app.sheet's CardComponents draws (ListItemRow, ListItemConstrained,
 * NoRippleListItem): its three text lines (blank ones are left out of the row and of its spoken
 * text), the badge text under them, the leading avatar image and the trailing clickable icon (none
 * drawn while null), and whether a divider closes the row. No caller builds one yet, so the
 * constructor's order is the order CardComponents reads the fields in.
 */
data class ListItemData(
    val title: String,
    val subtitle: String,
    val description: String,
    val badge: String?,
    val leadingImage: ImageModel?,
    val trailingIcon: ImageModel?,
    val showDivider: Boolean,
)

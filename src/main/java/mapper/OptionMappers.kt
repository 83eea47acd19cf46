package mapper

import app.form2.EntryType
import app.form2.SelectListItem
import app.payment.model.Option
import kz.garroro.mobile.common.LocalizedString

/**
 * Builds the select-list row for a payment option, as JsonUtils.toItemModel does: an ITEM row
 * keyed by the option's key, showing its label and description, with its redirect url as the
 * row's launch url. The row is not selected; callers mark it with copy(isSelected = ...).
 */
fun Option.toSelectListItem(): SelectListItem = SelectListItem(
    type = EntryType.ITEM,
    key = key,
    title = label?.let { LocalizedString(it.ru, it.kk) },
    description = description?.let { LocalizedString(it.ru, it.kk) },
    launchUrl = redirectUrl,
)

/*
 * One Parcelable selection-list entry with localized text and a selection flag.
 */
package app.form2

import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * Without an explicit id, each construction draws a new random UUID, so items built from equal
 * inputs are unequal, while copy keeps the id.
 */
@Parcelize
data class SelectListItem(
    val type: EntryType,
    val id: String = UUID.randomUUID().toString(),
    val key: String? = null,
    val title: LocalizedString? = null,
    val description: LocalizedString? = null,
    val launchUrl: String? = null,
    val universalTypeId: Int? = null,
    val geolocationLabel: String? = null,
    val isSelected: Boolean = false,
    val groupId: Long = -1,
    val searchText: String? = null,

    ) : Parcelable

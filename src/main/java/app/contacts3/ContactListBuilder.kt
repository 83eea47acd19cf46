/*
 * Flattens contacts already grouped by heading into one ordered list of UI items for a sectioned
 * contact list. For each map entry, in insertion order, buildContactList appends a TitleItem
 * header, then one cell per contact, then a VerticalSpacerItem, so the output follows the map's
 * order exactly. Corner types make each group read as one card: headers after the first round
 * their top, and each group's last cell rounds its bottom. start and stop do no work and always
 * report success.
 */
package app.contacts3

import app.ui.items.CellImageItem
import app.ui.items.CellLetterItem
import app.ui.items.Contact
import app.ui.items.TitleItem
import app.ui.items.VerticalSpacerItem
import app.avatar.AvatarImageUiModel
import app.banner3.AvatarSize
import app.ui.avatar.AvatarLetterUiModel
import app.ui.avatar.AvatarStyle
import app.ui.cell3.CellImageUiModel
import ui.model.TitleUiModel
import app.ui.bridge2.CornersType
import summary.SummaryModel
import ds.BackgroundTask
import android.content.Context

class ContactListBuilder(
    val context: Context,
) : BackgroundTask {
        /**
         * Example: {"A": [a1, a2], "B": [b1]} gives seven items: title A (NONE), a1 (NONE), a2
         * (BOTTOM), margin spacer, title B (TOP), b1 (BOTTOM), spacer of 0. An empty map gives an
         * empty list, and a group with no contacts still gets its title and spacer.
         */
        fun buildContactList(groupedContacts: LinkedHashMap<String, List<Contact>>): ArrayList<Any> {
            return arrayListOf<Any>().apply {
                // toList gives indexed iteration, so contactIndex can be compared with the first
                // and last group.
                groupedContacts.entries
                    .toList()
                    .forEachIndexed { contactIndex, mapEntry ->
                        val items: List<Any> =
                            mapEntry.value
                                .mapIndexed { contactNumberId, contact ->
                                    mapEntry.value.let {
                                        if (contact.avatar != null) {
                                            // Only the contact at the group's last index (size -
                                            // 1) gets BOTTOM corners; in a one-contact group that
                                            // single cell gets them.
                                            CellImageItem(
                                                cellImage =
                                                    CellImageUiModel(
                                                        text = contact.name,
                                                        caption = contact.phoneNumber,
                                                        image =
                                                            AvatarImageUiModel(
                                                                image = contact.avatar,
                                                                size = AvatarSize.M,
                                                            ),
                                                    ),
                                                contact = contact,
                                                cornersType = if (contactNumberId == it.size - 1) CornersType.BOTTOM else CornersType.NONE,
                                            )
                                        } else {
                                            // The letter badge shows the group key's first
                                            // character, not the contact's own name, so an empty
                                            // key throws NoSuchElementException here.
                                            CellLetterItem(
                                                cellLetter =
                                                    SummaryModel(
                                                        title = contact.name,
                                                        subtitle = contact.phoneNumber,
                                                        label =
                                                            AvatarLetterUiModel(
                                                                letter = mapEntry.key.first(),
                                                                style = AvatarStyle.GRAY,
                                                            ),
                                                    ),
                                                contact = contact,
                                                cornersType = if (contactNumberId == it.size - 1) CornersType.BOTTOM else CornersType.NONE,
                                            )
                                        }
                                    }
                                }
                        // The last group gets an empty spacer instead of the bottom margin
                        val space: Any =
                            if (contactIndex != groupedContacts.size - 1) {
                                VerticalSpacerItem(R.dimen.contact_letter_bottom_margin)
                            } else {
                                VerticalSpacerItem(0)
                            }
                        // The title is added only now, after the group's cells were built, yet
                        // still lands before them; the first group's title has no top corners.
                        add(
                            TitleItem(
                                title = TitleUiModel(title = mapEntry.key),
                                cornersType = if (contactIndex == 0) CornersType.NONE else CornersType.TOP,
                            ),
                        )
                        addAll(items)
                        // Each group therefore contributes exactly its contact count plus two
                        // items.
                        add(space)
                    }
            }
        }

    /**
     * Nothing is held, so starting and stopping always succeed.
     */
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}

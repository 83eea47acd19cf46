package app.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.avatar.AvatarLetterUiModel
import app.transfer.model3.SmpRecipient
import app.ui.cell3.CellImageUiModel
import composables.JsonUtils
import kz.garroro.mobile.modules.transfers.process.model.AccountInterface
import payment.cell.CellPaymentUiModel
import summary.SummaryModel
import theme.primaryTextStyle
import theme.secondaryTextStyle

/**
 * The image cell (CellImageItem, a contact with a photo): the avatar image, then the text and its
 * caption, the whole row clickable. Laid out as this package's list row (ListItemRow) is: a
 * padded row on the surface colour, the avatar and the texts side by side.
 */
@Composable
fun IconContent(modifier: Modifier, cellImage: CellImageUiModel, onClick: () -> Unit) {
    CellRow(modifier, onClick, cellImage.text, cellImage.caption) {
        JsonUtils.AvatarImage(data = cellImage.image)
    }
}

/**
 * This package's cells in their object form (the letter cell under the name CellLetterItem calls).
 */
object CardComponents {

    /**
     * The letter cell (CellLetterItem, a contact without a photo): the letter avatar, then the title
     * and subtitle, the whole row clickable.
     */
    @Composable
    fun ThemedContent(modifier: Modifier, cellLetter: SummaryModel, onClick: () -> Unit) {
        CellRow(modifier, onClick, cellLetter.title, cellLetter.subtitle) {
            LetterAvatar(cellLetter.label)
        }
    }

    /**
     * Whether a bank account and a transfer source or target are one account: the same type and id
     * (the older AccountInterface.isSame; a source's or target's subtitle is its type, its title its
     * id). A null other never matches. ActiveCard asks it when it picks or clears an account.
     */
    @JvmStatic
    fun isSameEntry(account: AccountInterface, other: SmpRecipient?): Boolean =
        other != null && account.accountType == other.subtitle && account.accountId == other.title

    /** The same test between a transfer source and target (or two of either). */
    @JvmStatic
    fun isSameEntry(account: SmpRecipient, other: SmpRecipient?): Boolean =
        other != null && account.subtitle == other.subtitle && account.title == other.title

    /** A payment cell's spoken text: its non-blank title, description, amount and badge text, joined as [joinedText] joins a row's. */
    @JvmStatic
    fun joinNonBlank(data: CellPaymentUiModel): String =
        listOf(data.title, data.description, data.amount, data.badgeText).filter { !it.isNullOrBlank() }.joinToString(" .\n ")
}

@Composable
private fun CellRow(
    modifier: Modifier,
    onClick: () -> Unit,
    title: String,
    caption: String,
    avatar: @Composable () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RectangleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        avatar()
        Column {
            Text(text = title, style = primaryTextStyle())
            // An empty caption takes no line.
            if (caption.isNotEmpty()) {
                Text(text = caption, style = secondaryTextStyle())
            }
        }
    }
}

/** The letter in a grey circle (the one AvatarStyle, GRAY), the size of an M avatar image. */
@Composable
private fun LetterAvatar(label: AvatarLetterUiModel) {
    Box(
        modifier = Modifier.size(40.dp).background(MaterialTheme.colorScheme.surfaceVariant, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(text = label.letter.uppercase(), style = primaryTextStyle())
    }
}

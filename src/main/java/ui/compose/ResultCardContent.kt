/*
 * Builds a message cell in Compose. The left column holds a title, status icons and an optional
 * description line. The right column holds a date and either a counter tag or a muted icon.
 * CardSection places the two columns side by side, and CardScreen wraps that row in a clickable
 * Box under shared composition locals for indication and density. Data flows one way from
 * CellMessageUiModel into the composables; the only outward calls are the caller's lambdas for
 * tap, long press and an image-typed description.
 */
@file:JvmName("ResultCardContent")
package ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sheet.CellImage
import ui.cellmessage.CellMessageUiModel
import app.timer.boundedRipple
import app.timer.rememberMaxFontScale
import app.timer.withEmptySemantics
import designsystem.colorValue
import designsystem.dpDimension
import designsystem.painterValue
import tagui.Tag
import typography.bodyTextStyle
import typography.captionTextStyle
import typography.titleTextStyle

val defaultWidth = 80f

/**
 * Left part of the cell. For locked messages the whole description row is dropped, so a locked
 * cell shows only its title line.
 */
@Composable
internal fun ResultCard(
    cellMessage: CellMessageUiModel,
    cardModifier: Modifier,
    onDragLink: (() -> Unit)?,
) {
    Column(
        modifier = cardModifier.withEmptySemantics(),
        verticalArrangement = Arrangement.spacedBy(2131165276.dpDimension()),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(2131165276.dpDimension()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight with fill = false lets the title use at most the width the icons leave free
            // without stretching, so the icons sit right after the text rather than at the row's
            // end.
            Text(
                text = cellMessage.title,
                modifier = Modifier.weight(1f, fill = false),
                color = 2131099749.colorValue(),
                style = titleTextStyle(),
            )

            // The pinned and locked icons can both appear, pinned first, at the same size and
            // tint.
            if (cellMessage.isPinned) {
                Icon(
                    modifier = Modifier.size(2131165278.dpDimension()),
                    painter = 2131231204.painterValue(),
                    contentDescription = null,
                    tint = 2131099729.colorValue(),
                )
            }
            if (cellMessage.isLocked) {
                Icon(
                    modifier = Modifier.size(2131165278.dpDimension()),
                    painter = 2131231411.painterValue(),
                    contentDescription = null,
                    tint = 2131099729.colorValue(),
                )
            }
        }

        if (!cellMessage.isLocked) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2131165276.dpDimension()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val subtitle = cellMessage.descriptionPrefix
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = 2131099751.colorValue(),
                        style = bodyTextStyle(),
                    )
                }

                val description = cellMessage.descriptionIconImageUiModel
                // An icon model takes precedence over the image-type flag: when an icon model is
                // present, onDragLink is not called even if isDescriptionTypeImage is true.
                if (description != null) {
                    CellImage(
                        description,
                        Modifier.width(20.dp).height(16.dp).clip(RoundedCornerShape(2.dp)),
                    )
                } else if (cellMessage.isDescriptionTypeImage && onDragLink != null) {
                    // Called during composition in place of the image, and only when the caller
                    // supplied a lambda.
                    onDragLink()
                }

                // With fill = true the description takes all remaining width, so long text wraps
                // and is cut with an ellipsis after the second line.
                Text(
                    text = cellMessage.description,
                    modifier = Modifier.weight(1f, fill = true),
                    color = 2131099751.colorValue(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = bodyTextStyle(),
                )
            }
        }
    }
}

/**
 * Right part of the cell, end-aligned so that the date and the tag or icon line up on the right
 * edge.
 */
@Composable
internal fun CardHeader(
    cellMessage: CellMessageUiModel,
    cardModifier: Modifier,
) {
    Column(
        modifier = cardModifier.withEmptySemantics(),
        horizontalAlignment = Alignment.End,
        verticalArrangement = Arrangement.spacedBy(2131165276.dpDimension()),
    ) {
        val trailingText = cellMessage.date
        if (trailingText != null) {
            Text(
                text = trailingText,
                color = 2131099751.colorValue(),
                style = captionTextStyle(),
            )
        }

        val tag = cellMessage.counterUiModel
        // The counter tag wins: the muted icon appears only when there is no counter model, so a
        // muted cell that has a counter shows just the tag.
        if (tag != null) {
            Tag(tag)
        } else if (cellMessage.isMuted) {
            Icon(
                painter = 2131231558.painterValue(),
                contentDescription = null,
                tint = 2131099729.colorValue(),
                modifier = Modifier.size(2131165279.dpDimension()),
            )
        }
    }
}

/**
 * Lays out both parts in one row. IntrinsicSize.Max makes the row as tall as its tallest child,
 * which gives the fillMaxHeight modifiers below a bounded height to fill.
 */
@Composable
internal fun CardSection(
    cellMessage: CellMessageUiModel,
    onDragLink: (() -> Unit)?,
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(2131165277.dpDimension()),
    ) {
        // Takes all the width that the header column does not need.
        ResultCard(
            cellMessage = cellMessage,
            cardModifier = Modifier.weight(1f, fill = true).fillMaxHeight(),
            onDragLink = onDragLink,
        )
        CardHeader(
            cellMessage = cellMessage,
            cardModifier = Modifier.fillMaxHeight(),
        )
    }
}

/**
 * Основной экран карточки результата
 * Композиция всех компонентов с общими настройками
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun CardScreen(
    uiModel: CellMessageUiModel,
    modifier: Modifier = Modifier,
    onDragLink: () -> Unit,
    onDragHeader: () -> Unit,
    onLongPress: () -> Unit,
) {
    // The ripple configuration is cleared and boundedRipple is supplied as the indication, so
    // combinedClickable below uses it. Density comes from rememberMaxFontScale for everything
    // inside.
    CompositionLocalProvider(
        LocalRippleConfiguration provides null,
        LocalIndication provides boundedRipple,
        LocalDensity provides rememberMaxFontScale(),
    ) {
        // A tap goes to onDragHeader and a long press to onLongPress; the clickable area covers
        // the whole section.
        Box(
            modifier = Modifier.combinedClickable(
                onLongClick = onLongPress,
                onClick = onDragHeader,
            ),
        ) {
            CardSection(
                cellMessage = uiModel,
                onDragLink = onDragLink,
            )
        }
    }
}

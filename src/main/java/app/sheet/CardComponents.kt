/*
 * Compose building blocks for list rows, plus helpers for strings, remote-model mapping and
 * calendar day marking. ListItemRow and ListItemConstrained draw the same ListItemContent (avatar,
 * weighted text column, trailing icon) with a single merged screen-reader description built by
 * joinedText. The two NoRipple wrappers swap indication and density locals before drawing an
 * ItemCard or a ListItemRow. markDaysForward and markDaysBackward build replacement day lists for
 * a SnapshotStateList of months off the main thread, then hand them to applyMonthUpdates on
 * Dispatchers.Main, so the observed lists change in one pass.
 */
package app.sheet

import accessibility.AccessibilityText
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import app.avatar.AvatarImageUiModel as AvatarModel
import app.banner3.AvatarSize
import badge2.BadgeKind
import badge2.BadgeProductUiModel
import badge2.BadgeShape
import badge2.BadgeSize
import app.calendar3.CalendarItem
import app.calendar3.SelectableDayItem as DayCell
import app.calendar3.DayItem as DayEntry
import app.calendar3.DayMode as DayInfo
import app.calendar3.DayState as DayStatus
import app.calendar3.DaysItem as MonthItem
import composables.JsonUtils // Avatar is its AvatarImage (the design-system avatar of an AvatarImageUiModel), Badge its BadgeProduct (of a BadgeProductUiModel)
import kz.garroro.core.ui.design_system.core_components.badge.view.BadgeProduct
import domain.Channel
import domain.ChannelMethod
import domain.Group
import domain.Item
import app.list.ValuePair
import image.ImageModel
import app.image3.BundleUtils.showCoilImage as ModelImage // chosen: the one composable drawing an image.ImageModel (with a modifier), the model TrailingIcon passes
import itemcard.ItemCard
import itemmodel.ItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listitem.ListItemData
import calendar.Position as CalendarPosition
import remote.ChannelDto
import remote.ChannelMethodDto
import remote.GroupDto
import app.timer.boundedRipple
import app.timer.rememberMaxFontScale
import theme.styled
import theme.primaryTextStyle
import theme.secondaryTextStyle

@Composable
fun ListItemRow(data: ListItemData, onClick: () -> Unit) {
    val context = LocalContext.current
    // Spoken text is rebuilt only when one of the shown lines changes
    val description = remember(data.title, data.subtitle, data.description) {
        AccessibilityText.format(context, joinedText(data))
    }
    // With a divider, the padded Row and the divider share one Column, so the divider runs under
    // the row's bottom padding inside the horizontal padding. Without one, all padding sits on the
    // Row itself.
    if (data.showDivider) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) { contentDescription = description }
                .background(colorResource(2131099676), RectangleShape)
                .padding(horizontal = dimensionResource(2131165198))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(2131165278)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131165279), Alignment.Start),
                verticalAlignment = Alignment.Top
            ) {
                ListItemContent(data, onClick)
            }
            HorizontalDivider(color = colorResource(2131099705))
        }
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(2131099676), RectangleShape)
                .semantics(mergeDescendants = true) {
                    contentDescription = AccessibilityText.format(context, joinedText(data))
                }
                .padding(
                    horizontal = dimensionResource(2131165198),
                    vertical = dimensionResource(2131165278)
                ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131165279), Alignment.Start),
            verticalAlignment = Alignment.Top
        ) {
            ListItemContent(data, onClick)
        }
    }
}

@Composable
fun ListItemAvatar(modifier: Modifier, image: ImageModel) {
    // When the image has no source, its errorIcon is used as the source too.
    JsonUtils.AvatarImage(AvatarModel(image.source ?: image.errorIcon, image.errorIcon, AvatarSize.M), modifier.styled())
}

@Composable
fun RowScope.ListItemContent(data: ListItemData, onClick: () -> Unit) {
    val image = data.leadingImage
    // The avatar slot is drawn even when leadingImage is null, with a null source and an error
    // icon of 0.
    JsonUtils.AvatarImage(
        AvatarModel(image?.source ?: image?.errorIcon, image?.errorIcon ?: 0, AvatarSize.M),
        Modifier.styled()
    )
    ListItemTexts(
        Modifier.weight(1f, fill = true),
        data.title,
        data.subtitle,
        data.description,
        data.badge
    )
    TrailingIcon(icon = data.trailingIcon, onClick = onClick)
}

@Composable
fun ListItemConstrained(data: ListItemData, onClick: () -> Unit) {
    val context = LocalContext.current
    // Spoken text is rebuilt only when one of the shown lines changes
    val description = remember(data.title, data.subtitle, data.description) {
        AccessibilityText.format(context, joinedText(data))
    }
    val spacing = dimensionResource(2131165279)
    val horizontalPadding = dimensionResource(2131165198)
    val verticalPadding = dimensionResource(2131165278)
    val baseModifier = Modifier
        .fillMaxWidth()
        .background(colorResource(2131099676), RectangleShape)
        .semantics(mergeDescendants = true) { contentDescription = description }
    // With a divider the bottom padding is left out
    val containerModifier = if (data.showDivider) {
        baseModifier.padding(start = horizontalPadding, top = verticalPadding, end = horizontalPadding)
    } else {
        baseModifier.padding(horizontal = horizontalPadding, vertical = verticalPadding)
    }
    ConstraintLayout(modifier = containerModifier) {
        val (content, divider) = createRefs()
        Row(
            modifier = Modifier.constrainAs(content) {
                top.linkTo(parent.top)
                // Passing false ignores the reference and margin, so the row spans from parent
                // start to parent end, centred by the 0.5 bias.
                linkStartEnd(false, parent, 0.dp, 0.5f)
            },
            horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.Start),
            verticalAlignment = Alignment.Top
        ) {
            ListItemContent(data, onClick)
        }
        if (data.showDivider) {
            HorizontalDivider(
                modifier = Modifier.constrainAs(divider) {
                    top.linkTo(content.bottom, margin = verticalPadding)
                    linkStartEnd(false, parent, 0.dp, 0.5f)
                },
                color = colorResource(2131099705)
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoRippleItem(modifier: Modifier, model: ItemModel, onClick: () -> Unit) {
    // Inside this scope the default ripple is switched off and boundedRipple is the indication;
    // density is replaced by the value from rememberMaxFontScale for the whole card.
    CompositionLocalProvider(
        LocalRippleConfiguration provides null,
        LocalIndication provides boundedRipple,
        LocalDensity provides rememberMaxFontScale()
    ) {
        ItemCard(model, modifier, onClick)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoRippleListItem(data: ListItemData, modifier: Modifier = Modifier, onClick: () -> Unit) {
    CompositionLocalProvider(
        LocalRippleConfiguration provides null,
        LocalIndication provides boundedRipple,
        LocalDensity provides rememberMaxFontScale()
    ) {
        ListItemRow(data, onClick)
    }
}

@Composable
fun TrailingIcon(modifier: Modifier = Modifier, icon: ImageModel?, onClick: () -> Unit) {
    // A null icon draws nothing and leaves no click target. Otherwise the whole fixed-size icon
    // area calls onClick.
    if (icon != null) {
        val iconModifier = modifier
            .size(dimensionResource(2131165208))
            .clickable { onClick() }
        ModelImage(ImageModel.copyWith(icon, 27), iconModifier)
    }
}

@Composable
fun HorizontalItemsRow(
    modifier: Modifier,
    spacing: Dp = dimensionResource(2131165277),
    enabled: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        userScrollEnabled = enabled
    ) {
        content()
    }
}

@Composable
fun ListItemTexts(
    modifier: Modifier,
    title: String?,
    subtitle: String?,
    description: String?,
    badge: String? = null
) {
    // Null and blank strings do not count. Example: title "A", subtitle " ", description null
    // gives 1.
    val filledLines = listOf(title, subtitle, description).count { it != null && !it.isBlank() }
    // A single line without a badge is centered instead of spaced
    val singleLine = filledLines == 1 && (badge == null || badge.isBlank())
    Column(
        modifier = modifier.styled(),
        verticalArrangement = if (singleLine) {
            Arrangement.Center
        } else {
            Arrangement.spacedBy(dimensionResource(2131165276))
        },
        horizontalAlignment = Alignment.Start
    ) {
        if (title != null && !title.isBlank()) {
            // Title and subtitle are cut to two lines with an ellipsis; the description has no
            // line limit.
            Text(
                text = title,
                color = colorResource(2131099749),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = primaryTextStyle()
            )
        }
        if (subtitle != null && !subtitle.isBlank()) {
            Text(
                text = subtitle,
                color = colorResource(2131099751),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = secondaryTextStyle()
            )
        }
        if (description != null && !description.isBlank()) {
            Text(
                text = description,
                color = colorResource(2131099749),
                style = primaryTextStyle()
            )
        }
        if (badge != null && !badge.isBlank()) {
            JsonUtils.BadgeProduct(
                BadgeProductUiModel(badge, BadgeKind.BRAND, BadgeSize.S, BadgeShape.PILL),
                Modifier.styled()
            )
        }
    }
}

// True when current equals expected, or is one balanced pair of parentheses around it
fun matchesIgnoringParentheses(current: String, expected: String?): Boolean {
    // Example: current "(abc)" with expected "abc". The first char is '(' so depth becomes 1; the
    // ')' at the last index brings depth to 0, which is allowed only there. The trimmed inner
    // "abc" is then compared, giving true.
    if (current == expected) {
        return true
    }
    if (current.length == 0) {
        return false
    }
    var depth = 0
    current.forEachIndexed { index, ch ->
        if (index == 0 && ch != '(') {
            // Any string not starting with '(' can only match through the equality check above.
            return false
        }
        if (ch == '(') {
            depth++
        } else if (ch == ')') {
            depth--
            if (depth == 0 && index != current.length - 1) {
                return false
            }
        }
    }
    if (depth == 0) {
        // Only one layer is stripped: "((a))" matches "(a)" but not "a". A null expected never
        // matches here.
        return current.substring(1, current.length - 1).trim() == expected
    }
    return false
}

fun formatCollectionBody(collection: Collection<*>): String {
    return if (!collection.isEmpty()) {
        // prependIndent indents every line, and blank lines become the indent itself. Example:
        // ["a","b"] gives "\na,\nb\n", which becomes "    \n    a,\n    b\n    " followed by "},".
        collection.joinToString(",\n", "\n", "\n").prependIndent() + "},"
    } else {
        " }"
    }
}

fun joinedText(data: ListItemData): String {
    return listOf(data.title, data.subtitle, data.description)
        .filter { !it.isBlank() }
        .joinToString(" .\n ")
}

fun hasSameValues(value: ValuePair<*, *>, other: ValuePair<*, *>?): Boolean {
    // A null other is never equal. Both halves are compared with ==, so they must be equal by
    // their equals methods.
    return other != null && value.second == other.second && value.first == other.first
}

fun ChannelDto.toChannel(): Channel {
    // A null method maps to a null channel method. The when must cover every ChannelMethodDto
    // value to compile.
    val channelMethod = method?.let {
        when (it) {
            ChannelMethodDto.NONE -> ChannelMethod.NONE
            ChannelMethodDto.SMS -> ChannelMethod.SMS
        }
    }
    return Channel(channelMethod, target, label)
}

fun GroupDto.toGroup(): Group {
    // Each DTO item is copied field by field into a domain Item, keeping the list order.
    return Group(id, info, items.map { Item(it.id, it.name, it.value) })
}

// Marks count days with status, starting at start and moving to later months
suspend fun markDaysForward(
    months: SnapshotStateList<CalendarItem>,
    count: Int,
    start: CalendarPosition,
    status: DayStatus
) {
    // Replacement lists are gathered here and written only at the end, on the main thread, so
    // months is read but not changed during the loop.
    val updates = ArrayList<Pair<Int, List<Any>>>()
    var remaining = count
    var position = start
    while (remaining > 0) {
        val item = months[position.rowPos]
        var monthIndex = position.rowPos
        var marked = 0
        // A row that is not a MonthItem adds no update and marks nothing, and the loop moves on to
        // the next row.
        if (item is MonthItem) {
            val days = if (monthIndex != start.rowPos) {
                // In months after the start, DayCells are marked from the first one until
                // remaining - marked reaches 0; the rest keep their dayType. Every DayCell is
                // rebuilt either way, and its selectedType is kept.
                item.daysList.toList().mapIndexed { _, entry ->
                    if (entry is DayCell) {
                        val info = entry.day.dayMode
                        val newStatus = if (remaining - marked > 0) {
                            marked++
                            status
                        } else {
                            info.dayType
                        }
                        DayCell(entry.day.copy(dayMode = DayInfo.create(info.selectedType, newStatus)))
                    } else {
                        entry
                    }
                }.toList()
            } else {
                item.daysList.toList().mapIndexed { index, entry ->
                    if (entry is DayCell) {
                        val info = entry.day.dayMode
                        // In the start month only DayCells at index 6 - start.dayPos or later can
                        // be marked. Example: dayPos 2 allows indexes 4 onward.
                        val newStatus = if (index >= 6 - start.dayPos && remaining - marked > 0) {
                            marked++
                            status
                        } else {
                            info.dayType
                        }
                        DayCell(entry.day.copy(dayMode = DayInfo.create(info.selectedType, newStatus)))
                    } else {
                        entry
                    }
                }.toList()
            }
            updates.add(Pair(monthIndex, days))
        }
        monthIndex++
        position = CalendarPosition(monthIndex, position.dayPos)
        // Example: count 5 with 3 cells marked here leaves 2, so the next month marks its first 2
        // DayCells.
        remaining -= marked
    }
    withContext(Dispatchers.Main) {
        applyMonthUpdates(updates, months)
    }
}

// Marks count days with status, starting at start and moving to earlier months
suspend fun markDaysBackward(
    months: SnapshotStateList<CalendarItem>,
    count: Int,
    start: CalendarPosition,
    status: DayStatus
) {
    val updates = ArrayList<Pair<Int, List<Any>>>()
    var remaining = count
    var position = start
    while (remaining > 0) {
        val item = months[position.rowPos]
        var monthIndex = position.rowPos
        var marked = 0
        if (item is MonthItem) {
            // In the start month, DayCells at index start.dayPos or later are marked. Earlier
            // months mark from their first DayCell on.
            val days = if (start.rowPos == monthIndex) {
                item.daysList.mapIndexed { index, entry ->
                    if (entry is DayCell) {
                        val info = entry.day.dayMode
                        val newStatus = if (index >= start.dayPos && remaining - marked > 0) {
                            marked++
                            status
                        } else {
                            info.dayType
                        }
                        DayCell(entry.day.copy(dayMode = DayInfo.create(info.selectedType, newStatus)))
                    } else {
                        entry
                    }
                }
            } else {
                item.daysList.mapIndexed { _, entry ->
                    if (entry is DayCell) {
                        val info = entry.day.dayMode
                        val newStatus = if (remaining - marked > 0) {
                            marked++
                            status
                        } else {
                            info.dayType
                        }
                        DayCell(entry.day.copy(dayMode = DayInfo.create(info.selectedType, newStatus)))
                    } else {
                        entry
                    }
                }
            }
            updates.add(Pair(monthIndex, days))
        }
        // The next pass reads the previous row; this repeats until remaining reaches 0.
        monthIndex--
        position = CalendarPosition(monthIndex, position.dayPos)
        remaining -= marked
    }
    withContext(Dispatchers.Main) {
        applyMonthUpdates(updates, months)
    }
}

private fun applyMonthUpdates(
    updates: List<Pair<Int, List<Any>>>,
    months: SnapshotStateList<CalendarItem>
) {
    for ((index, days) in updates) {
        // The cast holds because the marking functions only record indexes whose item was a
        // MonthItem. Clearing and then refilling each daysList replaces its contents in place, so
        // observers of that list see the new days.
        val month = months[index] as MonthItem
        month.daysList.clear()
        month.daysList.addAll(days)
    }
}

/**
 * With hasTrailing the end is tied to trailing.start and margin applies; otherwise the end is
 * parent.end with no margin. Example: hasTrailing false, bias 0.5 centres the item across the full
 * width.
 */
fun ConstrainScope.linkStartEnd(
    hasTrailing: Boolean,
    trailing: ConstrainedLayoutReference,
    margin: Dp,
    bias: Float
) {
    linkTo(
        start = parent.start,
        end = if (hasTrailing) trailing.start else parent.end,
        endMargin = if (!hasTrailing) 0.dp else margin,
        bias = bias
    )
}

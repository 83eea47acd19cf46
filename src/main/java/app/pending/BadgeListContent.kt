/*
 * Returns a composable lambda that draws a fixed 248dp panel holding a row of badge cards, in this
 * order: the panel background, a rounded strip behind the cards, the cards themselves, then one
 * fade at the top and one at the bottom. Each card's click goes through a remembered
 * DispatchLambda on its tabIndex 0 branch, which calls onBadgeClick with the card's index and the
 * clicked value.
 */
package app.pending

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.badges.BadgeCard
import app.badges.EdgeFade
import app.badges.model.BadgeGroup
import app.sheet.ColorTheme
import extensions.dimen

/**
 * This is not itself composable, so the returned lambda captures the arguments it was built with,
 * and a new group needs a new lambda.
 */
internal fun BadgeListContent(
    fadeColor: Color,
    group: BadgeGroup,
    onBadgeClick: ((Int, Int) -> Unit)?,
): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(248.dp)
            .background(ColorTheme.color(currentComposer, 2131099676), RectangleShape)
            .padding(horizontal = dimen(2131165198)),
    ) {
        // Declared before the Row, so the 40dp strip is drawn underneath the cards, centred
        // vertically in the panel.
        Box(
            Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(ColorTheme.color(currentComposer, 2131099705), RoundedCornerShape(dimen(2131165277)))
                .align(Alignment.Center),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimen(2131165278)),
            verticalAlignment = Alignment.Top,
        ) {
            // Each card gets weight 1f, so with 4 badges every card gets a quarter of the width
            // left after the spacing.
            group.badges.mapIndexed { index, badge ->
                val onClick = remember(onBadgeClick, index) { DispatchLambda(index, 0, onBadgeClick) }
                BadgeCard(badge, Modifier.weight(1f), onClick)
            }
        }
        // Fades the list out towards both edges
        EdgeFade(listOf(fadeColor.copy(alpha = 1f), fadeColor.copy(alpha = 0f)), Alignment.TopCenter, Modifier.height(74.4.dp))
        // The second fade uses the reversed gradient, so both ends go from fully opaque at the
        // edge to transparent inward (R0.b_2.A chosen as BottomCenter: the edge opposite d's TopCenter).
        EdgeFade(listOf(fadeColor.copy(alpha = 0f), fadeColor.copy(alpha = 1f)), Alignment.BottomCenter, Modifier.height(74.4.dp))
    }
}

/*
 * Draws one region card in Compose. The card has a header row with the region's logo and title, an
 * optional flow of region items under the title, and a details row below the header. Which parts
 * appear depends only on the arguments: the flow shows when showDivider is false, the trailing
 * header icon shows when regions has more than one entry, and the details row shows when
 * region.details has a non-empty countryCode. The details row is the only part wired to
 * onRegionClick.
 */
package alipay.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import logomapper.toLogoSource
import logomodel.LogoModel
import logoview.AccountLogo
import alipay.model.Region
import model.RegionInfo
import theme.primaryTextStyle
import theme.secondaryTextStyle

/**
 * Holds no remembered state, so every change on screen comes from new arguments on recomposition;
 * the ExperimentalLayoutApi opt-in is needed because of FlowRow.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AlipayRegionContent(
    region: RegionInfo,
    onRegionClick: (RegionInfo) -> Unit,
    regions: List<Region>,
    showDivider: Boolean,
    selectable: Boolean,
    subtitle: String?,
    onClose: () -> Unit,
    index: Int
) {
    // Padding comes before background in the chain, so the background fills only the area inside
    // the start, top and end padding. Swapping the two modifiers would paint the padding as well.
    Column(
        modifier = Modifier
            .padding(
                start = dimensionResource(2131165198),
                top = dimensionResource(2131165196),
                end = dimensionResource(2131165198)
            )
            .background(
                color = colorResource(2131099676),
                shape = RectangleShape
            )
    ) {
        // The bottom padding separates the header from the details row, and vertical centring
        // lines up the logo, text block and icon, which have different heights.
        Row(
            modifier = Modifier
                .padding(bottom = dimensionResource(2131165196)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo is sized first and then clipped, so the rounded corners apply to the final
            // square. region.logo goes through toLogoSource before it is wrapped in LogoModel.
            AccountLogo(
                LogoModel(toLogoSource(region.logo)),
                Modifier
                    .size(dimensionResource(2131165209))
                    .clip(RoundedCornerShape(dimensionResource(2131165185)))
            )

            // weight(1f) gives this column all the width left over after the logo and the optional
            // trailing icon, so a long title wraps instead of pushing the icon out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(2131165198))
            ) {
                Text(
                    text = region.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(2131099749),
                    style = primaryTextStyle()
                )

                // When showDivider is true the header holds only the title.
                if (!showDivider) {
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = dimensionResource(2131165276)),
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131165277)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(2131165276))
                    ) {
                        // Every argument except onRegionClick is passed on unchanged, so how the
                        // items react to selection or closing is decided inside RegionFlowItems.
                        RegionFlowItems(selectable, subtitle, region, regions, onClose, index)
                    }
                }
            }

            // With zero or one region, the header ends at the text column and no trailing icon is
            // drawn.
            if (regions.size > 1) {
                Box {
                    Icon(
                        painterResource(2131231286),
                        contentDescription = null,
                        tint = colorResource(2131099728)
                    )
                }
            }
        }

        // When details is null, nothing is drawn below the header.
        region.details?.let { regionDetails ->
            val countryCode = regionDetails.countryCode
            // A null countryCode and an empty one both hide the row, even when details itself is
            // present.
            if (countryCode != null && countryCode.isNotEmpty()) {
                // The click passes the whole RegionInfo, not its details, to onRegionClick.
                // Because padding comes before clickable, the top and bottom padding are outside
                // the touch area.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(2131165195),
                            bottom = dimensionResource(2131165197)
                        )
                        .clickable { onRegionClick(region) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the label fill the space before the icon, which keeps the
                    // icon at the row's end; the label and the icon use the same colour resource.
                    Text(
                        text = regionDetails.label,
                        modifier = Modifier.weight(1f),
                        color = colorResource(2131099694),
                        style = secondaryTextStyle()
                    )
                    Icon(
                        painterResource(2131231285),
                        contentDescription = null,
                        tint = colorResource(2131099694)
                    )
                }
            }
        }
    }
}

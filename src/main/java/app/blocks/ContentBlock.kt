/*
 * Defines the sealed set of parcelable layout blocks and converts each one into a UI cell model
 * through toModel. String codes stored in the blocks are matched against each enum's value field.
 * An unmatched code becomes null for illustrations, images and skeleton avatars, and a fixed
 * default for product cards, chip groups, tables and button bars.
 */
package app.blocks

import android.os.Parcelable
import app.ui.compose4.AdBannerCell
import app.ui.compose4.AvatarType
import app.ui.compose4.ButtonBarCell
import app.ui.compose4.ButtonBarType
import app.ui.compose4.ChipGroupSuggestCell
import app.ui.compose4.ComposeCell
import app.ui.compose4.DsCellStyle
import app.ui.compose4.GridCell
import app.ui.compose4.GridCellSet
import app.ui.compose4.HeroProductCell
import app.ui.compose4.IllustrationCell
import app.ui.compose4.IllustrationType
import app.ui.compose4.ImageCell
import app.ui.compose4.ImageSize
import app.ui.compose4.LayoutType
import app.ui.compose4.ProductCardCell
import app.ui.compose4.ProductCardType
import app.ui.compose4.RepeatedTitlePlaceholder
import app.ui.compose4.RestCardCell
import app.ui.compose4.SegmentedControlCell
import app.ui.compose4.TableCell
import app.lifecycle.JsObjectMapper

sealed class ContentBlock : Parcelable {

    /**
     * The when covers every sealed subclass, so adding a block type fails to compile until a
     * branch is added here. For example, ProductCard("unknown") maps to ProductCardCell(VERTICAL)
     * and Title(3) to RepeatedTitlePlaceholder(3), while SkeletonGrid converts its nested block
     * first and then wraps it with 2 and the item width dimensions.
     */
    fun toModel(): ComposeCell = when (this) {
        is Title -> RepeatedTitlePlaceholder(count)
        is SkeletonCell -> GridCellSet(AvatarType.entries.firstOrNull { it.value == type }, count)
        is Illustration -> IllustrationCell(IllustrationType.entries.firstOrNull { it.value == type })
        is AdBannerBlock -> AdBannerCell
        is SkeletonGrid -> GridCell(block.toModel(), count, 2, R.dimen.item_max_width, R.dimen.item_min_width)
        is Image -> ImageCell(ImageSize.entries.firstOrNull { it.value == size })
        is HeroProductBlock -> HeroProductCell
        is ProductCard -> ProductCardCell(
            ProductCardType.entries.firstOrNull { it.value == type } ?: ProductCardType.VERTICAL
        )
        is RestCardBlock -> RestCardCell
        is SegmentedControlBlock -> SegmentedControlCell
        is SkeletonChipGroup -> ChipGroupSuggestCell(count, LayoutType.entries.firstOrNull { it.value == type } ?: LayoutType.DEFAULT)
        is Table -> TableCell(rows, DsCellStyle.entries.firstOrNull { it.value == type } ?: DsCellStyle.DEFAULT)
        is SkeletonButtonBar -> ButtonBarCell(ButtonBarType.entries.firstOrNull { it.value == type } ?: ButtonBarType.SINGLE)
    }

    companion object {
        /**
         * Exposes FACTORY as a static field on ContentBlock for Java callers.
         */
        @JvmField
        val FACTORY: JsObjectMapper = JsObjectMapper(2)
    }
}

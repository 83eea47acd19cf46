/*
 * Describes a skeleton loading screen as parcelable data and turns it into a screen UI model.
 * Blocks become containers, the full-screen mode becomes a loading state, and the nav bar's
 * transparency joins the caller's search, filter and title values. The status and nav bar heights
 * pass through unchanged.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.blocks.SkeletonBlock
import app.parcel3.ParcelFactory
import app.parcel17.FullScreenMode
import app.skeleton.SkeletonScreenUiModel
import app.blocks.BlockType
import app.skeleton.SkeletonContainerUiModel as SkeletonContainer
import navbar.NavBarConfig
import skeleton.SkeletonFullScreenModeConfig
import skeleton.SkeletonState

class SkeletonPage(
	val leadingIconId: Int?,
	val navBar: SkeletonNavBar?,
	val trailingIconId: Int?,
	val blocks: ArrayList<SkeletonBlock>,
) : Parcelable {

	fun toUiModel(
		mode: FullScreenMode?,
		statusBarHeight: Int,
		navBarHeight: Int,
		hasSearch: Boolean,
		hasFilters: Boolean,
		title: String?
	): SkeletonScreenUiModel {
		// Each block's background is the BlockType whose value equals the block's type value, or
		// ISLAND if none matches. Null components are dropped, so a block of only nulls gives an
		// empty container.
		val newBlocks = blocks.map { block ->
			SkeletonContainer(
				backgroundType = BlockType.all.find { it.value == block.type.value }
					?: BlockType.ISLAND,
				content = block.components.mapNotNull { it?.toModel() })
		}
		// A null mode falls to the else branch, so it yields DISABLED, the same as NONE.
		val loadingState = when (mode) {
			FullScreenMode.TOP_AND_BOTTOM -> SkeletonState.ENABLED
			FullScreenMode.ONLY_TOP -> SkeletonState.TOP_ONLY
			FullScreenMode.ONLY_BOTTOM -> SkeletonState.BOTTOM_ONLY
			FullScreenMode.NONE -> SkeletonState.DISABLED
			else -> SkeletonState.DISABLED
		}

		return SkeletonScreenUiModel(
			containers = newBlocks,
			fullScreenModeConfig = SkeletonFullScreenModeConfig(
				loadingState,
				statusBarHeight,
				navBarHeight
			),
			navBarConfig = NavBarConfig(
				hasSearch = hasSearch,
				hasFilters = hasFilters,
				isTransparent = navBar?.isTransparent ?: false,
				title = title
			)
		)
	}


	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Each nullable field is written as a presence int, 0 or 1, followed by its value if
		// present. For example, no leading icon gives 0, and a trailing icon of 5 gives 1 then 5.
		// The block count and each block follow, and a reader must consume them in this same
		// order.
		if(leadingIconId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(leadingIconId) }
		if(navBar == null) dest.writeInt(0) else { dest.writeInt(1); navBar.writeToParcel(dest, flags) }
		if(trailingIconId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(trailingIconId) }
		dest.writeInt(blocks.size)
		for (block in blocks) block.writeToParcel(dest, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SkeletonPage> = ParcelFactory(21)
	}
}

package personalization

import app.banners.BlocksItem
import layouts.LayoutInfo
import sheets.BottomSheetData

/**
 * One personalization answer (DelegatingAdapter.loadPersonalization): its blocks, the optional
 * bottom sheet and the layout info, as the answer gives them.
 */
class PersonalizationData(
    val blocks: ArrayList<BlocksItem>,
    val bottomSheetData: BottomSheetData?,
    val layoutInfo: LayoutInfo
)

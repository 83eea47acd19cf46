package app.ui.receipt

import android.view.accessibility.AccessibilityNodeInfo

/**
 * AndroidX core's CollectionInfoCompat.obtain (kind 0: the accessibility collection info)
 * that R8 merged into ReceiptWidgetHolder, split out as it stood there. No project file calls it;
 * AndroidX makes its own.
 */
class CollectionInfoCompat {
    companion object {
        @JvmStatic
        fun fromCollectionInfo(i: Int, j: Int, k: Int): ReceiptWidgetHolder {
            // The collection is always created as non-hierarchical; i, j and k pass straight
            // through as rows, columns and selection mode.
            val collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(i, j, false, k)
            return ReceiptWidgetHolder(collectionInfo, 0)
        }
    }
}

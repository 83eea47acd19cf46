package app.ui.widget

import android.view.accessibility.AccessibilityNodeInfo

/**
 * AndroidX core's CollectionItemInfoCompat.obtain (kind 9: the accessibility collection item
 * info)
 * that R8 merged into WidgetBinder, split out as it stood there. No project file calls it;
 * AndroidX makes its own.
 */
class CollectionItemInfoCompat {
    companion object {

        @JvmStatic
        fun obtainCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean): WidgetBinder {
            // The heading flag is always false; only selection is passed through.
            return WidgetBinder(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected),
                9
            )
        }
    }
}

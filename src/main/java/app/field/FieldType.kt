package app.field

import android.view.View

/**
 * The click listener that PatternAdapter's pattern-list form (variant 4) takes as its
 * `onClickListener`. Its one caller, PatternsDialogFragment, passes a ClickHandler, which is a
 * [View.OnClickListener]; the adapter only stores it.
 */
typealias FieldType = View.OnClickListener

package app.cells

/**
 * A cell's value as the subscription menu names it: its [label], read into the menu button's
 * description (FragmentLambda kind 11, R.string.subscriptionMenuButton_description).
 */
class CellValue(val label: String)

package buttonbars

/**
 * The two button texts of LambdaAction's button bar (kind 24): [primaryText] and [secondaryText],
 * each null when the bar shows its default string instead.
 */
class ButtonBarTexts(val primaryText: String?, val secondaryText: String?)

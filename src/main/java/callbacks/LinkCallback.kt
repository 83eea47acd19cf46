package callbacks

/**
 * What a button bar's description link hands its tapped URL to (SpanClickHandler's link mode, built
 * with the bar it draws in): the same role as DsButtonBar.setDescriptionHtml's click listener.
 */
typealias LinkCallback = (String) -> Unit

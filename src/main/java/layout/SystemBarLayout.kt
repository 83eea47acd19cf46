package layout

/**
 * The layout app.callbacks.ClickHandler2 kind 18 hands its two blocks to: the layout block
 * (Function0<Unit>) and the system bar height supplier (Function0<Int>), stored as given, not run.
 */
class SystemBarLayout {
    var layoutBlock: (() -> Unit)? = null
    var systemBarHeight: (() -> Int)? = null
}

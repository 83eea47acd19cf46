package iconactions

/**
 * The action icon's click of ViewFinderComposables.LinkText (it builds [kind] 0, remembered per
 * onIconClick, and hands it to ActionIconButton as its onClick): runs the link's icon callback.
 */
class IconClickLambda(
    private val kind: Int,
    private val onIconClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onIconClick()
        }
    }
}

package itembindings

import android.view.View

/**
 * The views of the certificate reply row that app.transfers.ui3.ItemViewHolder colours: the root
 * (a LinearLayout), the container (a ConstraintLayout) and the primary and secondary texts
 * (TextViews).
 */
class CertificateReplyBinding(
    @JvmField val rootLayout: View,
    @JvmField val container: View,
    @JvmField val primaryText: View,
    @JvmField val secondaryText: View,
) {
    /** The account image of the row (PatternAdapter's phone pattern list, which builds it with the constructor below). */
    var accountImage: View? = null

    /** The row's selection check. */
    var checkImage: View? = null

    /** The number PatternAdapter builds the row binding with (10). */
    var kind: Int = 0

    /**
     * The phone pattern row as PatternAdapter builds it (its AccountItemBinding): root, container,
     * account image, check image, title and description; the title and description are the
     * primary and secondary texts [app.transfers.ui3.ItemViewHolder] colours.
     */
    constructor(rootLayout: View, container: View, accountImage: View, checkImage: View, title: View, tvDescription: View, kind: Int) :
        this(rootLayout, container, title, tvDescription) {
        this.accountImage = accountImage
        this.checkImage = checkImage
        this.kind = kind
    }

    /** [primaryText] under the name PatternAdapter reads it by. */
    val title: View
        get() = primaryText

    /** [secondaryText] under the name PatternAdapter reads it by. */
    val tvDescription: View
        get() = secondaryText
}

package Lg

/**
 * The card ComposeBlockLambda branch 3 draws (UiHelpersCompose.clickableDataScreen builds that branch
 * with it): the title [c], the subtitle [d] and the [e] status, whose LOADING draws a loader over the
 * card's view.
 */
class b_2(
    @JvmField val c: String,
    @JvmField val d: String,
    @JvmField val e: a_2,
)

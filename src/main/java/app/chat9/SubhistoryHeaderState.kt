package app.chat9

import androidx.fragment.app.Fragment

/**
 * The sub-history screen's header state holder (SubhistoryFragment keeps one as its retryAction,
 * built with itself). It holds the screen it belongs to; nothing in the tree reads more of it.
 */
class SubhistoryHeaderState(val fragment: Fragment)

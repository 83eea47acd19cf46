package app.navigation

import app.base5.BaseFragment
import app.model4.EnablableItem
import kk.FlowUtils

/**
 * The container mode (outer, modal, mini-app) the fragment's flow was opened in: what a page the
 * fragment opens is fitted to (a bottom-sheet container keeps the status bar). Null when the
 * fragment is in no flow or the flow was given no mode.
 */
fun BaseFragment.findTargetConfig(): EnablableItem? = flow?.let(FlowUtils::callerModeOf)

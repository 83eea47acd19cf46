package app.listener

import app.base5.BaseFragment

/**
 * The screen a PaymentListAdapter serves (its source): the select list (ItemActionHandler), the
 * payments history, the transfers history search and the region list, each a BaseFragment; the
 * adapter picks its branch by the screen's class.
 */
typealias ItemListener = BaseFragment

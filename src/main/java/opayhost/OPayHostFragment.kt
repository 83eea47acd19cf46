package opayhost

import app.base5.BaseFragment

/**
 * The OPay host screen; widgets.SwitchLambda kind 2 reads the analytics data of its [flow]
 * (BaseFragment's, the flow the host runs).
 */
open class OPayHostFragment : BaseFragment()

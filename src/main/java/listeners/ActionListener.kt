package listeners

/**
 * What a bank account list does with a banner's button: opens its link (null when the banner has
 * no button) with the banner's analytics data. FragmentSupplier gives the sheet's url navigation.
 */
typealias ActionListener = (link: String?, analyticsData: Map<String, String>) -> Unit

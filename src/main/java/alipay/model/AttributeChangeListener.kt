package alipay.model

/**
 * The Alipay+ region sheet's state: [EmptyState] before any choice, [AlipayRegionSelection] once
 * the user picked a region for a request URL, [IdleState] when the flow stopped. The payment state
 * holder keeps the current one and the region pane turns each into its intent.
 */
abstract class AttributeChangeListener

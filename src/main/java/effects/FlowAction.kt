package effects

/**
 * A one-shot effect a card-adding screen model sends its screen: navigate, show an alert, scan a
 * card, or finish the flow.
 */
interface FlowAction

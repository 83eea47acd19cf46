package provided

/**
 * The component TransferScreens, as a Firebase ComponentFactory, hands to the component container
 * from create(); it carries nothing of its own.
 */
class ProvidedComponent

package state

/**
 * A state of the messenger's transfer-replies screen, as its view model emits it through
 * uiState; [CallAction] is the state it starts from.
 */
interface PaymentType

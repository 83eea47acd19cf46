package effects

/**
 * A one-shot effect the OPay checkout view model sends its backdrop: a result effect ends the
 * checkout, a screen effect changes what the screen shows or where it goes.
 */
interface UiEffect

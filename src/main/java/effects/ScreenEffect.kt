package effects

/**
 * An effect that the backdrop applies to itself or its flow: alerts, sheets, navigation, SMS dialog.
 */
interface ScreenEffect : UiEffect

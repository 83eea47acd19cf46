package periodresult

import history2.CustomPeriod

/**
 * The period picked on the history period screen, handed to its waiting period callback.
 */
data class PeriodSelected(val period: CustomPeriod)

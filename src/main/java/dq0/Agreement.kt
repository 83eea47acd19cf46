package dq0

/**
 * The personal agreement shown at the OPay checkout (OPayPersonalAgreementWidget); it applies to
 * the accounts whose info ids are among [items], and the widget is shown only for those.
 */
data class Agreement(
    val items: List<String>? = null,
)

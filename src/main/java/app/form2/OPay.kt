/*
 * ModeBase variant that holds just one launch URL string.
 */
package app.form2

data class OPay(val oPayLaunchUrl: String) : ModeBase()

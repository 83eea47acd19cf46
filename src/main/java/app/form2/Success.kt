/*
 * ModeBase variant that wraps a single PaymentState response.
 */
package app.form2

data class Success(val response: PaymentState) : ModeBase()

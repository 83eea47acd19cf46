/*
 * Holds a PaymentRepository in the public read-only oPayRepository property.
 */
package oPay.usecases

import app.payment.PaymentRepository

class OPayRepositoryGateway(
    val oPayRepository: PaymentRepository
)

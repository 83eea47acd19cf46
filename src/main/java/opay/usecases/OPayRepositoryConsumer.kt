/*
 * Holds a PaymentRepository in the public read-only repository property.
 */
package oPay.usecases

import app.payment.PaymentRepository

class OPayRepositoryConsumer(
    val repository: PaymentRepository
)

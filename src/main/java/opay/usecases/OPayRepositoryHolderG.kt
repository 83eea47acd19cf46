package oPay.usecases

import app.payment.PaymentRepository

/**
 * One of the OPay use-case holders the OPay Koin module (app.di9.KoinModuleInit, analytics7.ActionType
 * definition slots) registers under its own class and builds from the scope. Like the other
 * OPayRepository* holders of this package it only carries the payment repository; the parameter type
 * is chosen after those holders, the callers pass only `scope.get()`.
 */
class OPayRepositoryHolderG(
    val oPayRepository: PaymentRepository
)

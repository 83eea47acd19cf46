/*
 * The dq0 types, re-exported so the model package can import them.
 */
package model

typealias LoanAccount = dq0.LoanAccount
typealias AccountListener = dq0.AccountListener
typealias AccountDetails = dq0.AccountDetails
typealias LoanTerm = dq0.LoanTerm

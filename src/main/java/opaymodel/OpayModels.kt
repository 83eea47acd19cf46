package opaymodel

typealias LoanAccount = dq0.LoanAccount
typealias AccountListener = dq0.AccountListener

package app.transfer.model3

/** The callers' name for [SMPByPhone] (the SMP target by phone number, read by kind 9): one class. */
typealias SmpByPhoneRequisite = SMPByPhone

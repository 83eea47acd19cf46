package auth

/** Where the web entrance was started from; [value] goes to the entrance page as its start type. */
enum class StartedFromType(val value: String) {
    REGISTRATION("registration"),
    CROSS("cross"),
    FORGET("forget"),
    PASS_RECOVERY("pass_recovery"),
    PAY_UPGRADE("pay_upgrade"),
}

package app.transfer.model3

/**
 * A transfer target that the phone tab edits: the phone view model's toggle intent carries it
 * (account2.ToggleState), and [GoldByPhone] is the one kind its callers build.
 */
abstract class PhoneTransferModel : TargetAccount()

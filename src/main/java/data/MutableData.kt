package data

import app.smscode.SmsOutput

/**
 * What EntranceMainDialogCallback's posting branch receives: an output of the entrance page's SMS
 * step, which it posts as FragmentLambda kind 6's receiver (read there as an [SmsOutput]).
 */
typealias MutableData = SmsOutput

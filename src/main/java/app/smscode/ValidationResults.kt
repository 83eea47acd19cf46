package app.smscode

import app.json.JSObject
import app.parcel2.ActionsResultParser
import app.parcel2.StateMapper
import app.parcel2.SuccessResult2

/**
 * The SMS validation answer's success (FragmentLambda kind 8, status "SUCCESS"): the result the
 * SMS validate request gives for that status (AuthPathApi.validateSms).
 */
typealias ValidationSuccess = SuccessResult2

/**
 * The SMS validation answer of any other status (FragmentLambda kind 8), read as AuthPathApi reads
 * it: the answer's error object as an ActionsResult.
 */
fun ValidationFailureParser(result: JSObject): StateMapper = ActionsResultParser.ACTIONS_SERIALIZER(result)

package action

/** A status item's tap, carrying the [action] its status picks (FormActionLambda kinds 13 and 14). */
class StatusResult(val action: StatusAction) : FormResult

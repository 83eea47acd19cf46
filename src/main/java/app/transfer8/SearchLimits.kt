package app.transfer8

import app.transfer.LengthRange

/** The history search's query length limits: the same range as [LengthRange]. */
typealias SearchLimits = LengthRange

package sumevents

/** A change of a sum input's text (LambdaAction's sum field callback reads the new [text]). */
class SumInputChange(val text: String)

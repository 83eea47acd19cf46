package sumlimits

import java.math.BigDecimal

/**
 * The sum input's settings as LambdaAction's sum hint callback reads them: the largest sum
 * [maxSum] (an input equal to it keeps its hint) and whether the input takes text ([isEnabled]).
 */
class SumInputConfig(val maxSum: BigDecimal?, val isEnabled: Boolean)

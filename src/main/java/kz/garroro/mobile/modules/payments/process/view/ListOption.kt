/*
 * Lets one list hold either a main Option or an AlternativeOption, each wrapped.
 */
package kz.garroro.mobile.modules.payments.process.view

import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.process.model.AlternativeOption

sealed class ListOption {
    data class Main(val option: Option) : ListOption()
    data class Alternative(val alternative: AlternativeOption) : ListOption()
}

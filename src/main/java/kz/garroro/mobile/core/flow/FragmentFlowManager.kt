/*
 * Empty abstract base for FlowManager implementations that only code inside the module can
 * construct.
 */
package kz.garroro.mobile.core.flow

abstract class FragmentFlowManager internal constructor(

) : FlowManager {

}

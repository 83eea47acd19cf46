package alipay.model

/** The Alipay+ payment state the payment state holder keeps: the region sheet's state ([AttributeChangeListener]). */
typealias PaymentState = AttributeChangeListener

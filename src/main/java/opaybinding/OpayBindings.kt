/*
 * Gives the tp0 OPay info-row and card-account bindings names in this package.
 */
package opaybinding

typealias OpayInfoRowBinding = tp0.OpayInfoRowBinding
typealias OpayCardAccountBinding = tp0.OpayCardAccountBinding

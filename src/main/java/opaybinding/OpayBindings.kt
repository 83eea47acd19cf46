package opaybinding

typealias OpayInfoRowBinding = tp0.OpayInfoRowBinding

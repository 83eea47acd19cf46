package app.databinding

/** The receipt row's binding, under the name ReceiptViewHolder holds it by. */
typealias ReceiptItemBinding = bindings.SlotRowBinding

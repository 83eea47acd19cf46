package app.credentials

/**
 * The stepper model (value, min, max, unit, unit transcript, deletable) under the name the parcel
 * creators use (KindedParcelCreator kind 5 reads these six fields in this order); CellTicketUiModel
 * and ServiceItemViewHolder already carry it as BrasaFenUiModel.
 */
typealias Credentials = brasafen.BrasaFenUiModel

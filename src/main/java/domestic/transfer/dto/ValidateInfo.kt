package domestic.transfer.dto

import braleRia.validation.ValidateInfoData
import braleRia.validation.ValidateInfoDataSerializer
import kotlinx.serialization.KSerializer

/**
 * The validation response's optional "info" block (title, description, actions): the same DTO the
 * other transfers module's validation response reads as [ValidateInfoData], under the name this
 * module's [ValidationResponse] gives it.
 */
typealias Cancellable = ValidateInfoData

/** [ValidationResponseSerializer]'s serializer of element 5 ("info"): [ValidateInfoDataSerializer]. */
val ValidateInfoSerializer: KSerializer<ValidateInfoData> = ValidateInfoDataSerializer

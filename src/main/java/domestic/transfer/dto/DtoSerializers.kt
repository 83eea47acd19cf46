package domestic.transfer.dto

import kotlinx.serialization.KSerializer

/** The plugin serializer of [ConfirmActionData], under the name [ValidationResponseSerializer] uses. */
val ConfirmActionDataSerializer: KSerializer<ConfirmActionData>
    get() = ConfirmActionData.serializer()

/** The plugin serializer of [TransactionActionData], under the name [ValidationResponseSerializer] uses. */
val TransactionActionDataSerializer: KSerializer<TransactionActionData>
    get() = TransactionActionData.serializer()

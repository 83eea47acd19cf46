package app.sms2

// The tracked messages of RemoteRequestRepository.sendRequestV47 under the names it builds them by:
// the lazy exception texts beside it, (HttpException, kind) and (kind, Exception).
typealias AdditionalInfoOptionalFields_CommonKt = HttpExceptionToStringFunction
typealias ErrorHandlerKt = ExceptionToStringFunction

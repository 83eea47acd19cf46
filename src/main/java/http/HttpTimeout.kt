package http

/**
 * Read and write timeouts, in milliseconds, that a Retrofit service method asks for (written from its callers:
 * app.network.TimedUploadService, app.datasource2.DomesticDataSource).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpTimeout(val readTimeout: Int, val writeTimeout: Int)

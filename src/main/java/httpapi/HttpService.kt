package httpapi

/**
 * The app's HTTP client as a service: builds app headers and requests and executes them.
 */
interface HttpService

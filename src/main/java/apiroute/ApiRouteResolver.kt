package apiroute

/**
 * The owner of the API route lookup in QrFlow.getApiRoute: the route map's parse errors are logged under this class
 * (`Loggers.of(resolver)`). The lookup itself reads the qrMiniapp config's apiConf endpoints in QrFlow.
 */
class ApiRouteResolver

package app.core

/**
 * An owner whose failures go to its own error log (logging.Loggers.forOwner(owner).onError), as
 * app.config4.ReferenceFunctionAdapter case 18 reports them; its callers read no member of it.
 */
interface ErrorHandlingHost

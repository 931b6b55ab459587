package account

/**
 * Gives the value a service client sends to identify this installation (X-Accedo-Authorization,
 * X-Session and the request signature).
 */
typealias TokenSupplier = () -> String

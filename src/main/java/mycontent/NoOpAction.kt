/*
 * A shared lambda that does nothing, for callbacks that must be supplied.
 */
package mycontent

internal val NoOpAction: () -> Unit = {}

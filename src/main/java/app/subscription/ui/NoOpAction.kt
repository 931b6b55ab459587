/*
 * Holds an action that does nothing, used where an optional callback has no handler.
 */
package app.subscription.ui

val NoOpAction: () -> Unit = {}

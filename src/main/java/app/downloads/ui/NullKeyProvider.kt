/*
 * A key provider that returns null for every item, whatever its type.
 */
package app.downloads.ui

private object NullKeyProvider : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}

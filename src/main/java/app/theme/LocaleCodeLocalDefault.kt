/*
 * Default factory for the locale-code local, so a missing provider fails on first read.
 */
package app.theme

object LocaleCodeLocalDefault : () -> String{
    override fun invoke(): String {
        throw IllegalStateException("ElevateLocal LocaleCode not present")
    }
}

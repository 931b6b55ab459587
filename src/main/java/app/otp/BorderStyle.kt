/*
 * Picks how IndicatorModifierFactory draws a cell border, or none.
 */
package app.otp

enum class BorderStyle { None, Line, Outlined }

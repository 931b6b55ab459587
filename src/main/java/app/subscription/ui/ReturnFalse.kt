/*
 * Supplies a sheet-state predicate that turns down every requested SheetValue by returning false.
 */
package app.subscription.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
object ReturnFalse: (SheetValue) -> Boolean {
  override fun invoke(value: SheetValue): Boolean {
    return false
  }
}

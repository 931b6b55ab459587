/*
 * Builds a CalendarView styled by the CalenderViewCustom theme, and works as a plain (Context) ->
 * CalendarView factory function.
 */
package cyneren

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.CalendarView
import tv.app1001.android.R

object CalendarViewFactory : (Context) -> CalendarView {
    override fun invoke(context: Context): CalendarView {
        val themeRes = R.style.CalenderViewCustom
        // The wrapper applies the style's attributes to the new view without changing the caller's
        // context.
        val contextThemeWrapper = ContextThemeWrapper(context, themeRes)
        return CalendarView(contextThemeWrapper)
    }
}

package app.ui.container

import androidx.activity.ComponentActivity
import dagger.hilt.internal.GeneratedComponentManager

/** An activity whose Hilt component is [component], for screens that reach entry points through their activity. */
class EntryPointActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    lateinit var component: Any

    override fun generatedComponent(): Any = component
}

package app.di;

import app.config.ConfigProvider;
import app.player.PlayerDependencies;
import app.session.SessionComponent;
import app.viewmodel.FactoryProvider;
import app.compose.viewmodel.AssistedFactoryProvider;
import app.cast.expanded.CastExpandedComponent;

/**
 * Activity-level component combining the entry points available to the activity.
 */
public abstract class PlayerController implements
        e9.a_2.a_3,
        e9.e_2,
        h9.a_2,
        ActivityInjector,
        CastExpandedComponent,
        SessionComponent,
        FactoryProvider,
        ConfigProvider,
        PlayerDependencies,
        AssistedFactoryProvider{
}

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
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        ActivityInjector,
        CastExpandedComponent,
        SessionComponent,
        FactoryProvider,
        ConfigProvider,
        PlayerDependencies,
        AssistedFactoryProvider{
}

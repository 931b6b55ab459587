package app.di;

import android.app.Activity;
import androidx.lifecycle.SavedStateHandle;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;
import tv.accedo.elevate.app.ElevateActivity;

/**
 * The activity component of one activity instance: it is its own builder, injects ElevateActivity,
 * and gives Hilt's view-model factory the keys of the app's view models and the builder of their
 * component (ViewModelFactories).
 */
public final class ElevateActivityComponent implements ActivityComponentBuilder, ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    GeneratedComponent, ActivityInjector {
  public final AppComponent appComponent;

  public final ApplicationSubcomponent retainedComponent;

  public Activity activity;

  public ElevateActivityComponent(AppComponent appComponent, ApplicationSubcomponent retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

  @Override
  public ActivityComponentBuilder activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public ActivityComponent build() {
    return this;
  }

  @Override
  public void injectActivity(ElevateActivity elevateActivity) {
    elevateActivity.appInfo = appComponent.appInfo.get();
    elevateActivity.deviceType = appComponent.deviceType.get();
    elevateActivity.navigationHelper = new app.strings.StringResolver(elevateActivity);
    elevateActivity.getApplicationConfiguration = AppComponent.createApplicationConfigProvider(appComponent);
    elevateActivity.catalog = appComponent.catalogProvider;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
  }

  /** The eleven view models ViewModelFactories builds, by class name (Hilt looks them up by class). */
  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(11)
        .put("tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel", true)
        .put("tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel", true)
        .put("tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel", true)
        .put("tv.accedo.elevate.app.ElevateViewModel", true)
        .put("tv.accedo.elevate.feature.login.ui.login.LoginViewModel", true)
        .put("tv.accedo.elevate.app.ui.more.MoreSettingsViewModel", true)
        .put("tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel", true)
        .put("tv.accedo.elevate.feature.profile.ProfileViewModel", true)
        .put("tv.accedo.elevate.feature.cyneren.ProgramListViewModel", true)
        .put("tv.accedo.elevate.feature.search.SearchViewModel", true)
        .put("tv.accedo.elevate.feature.subscription.SubscriptionsViewModel", true)
        .build());
  }

  /** Each build() makes a ViewModelFactories over the saved state of the view model being made. */
  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilder() {
      private SavedStateHandle savedStateHandle;

      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
      }

      @Override
      public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
      }

      @Override
      public dagger.hilt.android.components.ViewModelComponent build() {
        return new ViewModelFactories(appComponent, retainedComponent.savedStateHandleHolder, savedStateHandle);
      }
    };
  }

  // The screens' factory entry points (PlayerController: SessionComponent, FactoryProvider,
  // ConfigProvider, AssistedFactoryProvider) join this component once those screens are in the
  // build.
}

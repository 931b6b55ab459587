/*
 * Builds and serves what one activity instance needs.
 * ApplicationSubcomponent.activityComponentBuilder creates it with the app component and the
 * retained component, Hilt then calls activity() and build(), and injectActivity fills the
 * activity's fields. For view models, getHiltInternalFactoryFactory pairs the class-name key map
 * with a fresh ViewModelComponentBuilder, whose build() makes a ViewModelFactories from the app
 * component, the retained component's saved-state holder and the handle Hilt just set. The screen
 * factories are lambdas: each call constructs a new view model with new use-case objects, drawing
 * repositories and helpers from appComponent every time.
 */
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
import dagger.internal.LazyClassKeyMap;
import java.util.Map;
import tv.accedo.elevate.app.ElevateActivity;
import app.category.CategoryViewModel;
import app.category.ViewAllViewModel;
import app.contentdetail.show.ShowDetailsViewModel;
import app.movie.detail.MovieDetailsViewModel;
import app.programdetails.ProgramDetailsViewModel;
import app.ui.container.ContainersViewModel;
import mycontent.MyContentViewModel;
import usecase.impl.AssetActionHandler;
import usecase.impl.GetAssetRecommendationsImpl;
import usecase.impl.GetAssetsFromContainerImpl;
import usecase.impl.GetAssetsFromQueryImpl;
import usecase.impl.GetEpisodeImpl;
import usecase.impl.GetEpisodesImpl;
import usecase.impl.GetMovieDetailsImpl;
import usecase.impl.GetMoviesByCategoryImpl;
import usecase.impl.GetProgramDetailsImpl;
import usecase.impl.GetShowsByCategoryImpl;
import usecase.impl.WatchProgressUseCase;

/**
 * The activity component of one activity instance: it is its own builder, injects ElevateActivity,
 * gives Hilt's view-model factory the keys of the app's view models and the builder of their
 * component (ViewModelFactories), and serves the screens' view-model factories (the entry points
 * that PlayerController combines).
 */
public final class ElevateActivityComponent extends PlayerController
    implements ActivityComponentBuilder, ActivityComponent {
  public final AppComponent appComponent;

  public final ApplicationSubcomponent retainedComponent;

  public Activity activity;

  /**
   * The retained component outlives configuration changes, while this object is made per activity
   * instance. Several of these objects can therefore share one retainedComponent and its
   * saved-state holder.
   */
  public ElevateActivityComponent(AppComponent appComponent, ApplicationSubcomponent retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

  /**
   * Hilt's builder protocol calls activity() and then build(). Both return this, so the builder
   * and the built component are one object, and the activity passed last is the one kept.
   */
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
    // Runs once per ElevateActivity injection. appInfo and deviceType come from their providers'
    // get(), and navigationHelper is a new StringResolver over this activity. catalog receives
    // appComponent.catalogProvider as it is, with no get() call like the first two lines.
    elevateActivity.appInfo = appComponent.appInfo.get();
    elevateActivity.deviceType = appComponent.deviceType.get();
    elevateActivity.navigationHelper = new app.strings.StringResolver(elevateActivity);
    elevateActivity.getApplicationConfiguration = AppComponent.createApplicationConfigProvider(appComponent);
    elevateActivity.catalog = appComponent.catalogProvider;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Hilt's default view-model factory uses the key map to tell which requested classes it should
    // make through the view-model component, and it uses the builder to create that component for
    // each such request.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
  }

  /** The eleven view models ViewModelFactories builds, by class name (Hilt looks them up by class). */
  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // The keys are fully qualified class names, resolved to classes only when looked up. A view
    // model renamed or moved without updating its string here is no longer found in this map.
    // builderWithExpectedSize(11) only sizes the builder for the eleven entries; it does not cap
    // them.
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
    // A new builder per call keeps the savedStateHandle of one view model from reaching another.
    // viewModelLifecycle returns the builder without storing its argument, so ViewModelFactories
    // is built without a lifecycle.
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
        // retainedComponent.savedStateHandleHolder is read here, at build time, so it has to be
        // set on the retained component before the activity's first view model is built.
        return new ViewModelFactories(appComponent, retainedComponent.savedStateHandleHolder, savedStateHandle);
      }
    };
  }

  /** My content: the user's favourites (watch progress kind 0) and the app preferences. */
  @Override
  public MyContentViewModel.AssistedFactory getRepository() {
    // Each call makes a MyContentViewModel for the given page. Its WatchProgressUseCase gets 0,
    // while the other screens here that use it pass 2.
    return page -> new MyContentViewModel(page,
        new WatchProgressUseCase(appComponent.createUserContentRepository(), 0), appComponent.createPreferences());
  }

  @Override
  public ViewAllViewModel.AssistedFactory getAccountStore() {
    // The five lambda parameters are forwarded in order. They are followed by two use cases over
    // separate contentRepository.get() calls, watch progress, the CMS data source and the
    // configuration provider. Constructor arguments are positional, so any reordering of
    // ViewAllViewModel's parameters must be matched here.
    return (page, title, query, viewAllType, containerTemplate) -> new ViewAllViewModel(page, title, query,
        viewAllType, containerTemplate, new GetAssetsFromQueryImpl(appComponent.contentRepository.get()),
        new GetAssetRecommendationsImpl(appComponent.contentRepository.get()),
        new WatchProgressUseCase(appComponent.createUserContentRepository(), 2), appComponent.createCmsDataSource(),
        AppComponent.createApplicationConfigProvider(appComponent));
  }

  @Override
  public CategoryViewModel.AssistedFactory getNetworkConfig() {
    // Movies and shows by category come from two use cases over the same repository provider, each
    // from its own get() call.
    return (page, categoryTitle, categoryId, categoryType) -> new CategoryViewModel(page, categoryTitle, categoryId,
        categoryType, new GetMoviesByCategoryImpl(appComponent.contentRepository.get()),
        new GetShowsByCategoryImpl(appComponent.contentRepository.get()), appComponent.createPreferences());
  }

  @Override
  public MovieDetailsViewModel.Factory getScreenFactory() {
    // Arguments are positional: the AssetActionHandler given 1 comes before the one given 2, so
    // swapping them swaps which handler MovieDetailsViewModel uses in each role.
    // GetMovieDetailsImpl combines user content, the content repository and the version source.
    return (page, assetId, downloadOnMobileData) -> new MovieDetailsViewModel(page, assetId, downloadOnMobileData,
        new AssetActionHandler(appComponent.createVersionSource(), 1),
        new AssetActionHandler(appComponent.createVersionSource(), 2), appComponent.connectivityChecker.get(),
        appComponent.createPreferences(), new GetMovieDetailsImpl(appComponent.createUserContentRepository(),
            appComponent.contentRepository.get(), appComponent.createVersionSource()),
        new GetAssetRecommendationsImpl(appComponent.contentRepository.get()),
        new WatchProgressUseCase(appComponent.createUserContentRepository(), 2),
        appComponent.createUserContentRepository(), appComponent.analyticsDataSourceHelper.get());
  }

  @Override
  public ShowDetailsViewModel.Factory getPlayerFactory() {
    // createPreferences() is called three times to fill three separate constructor parameters, and
    // createVersionSource() appears three times as well. With eighteen positional arguments, any
    // change to ShowDetailsViewModel's parameter order has to be mirrored here.
    return (page, assetId, seasonId, episodeId, hasResolvedShow) -> new ShowDetailsViewModel(page, assetId, seasonId,
        episodeId, hasResolvedShow, new GetEpisodesImpl(appComponent.createUserContentRepository(),
            appComponent.contentRepository.get(), appComponent.createVersionSource()),
        appComponent.createPreferences(), appComponent.createVersionSource(),
        new AssetActionHandler(appComponent.createVersionSource(), 2), appComponent.connectivityChecker.get(),
        appComponent.createPreferences(), AppComponent.createFavoriteContentUseCase(appComponent),
        new GetAssetRecommendationsImpl(appComponent.contentRepository.get()),
        appComponent.analyticsDataSourceHelper.get(), new GetEpisodeImpl(appComponent.contentRepository.get()),
        appComponent.createPreferences(), appComponent.createUserContentRepository(),
        new WatchProgressUseCase(appComponent.createUserContentRepository(), 2));
  }

  @Override
  public ProgramDetailsViewModel.Factory getPageFactory() {
    // channelId, programId and the time window from fromTime to toTime pass straight through. The
    // rest are use cases and repositories, built as for the detail screens above.
    return (page, channelId, programId, fromTime, toTime) -> new ProgramDetailsViewModel(page, channelId, programId,
        fromTime, toTime, new GetAssetRecommendationsImpl(appComponent.contentRepository.get()),
        new GetProgramDetailsImpl(appComponent.createUserContentRepository(), appComponent.contentRepository.get()),
        appComponent.createPreferences(),
        appComponent.createUserContentRepository(), new WatchProgressUseCase(appComponent.createUserContentRepository(), 2),
        appComponent.analyticsDataSourceHelper.get());
  }

  /** The rows of a page: assets per container, over the favourites and the app preferences. */
  @Override
  public ContainersViewModel.ContainersViewModelFactory getAssistedFactory() {
    // The containers to show are passed on together with a GetAssetsFromContainerImpl over user
    // content, the content repository and the CMS data source, plus the app preferences.
    return containers -> new ContainersViewModel(containers,
        new GetAssetsFromContainerImpl(appComponent.createUserContentRepository(), appComponent.contentRepository.get(),
            appComponent.createCmsDataSource()), appComponent.createPreferences());
  }
}

/*
 * Maps each view-model class name to a SwitchingProvider and builds the view models on demand from
 * the app-level AppComponent. The constructor stores the SavedStateHandle and creates eleven
 * providers, each tagged with an id from 0 to 10. getHiltViewModelMap exposes these providers by
 * class name, and each provider's get() switches on its id to call the matching constructor, using
 * dependencies taken from the component or built in place. The id a field gets in initialize, the
 * key that field is stored under, and the switch case for that id must all name the same view
 * model.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brightcove.player.edge.Catalog;
import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import java.util.Map;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.datastore.datasource.SessionPreferenceDataSourceImpl;
import app.identity.SessionIdGenerator;
import usecase.impl.SessionPreferenceRepository;
import usecase.impl.ActivateVoucherImpl;
import usecase.impl.ActivateAccountImpl;
import usecase.impl.ApplicationConfigProvider;
import usecase.impl.AssetActionHandler;
import usecase.impl.CheckGeoLockImpl;
import usecase.impl.ContentRepositoryUseCase;
import usecase.impl.CreateUserMuidImpl;
import usecase.impl.DeleteMuidLocallyImpl;
import usecase.impl.DeleteMuidImpl;
import usecase.impl.DeleteUserAccountImpl;
import usecase.impl.DownloadQueueUseCase;
import usecase.impl.GetActiveSubscriptionImpl;
import usecase.impl.GetChannelsImpl;
import usecase.impl.GetStarzplayContentTokenImpl;
import usecase.impl.GetEpisodesImpl;
import usecase.impl.GetMovieDetailsImpl;
import usecase.impl.GetProgramsImpl;
import usecase.impl.LoginUserImpl;
import usecase.impl.LoginUserSocialMediaImpl;
import usecase.impl.LogoutUserImpl;
import usecase.impl.OtpValidationImpl;
import usecase.impl.PreferencesAccessor;
import usecase.impl.RefreshUserTokenImpl;
import usecase.impl.SaveUserSessionImpl;
import usecase.impl.SearchMoviesImpl;
import usecase.impl.SearchSeriesImpl;
import usecase.impl.SetActiveSubscriptionImpl;
import usecase.impl.SvodOtpValidationImpl;
import usecase.impl.UpdateUserPhoneNumberAccountImpl;
import usecase.impl.WatchProgressUseCase;
import session.UpdateUserMuidUseCase;
import session.UserSessionManager;

import tv.accedo.elevate.app.ElevateViewModel;
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel;
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel;
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel;
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel;
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel;
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel;
import tv.accedo.elevate.feature.profile.ProfileViewModel;
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel;
import tv.accedo.elevate.feature.search.SearchViewModel;
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel;

/**
 * Provides the app's view models, keyed by their class names.
 */
public final class ViewModelFactories extends ViewModelComponent {
  /**
   * Every provider reaches it through its viewModelFactories back-reference, but only cases 0 and
   * 1 pass it to a view model.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Each provider field below is assigned once in initialize and read by getHiltViewModelMap; the
   * id it receives picks its switch case in SwitchingProvider.get().
   */
  public SwitchingProvider alsharCastExpandedViewModelProvider;

  public SwitchingProvider brightcoveViewModelProvider;

  public SwitchingProvider downloadsScreenViewModelProvider;

  public SwitchingProvider elevateViewModelProvider;

  public SwitchingProvider loginViewModelProvider;

  public SwitchingProvider moreSettingsViewModelProvider;

  public SwitchingProvider otpValidationViewModelProvider;

  public SwitchingProvider profileViewModelProvider;

  public SwitchingProvider programListViewModelProvider;

  public SwitchingProvider searchViewModelProvider;

  public SwitchingProvider subscriptionsViewModelProvider;

  public ViewModelFactories(AppComponent component,
      SavedStateHandleHolder savedStateHandleHolderParam,
      SavedStateHandle owner) {
    this.savedStateHandle = owner;


    initialize(component);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent component) {
    // Ids follow the order of the switch cases. For example, loginViewModelProvider gets id 4, so
    // its get() runs case 4 and returns a new LoginViewModel. Adding a view model takes a new
    // field, a new id here, a new case, and a new map entry with the expected size raised.
    this.alsharCastExpandedViewModelProvider = new SwitchingProvider<Object>(component, this, 0);
    this.brightcoveViewModelProvider = new SwitchingProvider<Object>(component, this, 1);
    this.downloadsScreenViewModelProvider = new SwitchingProvider<Object>(component, this, 2);
    this.elevateViewModelProvider = new SwitchingProvider<Object>(component, this, 3);
    this.loginViewModelProvider = new SwitchingProvider<Object>(component, this, 4);
    this.moreSettingsViewModelProvider = new SwitchingProvider<Object>(component, this, 5);
    this.otpValidationViewModelProvider = new SwitchingProvider<Object>(component, this, 6);
    this.profileViewModelProvider = new SwitchingProvider<Object>(component, this, 7);
    this.programListViewModelProvider = new SwitchingProvider<Object>(component, this, 8);
    this.searchViewModelProvider = new SwitchingProvider<Object>(component, this, 9);
    this.subscriptionsViewModelProvider = new SwitchingProvider<Object>(component, this, 10);
  }

  /**
   * Keys are fully qualified class names and must match each view model's class name exactly, or
   * that view model gets no provider. The expected size of 11 matches the eleven entries.
   * ImmutableMap's build() throws on a duplicate key. LazyClassKeyMap looks a view-model class up
   * by its name.
   */
  @Override
  public final Map getHiltViewModelMap() {
    // A new map is built on every call, but its values are the same provider instances, so
    // providers are created once per ViewModelFactories.
    return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(11).put("tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel", alsharCastExpandedViewModelProvider).put("tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel", brightcoveViewModelProvider).put("tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel", downloadsScreenViewModelProvider).put("tv.accedo.elevate.app.ElevateViewModel", elevateViewModelProvider).put("tv.accedo.elevate.feature.login.ui.login.LoginViewModel", loginViewModelProvider).put("tv.accedo.elevate.app.ui.more.MoreSettingsViewModel", moreSettingsViewModelProvider).put("tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel", otpValidationViewModelProvider).put("tv.accedo.elevate.feature.profile.ProfileViewModel", profileViewModelProvider).put("tv.accedo.elevate.feature.cyneren.ProgramListViewModel", programListViewModelProvider).put("tv.accedo.elevate.feature.search.SearchViewModel", searchViewModelProvider).put("tv.accedo.elevate.feature.subscription.SubscriptionsViewModel", subscriptionsViewModelProvider).build());
  }

  /** No view model here is built through an assisted factory. */
  @Override
  public final Map getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }

  /**
   * One provider class serves all eleven view models: the id picks which constructor get() calls,
   * and the component and back-reference supply that constructor's dependencies.
   */
  public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
    public final AppComponent component;

    public final ViewModelFactories viewModelFactories;

    /**
     * Ranges from 0 to 10 as assigned in initialize; any other value makes get() throw
     * AssertionError.
     */
    public final int id;

    public SwitchingProvider(AppComponent component, ViewModelFactories viewModelFactories, int id) {
      this.component = component;
      this.viewModelFactories = viewModelFactories;
      this.id = id;
    }

    /**
     * Builds a new view model on every call, with no caching here. Objects created with new are
     * also fresh on each call, while what the component's fields and create methods return depends
     * on AppComponent. The unchecked cast to T cannot fail here because T is erased, so a provider
     * stored under the wrong key fails only where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        case 0: { // tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel 
        // Dispatchers.getIO() is the Java accessor for Kotlin's Dispatchers.IO.
        // checkNotNullFromProvides throws NullPointerException on null, and cases 1, 3 and 5
        // repeat the same check.
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        Preconditions.checkNotNullFromProvides(dispatcher);
        // Arguments are positional: the dispatcher comes first, then the saved-state handle.
        // WatchProgressUseCase gets the same repository and argument 2 here as in cases 1 and 3.
        return (T) new AlsharCastExpandedViewModel(dispatcher, viewModelFactories.savedStateHandle, component.createLocalStore(), new WatchProgressUseCase(component.createUserContentRepository(), 2));
        }

        case 1: { // tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel 
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        Preconditions.checkNotNullFromProvides(dispatcher);
        // The catalog provider's result is cast to Catalog, which throws ClassCastException if the
        // provider returns another type. GetEpisodesImpl combines the user content repository, the
        // content repository and a version source.
        return (T) new BrightcoveViewModel(dispatcher, viewModelFactories.savedStateHandle, AppComponent.createApplicationConfigProvider(component), new WatchProgressUseCase(component.createUserContentRepository(), 2), (Catalog) component.catalogProvider.get(), component.appInfo.get(), new GetEpisodesImpl(component.createUserContentRepository(), component.contentRepository.get(), component.createVersionSource()), component.createLocalStore(), component.createCmsDataSource(), component.connectivityChecker.get(), component.createContentSource(), AppComponent.createFavoriteContentUseCase(component), component.deviceInfo.get(), component.createPreferences(), new GetStarzplayContentTokenImpl(component.createLinkedSource()));
        }

        case 2: // tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel 
        // Two AssetActionHandler and two DownloadQueueUseCase objects are built from version
        // sources with different int arguments. Each pair shares a type, so swapping two of them
        // would still compile but give the view model the wrong object.
        return (T) new DownloadsScreenViewModel(new DownloadQueueUseCase(component.createVersionSource(), 1), new AssetActionHandler(component.createVersionSource(), 1), new AssetActionHandler( component.createVersionSource(), 2), new DownloadQueueUseCase(component.createVersionSource(), 2));

        case 3: { // tv.accedo.elevate.app.ElevateViewModel 
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        Preconditions.checkNotNullFromProvides(dispatcher);
        // The application context comes from the AppModule held by the component, so a null
        // context fails here rather than inside the view model.
        Context context = component.appModule.context;
        Preconditions.checkNotNullFromProvides(context);
        // Largest dependency graph in the switch. UserSessionManager is built inline from
        // RefreshUserTokenImpl, UpdateUserMuidUseCase and SaveUserSessionImpl. The saver gets its
        // own SessionPreferenceRepository over SessionPreferenceDataSourceImpl, separate from the
        // one built over the content repository earlier in the list. The two PreferencesAccessor
        // objects, with arguments 1 then 0, share a type, so their order must match the
        // constructor's parameters.
        return (T) new ElevateViewModel(dispatcher, component.applicationObserver.get(), component.createCmsDataSource(), component.connectivityChecker.get(), new DownloadQueueUseCase(component.createVersionSource(), 3), new PreferencesAccessor(component.createEventPublisher(), 1), new PreferencesAccessor(component.createEventPublisher(), 0), new CheckGeoLockImpl(component.contentRepository.get()), new SessionPreferenceRepository(component.contentRepository.get()), new app.session.SignInStateCleaner(context), component.trackingStore.get(), component.trackingPolicy.get(), new WatchProgressUseCase(component.createUserContentRepository(), 2), component.preferenceStore.get(), new CreateUserMuidImpl(component.createContentSource()), new UserSessionManager(component.createLocalStore(), new RefreshUserTokenImpl(component.searchRepository.get()), new UpdateUserMuidUseCase(component.createContentSource()), new SaveUserSessionImpl(component.createContentSource(), component.deviceInfo.get(), new SessionIdGenerator(component.createPreferences()), new SessionPreferenceRepository(new SessionPreferenceDataSourceImpl(component.preferencesStore.get())))), component.createPreferences(), new GetActiveSubscriptionImpl(component.createLinkedSource()), component.userAuthDataSource.get(), component.analyticsDataSourceHelper.get(), AppComponent.createApplicationConfigProvider(component), new LogoutUserImpl(component.searchRepository.get()), new ActivateAccountImpl(component.createLinkedSource()), component.connectivityMonitor.get(), component.createLocalStore(), component.playbackRepository.get());
        }

        case 4: // tv.accedo.elevate.feature.login.ui.login.LoginViewModel 
        // Uses createApplicationConfigProvider, as cases 1, 3, 6 and 10 do, while cases 7 and 9
        // build ApplicationConfigProvider directly with argument 1.
        return (T) new LoginViewModel(new LoginUserImpl(component.searchRepository.get()), new LoginUserSocialMediaImpl(component.searchRepository.get()), AppComponent.createApplicationConfigProvider(component), component.createCmsDataSource(), new UpdateUserMuidUseCase(component.createContentSource()), new GetActiveSubscriptionImpl(component.createLinkedSource()), component.createPreferences(), component.createLocalStore());

        case 5: { // tv.accedo.elevate.app.ui.more.MoreSettingsViewModel 
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        Preconditions.checkNotNullFromProvides(dispatcher);
        // Unlike in cases 0, 1 and 3, the dispatcher is passed last. Five of the objects built
        // here take searchRepository's result, and three take a content source.
        return (T) new MoreSettingsViewModel(new app.account.UserAccount(component.searchRepository.get()), new RefreshUserTokenImpl(component.searchRepository.get()), new LoginUserSocialMediaImpl(component.searchRepository.get()), new LogoutUserImpl(component.searchRepository.get()), new DeleteUserAccountImpl(component.searchRepository.get()), new DeleteMuidImpl(component.createContentSource()), new DeleteMuidLocallyImpl(component.createContentSource()), new CreateUserMuidImpl(component.createContentSource()), component.createPreferences(), dispatcher);
        }

        case 6: // tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel 
        // Needs no dispatcher or context, so no null checks run. OtpValidationImpl,
        // SvodOtpValidationImpl and LoginUserImpl all draw on the search repository provider.
        return (T) new OtpValidationViewModel(new OtpValidationImpl(component.searchRepository.get()), new SvodOtpValidationImpl(component.searchRepository.get()), new LoginUserImpl(component.searchRepository.get()), AppComponent.createApplicationConfigProvider(component), new UpdateUserMuidUseCase(component.createContentSource()), new GetActiveSubscriptionImpl(component.createLinkedSource()), new UpdateUserPhoneNumberAccountImpl(component.searchRepository.get()));

        case 7: // tv.accedo.elevate.feature.profile.ProfileViewModel 
        return (T) new ProfileViewModel(component.createCmsDataSource(), new ApplicationConfigProvider(component.createEventPublisher(), 1), new LogoutUserImpl(component.searchRepository.get()));

        case 8: // tv.accedo.elevate.feature.cyneren.ProgramListViewModel 
        // Smallest graph: the channels and programs use cases both wrap the content repository
        // provider's result.
        return (T) new ProgramListViewModel(new GetChannelsImpl(component.contentRepository.get()), new GetProgramsImpl(component.contentRepository.get()));

        case 9: // tv.accedo.elevate.feature.search.SearchViewModel 
        // SearchMoviesImpl, SearchSeriesImpl and GetMovieDetailsImpl all read the content
        // repository. GetMovieDetailsImpl also takes the same arguments that GetEpisodesImpl gets
        // in case 1.
        return (T) new SearchViewModel(new ApplicationConfigProvider(component.createEventPublisher(), 1), component.createCmsDataSource(), new SearchMoviesImpl(component.contentRepository.get()), new SearchSeriesImpl(component.contentRepository.get()), new ContentRepositoryUseCase( component.contentRepository.get()), AppComponent.createFavoriteContentUseCase(component), new GetMovieDetailsImpl(component.createUserContentRepository(), component.contentRepository.get(), component.createVersionSource()), component.createPreferences());

        case 10: { // tv.accedo.elevate.feature.subscription.SubscriptionsViewModel 
        // Same context lookup and null check as case 3, but here the context is the last
        // constructor argument.
        Context context = component.appModule.context;
        Preconditions.checkNotNullFromProvides(context);
        // GetActiveSubscriptionImpl is built over a linked source here and in cases 3, 4 and 6,
        // and each call makes its own instance.
        return (T) new SubscriptionsViewModel(component.createPreferences(), new ActivateVoucherImpl(component.createLinkedSource()), new SetActiveSubscriptionImpl(component.createLinkedSource()), new GetActiveSubscriptionImpl(component.createLinkedSource()), AppComponent.createApplicationConfigProvider(component), context);
        }

        // Reached only when a provider was created with an id outside 0 to 10; the error carries
        // that id.
        default: throw new AssertionError(id);
      }
    }
  }
}

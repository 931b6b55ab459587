/*
 * Builds and holds the app-wide object graph by hand in Dagger's style. Each binding is a numbered
 * case in SwitchingProvider.get, and the init block wraps most of those providers in DoubleCheck,
 * so each object is created once per component, on its first get(), and then reused. Bindings look
 * up their dependencies through the owner's fields only when they are built, so creation spreads
 * lazily. For example, injectApplication pulling applicationObserver builds a
 * ControlRepositoryImpl, which in turn pulls the config and publish services, both DataStores and
 * the session chain. The create* methods and the companion functions are unscoped factories: each
 * call returns a new object, but the singletons it draws from the fields are shared. No provider
 * may be read before the constructor has assigned every field.
 */
package app.di

import account.AccountDataSourceImpl
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.webkit.WebSettings
import api.ContentSourceRepository
import app.repository.SubscriptionApi
import assets.AssetToDomainMapper
import app.auth.AuthRepository
import dagger.internal.Preconditions
import app.api.ApiService
import cms.PublishService
import app.api.client.OneApiClient
import cmsclient.OneApiService
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventEmitterImpl
import config.ControlConfigProvider
import config.DefaultFlagsProvider
import config.EmptyConfigFactory
import config.PreferencesDataStoreProvider
import app.config2.ConfigurationSerializer
import connectivity.ConnectivityManagerImpl
import app.brightcove.datasource.ContentDataSourceImpl
import app.control.ControlRepositoryImpl
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import app.datastore.datasource.SessionPreferenceDataSourceImpl
import device.DeviceIdHelper
import app.download.DownloadRepositoryHolder
import events.EventPublisher
import events.EventPublisherImpl
import app.flow.FlowHolder
import helper.SessionHelper
import javax.inject.Provider
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import login.FirebaseManagerImpl
import login.TokenStateBusImpl
import app.mapping.AssetMapper
import app.mapping.SearchResultMapper
import app.mapping.SendSmsResponseMapper
import migration.MigrationKeys
import module.AppModule
import connection.ConnectionStateProvider
import repository.AuthRepositoryImpl
import provider.DataSourceProviderImpl
import repository.ContentRepository
import data.repository.FavoriteRepositoryImpl
import data.repository.LocalMuidRepositoryImpl
import data.repository.SubscriptionRepositoryImpl
import data.mapper.ResultMapper
import session.SessionPolicy
import session.SessionRepository
import session.SessionStore
import session.SessionUseCase
import sharedprefs.DataStoreKeys
import dagger.internal.DoubleCheck
import strings.StringPreferences
import strings.StringPreferencesImpl
import app.menu.MenuItemMapper
import tracking.TrackingPolicy
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.app.autorefresh.ApplicationObserverImpl
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.app1001.android.R
import usecase.impl.ApplicationConfigProvider
import usecase.ContentUseCase
import usecase.impl.ContentRepositoryUseCase
import usecase.impl.GetActiveSubscriptionImpl
import usecase.impl.GetShowDetailsImpl

/**
 * Only appModule.context is read from the module. Most places that read it pass it through
 * Preconditions.checkNotNullFromProvides, which throws a NullPointerException when the module
 * supplies null.
 */
class AppComponent constructor(@JvmField val appModule: AppModule) : ApplicationEntryPoint() {
    @JvmField
    val self = this
    @JvmField
    val deviceType: Provider<DeviceType>
    @JvmField
    val controlKey: Provider<String>
    @JvmField
    val deviceId: Provider<String>
    @JvmField
    val oneClient: Provider<OneApiClient>
    @JvmField
    val configService: Provider<ApiService>
    @JvmField
    val publishService: Provider<PublishService>
    @JvmField
    val analyticsTracker: Provider<EventPublisher>
    @JvmField
    val applicationConfigStore: Provider<DataStore<ApplicationConfiguration>>
    @JvmField
    val preferencesStore: Provider<DataStore<Preferences>>
    /**
     * The session chain SessionStore → SessionRepository → SessionUseCase → SessionPolicy is built
     * from ids 12, 11, 10 and 13. Each link is scoped, so SessionPolicy and every
     * ControlRepositoryImpl share one SessionUseCase and one SessionStore.
     */
    @JvmField
    val sessionStore: Provider<SessionStore>
    @JvmField
    val sessionRepository: Provider<SessionRepository>
    @JvmField
    val sessionUseCase: Provider<SessionUseCase>
    @JvmField
    val sessionPolicy: Provider<SessionPolicy>
    @JvmField
    val applicationObserver: Provider<ApplicationObserverImpl>
    @JvmField
    val deviceInfo: Provider<DeviceInfo>
    @JvmField
    val appInfo: Provider<AppInfo>
    @JvmField
    val eventEmitter: Provider<EventEmitter>
    /**
     * Not wrapped in DoubleCheck. Each get() builds a new Catalog over a new
     * ApplicationConfigProvider, while the EventEmitter inside stays the shared one.
     */
    @JvmField
    val catalogProvider: SwitchingProvider<Catalog>
    @JvmField
    val preferenceStore: Provider<StringPreferences>
    @JvmField
    val coroutineScope: Provider<CoroutineScope>
    /**
     * These three mapper fields are read in this class only by case 21, which passes them into
     * AccountDataSourceImpl.
     */
    @JvmField
    val playerStore: Provider<SendSmsResponseMapper>
    @JvmField
    val playerConfigStore: Provider<AssetMapper>
    @JvmField
    val playerSettingsStore: Provider<SearchResultMapper>
    /**
     * The single TokenStateBusImpl, which case 25 hands to the single FirebaseManagerImpl exposed
     * as playbackSource.
     */
    @JvmField
    val playbackRepository: Provider<TokenStateBusImpl>
    @JvmField
    val playbackSource: Provider<FirebaseManagerImpl>
    @JvmField
    val userAuthDataSource: Provider<LocalUserAuthDataSourceImpl>
    /**
     * The raw id-21 provider. A direct get() on it builds a fresh AccountDataSourceImpl, so the
     * shared instance is reached only through userAuthRepository or assetCache.
     */
    @JvmField
    val accountDataSourceProvider: SwitchingProvider<AccountDataSourceImpl>
    @JvmField
    val userAuthRepository: Provider<SubscriptionApi>
    @JvmField
    val localDatabase: Provider<LocalDatabase>
    @JvmField
    val localAssetMapper: Provider<LocalAssetMapper>
    @JvmField
    val assetCache: Provider<ContentSourceRepository>
    @JvmField
    val watchlistStore: Provider<AssetToDomainMapper>
    @JvmField
    val downloadStore: Provider<ResultMapper>
    @JvmField
    val contentRepository: Provider<ContentRepository>
    /**
     * connectivityChecker (id 32) and connectivityMonitor (id 37) run the same code but are
     * separate singletons, so they are two ConnectivityManagerImpl objects over one system
     * service. Only connectivityChecker feeds the download engine.
     */
    @JvmField
    val connectivityChecker: Provider<ConnectionStateProvider>
    @JvmField
    val searchRepository: Provider<AuthRepository>
    @JvmField
    val analyticsDataSourceHelper: Provider<LocalAnalyticsDataSourceHelperImpl>
    @JvmField
    val trackingStore: Provider<MenuItemMapper>
    @JvmField
    val trackingPolicy: Provider<TrackingPolicy>
    @JvmField
    val connectivityMonitor: Provider<ConnectionStateProvider>

    /**
     * Getting applicationObserver first builds the whole configuration path: an
     * ApplicationConfigProvider, a ControlRepositoryImpl, both DataStores and the session chain.
     * deviceInfo and appInfo are then read from system settings, resources and the package
     * manager, and all three stay cached for later reads.
     */
    override fun injectApplication(application: ElevateApplication) {
        application.applicationObserver = applicationObserver.get()
        application.deviceInfo = deviceInfo.get()
        application.appInfo = appInfo.get()
    }

    /**
     * Each call returns a new ApplicationSubcomponent that holds this component; it serves as the
     * retained-component builder that Hilt's ActivityRetainedComponentManager asks for.
     */
    override fun retainedComponentBuilder(): ApplicationSubcomponent {
        return ApplicationSubcomponent(self)
    }

    /**
     * Builds a new ControlRepositoryImpl on every call, with its own config fetcher and
     * preferences wrapper. The services, the event publisher, the session objects and the
     * DataStores beneath both wrappers are the component-wide ones.
     */
    fun createEventPublisher(): ControlRepositoryImpl {
        val context = appModule.context
        Preconditions.checkNotNullFromProvides(context)
        val io = Dispatchers.IO
        Preconditions.checkNotNullFromProvides(io)
        return ControlRepositoryImpl(
            context,
            io,
            configService.get(),
            publishService.get(),
            analyticsTracker.get(),
            createConfigFetcher(),
            createPreferences(),
            sessionUseCase.get(),
            sessionPolicy.get()
        )
    }

    /**
     * New DataSourceProviderImpl per call, over a new preferences source.
     */
    fun createCmsDataSource(): DataSourceProviderImpl {
        return DataSourceProviderImpl(createPreferences())
    }

    /**
     * Many bindings call this, and each call returns a new ApplicationConfigurationDataSourceImpl.
     * All of them read and write the single applicationConfigStore, so they see the same
     * configuration data.
     */
    fun createConfigFetcher(): ApplicationConfigurationDataSourceImpl {
        val io = Dispatchers.IO
        Preconditions.checkNotNullFromProvides(io)
        return ApplicationConfigurationDataSourceImpl(
            io,
            applicationConfigStore.get()
        )
    }

    /**
     * New repository per call: a fresh local data source plus the shared auth data source and the
     * shared AccountDataSourceImpl, here typed as SubscriptionApi.
     */
    fun createUserContentRepository(): FavoriteRepositoryImpl {
        return FavoriteRepositoryImpl(
            createLocalDataSource(),
            userAuthDataSource.get(),
            userAuthRepository.get()
        )
    }

    /**
     * Only the LocalDataSourceImpl and the DAO lookup are new per call. The DAO always comes from
     * the one LocalDatabase (case 28) and the one LocalAssetMapper.
     */
    fun createLocalDataSource(): LocalDataSourceImpl {
        return LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(localDatabase.get()), localAssetMapper.get())
    }

    /**
     * New per call, over the shared AccountDataSourceImpl seen as SubscriptionApi.
     */
    fun createContentSource(): LocalMuidRepositoryImpl {
        return LocalMuidRepositoryImpl(userAuthRepository.get())
    }

    /**
     * Wraps searchRepository (case 33) as the auth state that screens follow. The SessionHelper
     * built in case 21 wraps a SessionPreferenceDataSourceImpl instead.
     */
    fun createLocalStore(): auth.AuthRepository {
        return auth.AuthRepository(searchRepository.get())
    }

    /** The app's one download engine: every screen's repository holder shares its downloads (a singleton). */
    private val downloadEngine by lazy { FlowHolder(appModule.context, connectivityChecker.get()) }

    /**
     * Each call returns a new holder around the same engine. The first call also creates the
     * FlowHolder and, through it, the connectivityChecker singleton. Kotlin's default lazy mode is
     * synchronized, so concurrent first calls still create a single engine.
     */
    fun createVersionSource(): DownloadRepositoryHolder {
        val context = appModule.context
        Preconditions.checkNotNullFromProvides(context)
        return DownloadRepositoryHolder(downloadEngine)
    }

    /**
     * New per call. Case 33 uses it through GetActiveSubscriptionImpl, together with a fresh
     * preferences wrapper over the shared Preferences store.
     */
    fun createLinkedSource(): SubscriptionRepositoryImpl {
        return SubscriptionRepositoryImpl(userAuthRepository.get(), createPreferences())
    }

    /**
     * New wrapper per call over preferencesStore, which is the Preferences store from case 9.
     */
    fun createPreferences(): PreferencesDataSourceImpl {
        return PreferencesDataSourceImpl(preferencesStore.get())
    }

    // Creates the binding registered under the given id on each call.
    class SwitchingProvider<T> constructor(
        @JvmField val owner: AppComponent,
        @JvmField val id: Int
    ) : Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Every case builds a new object; caching comes only from the DoubleCheck wrapper set
            // up in init. Dependencies are read from owner's fields at this moment, so no binding
            // can be obtained before the AppComponent constructor has assigned all of them. The
            // result is cast to T without a check, so an id that does not match a field's type
            // fails only where the value is used.
            when (id) {
                // The observer gets its own ApplicationConfigProvider, and so its own
                // ControlRepositoryImpl, separate from those built by catalogProvider.
                0 -> return ApplicationObserverImpl(
                    AppComponent.createApplicationConfigProvider(owner)
                ) as T
                // configService is the object from oneClient under an unchecked cast, so
                // OneApiClient must implement ApiService.
                1 -> return owner.oneClient.get() as T
                // Resolving oneClient resolves controlKey and deviceId first, and controlKey in
                // turn resolves deviceType (cases 3 and 4).
                2 -> return OneApiClient(owner.controlKey.get(), owner.deviceId.get()) as T
                // Only DeviceType.Mobile selects the mobile key; Tablet, Tv and any other type get
                // the tablet key. For example, a device resource that parses to Tv yields the
                // tablet key string.
                3 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val type = owner.deviceType.get()
                    return context.getResources().getString(
                        if (type === DeviceType.Mobile) R.string.accedo_control_key_mobile
                        else R.string.accedo_control_key_tablet
                    ) as T
                }
                // If DeviceType.Companion.fromString returns null, the check throws and
                // DoubleCheck caches nothing, so the next get() tries again.
                4 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val type = DeviceType.Companion.fromString(context.getString(R.string.device))
                    Preconditions.checkNotNullFromProvides(type)
                    return type as T
                }
                // Computed once per component and sent, together with the control key, to
                // OneApiClient.
                5 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    return DeviceIdHelper.getDeviceId(context) as T
                }
                // Wraps the same OneApiClient singleton that configService returns.
                6 -> return OneApiService(owner.oneClient.get()) as T
                7 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    return EventPublisherImpl(
                        context,
                        owner.publishService.get()
                    ) as T
                }
                // Application-configuration store. Unreadable data is replaced through
                // EmptyConfigFactory. Unlike case 9, no shared-preferences migration is set up,
                // and the store is returned without a Preferences wrapper.
                8 -> {
                    // Kept behind DoubleCheck because DataStore allows only one active instance
                    // per file in a process. The store runs in its own IO scope with a
                    // SupervisorJob, so one failed operation does not cancel it, and nothing shown
                    // here ever cancels that scope.
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val corruptionHandler = ReplaceFileCorruptionHandler(EmptyConfigFactory)
                    val scope = CoroutineScope(io.plus(SupervisorJob()))
                    val producer = ControlConfigProvider(context)
                    val migrations = emptyList<DataMigration<ApplicationConfiguration>>()
                    return DataStoreFactory.create(
                        ConfigurationSerializer,
                        corruptionHandler,
                        migrations,
                        scope,
                        producer
                    ) as T
                }
                // Preferences store. A SharedPreferencesMigration over DataStoreKeys.keys is
                // registered, migrating MigrationKeys.keysToMigrate. Corrupt data is handled
                // through DefaultFlagsProvider.
                9 -> {
                    // Also kept behind DoubleCheck for DataStore's one-instance-per-file rule. The
                    // migration runs on the first access to the store, before any data is
                    // returned, so the first read does extra disk work.
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    val corruptionHandler = ReplaceFileCorruptionHandler(DefaultFlagsProvider)
                    val migrations = listOf(
                        SharedPreferencesMigration(context, DataStoreKeys.keys, MigrationKeys.keysToMigrate)
                    )
                    val scope = CoroutineScope(io.plus(SupervisorJob()))
                    val producer = PreferencesDataStoreProvider(context)
                    // PreferenceDataStoreFactory wraps the store so that it reads and edits
                    // Preferences, the type of the preferencesStore field.
                    return PreferenceDataStoreFactory.create(
                        corruptionHandler,
                        migrations,
                        scope,
                        producer
                    ) as T
                }
                10 -> return SessionUseCase(owner.sessionRepository.get()) as T
                11 -> return SessionRepository(owner.sessionStore.get()) as T
                12 -> return SessionStore() as T
                13 -> return SessionPolicy(owner.sessionUseCase.get()) as T
                // ANDROID_ID is read twice. Once it is hashed through UUID.nameUUIDFromBytes,
                // which gives the same name-based UUID for the same id; once it is passed raw. The
                // platform is "androidtv" only for DeviceType.Tv. The resolution is width x height
                // of the current display metrics, for example "1080x2340", taken at creation time
                // and then cached.
                14 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val type = owner.deviceType.get()
                    val androidId = Settings.Secure.getString(context.getContentResolver(), "android_id")
                    val deviceUuid = UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8)).toString()
                    val displayMetrics = context.getResources().getDisplayMetrics()
                    return DeviceInfo(
                        Build.MANUFACTURER,
                        Build.MODEL,
                        "Android",
                        Build.VERSION.RELEASE,
                        Build.VERSION.SDK_INT.toString(),
                        deviceUuid,
                        Settings.Secure.getString(
                            context.getContentResolver(),
                            "android_id"
                        ),
                        when (type) {
                            DeviceType.Tv -> "androidtv"
                            else -> "android"
                        },
                        type,
                        displayMetrics.widthPixels.toString() + "x" + displayMetrics.heightPixels,
                        WebSettings.getDefaultUserAgent(context)
                    ) as T
                }
                // The name is the app's app_name string. The version is this package's versionName,
                // looked up with flags 0.
                15 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    // A null versionName becomes an empty string through orEmpty.
                    return AppInfo(
                        context.getString(R.string.app_name),
                        context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName.orEmpty(),
                        context.getPackageName()
                    ) as T
                }
                // The account id, endpoint and policy key are read from the configuration when the
                // Catalog is built. Because catalogProvider is unscoped, each get() reads them
                // again.
                16 -> {
                    val configProvider = AppComponent.createApplicationConfigProvider(owner)
                    val emitter = owner.eventEmitter.get()
                    val brightcoveAccountId = configProvider.getApplicationConfiguration().brightcoveAccountId
                    // The playback API's address and policy key come from the configuration too.
                    val configuration = configProvider.getApplicationConfiguration()
                    return Catalog.Builder(emitter, brightcoveAccountId).setBaseURL(configuration.ovpEndpoint)
                        .setPolicy(configuration.brightcovePolicyKey).build() as T
                }
                17 -> return EventEmitterImpl() as T
                18 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    return StringPreferencesImpl(context) as T
                }
                19 -> {
                    // Built once. It receives two separate config fetchers (one inside
                    // ContentDataSourceImpl, one passed directly) and a fresh preferences wrapper,
                    // all over the shared stores. Its coroutine scope is the component-wide one
                    // from case 20.
                    val scope = owner.coroutineScope.get()
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    return ContentRepository(
                        scope,
                        io,
                        owner.userAuthRepository.get(),
                        owner.userAuthDataSource.get(),
                        owner.createLocalDataSource(),
                        ContentDataSourceImpl(
                            io,
                            owner.createPreferences(),
                            owner.assetCache.get(),
                            owner.createConfigFetcher(),
                            owner.watchlistStore.get(),
                            owner.downloadStore.get()
                        ),
                        owner.createConfigFetcher()
                    ) as T
                }
                20 -> {
                    // The SupervisorJob keeps one failing child from cancelling its siblings. Work
                    // in this scope runs on Dispatchers.Default unless a caller switches
                    // dispatcher.
                    val dispatcher = Dispatchers.Default
                    Preconditions.checkNotNullFromProvides(dispatcher)
                    return CoroutineScope(SupervisorJob().plus(dispatcher)) as T
                }
                // Takes the shared userAuthDataSource, but builds its own SessionHelper over a
                // SessionPreferenceDataSourceImpl that reads the shared Preferences store.
                21 -> {
                    val io = Dispatchers.IO
                    Preconditions.checkNotNullFromProvides(io)
                    return AccountDataSourceImpl(
                        io,
                        owner.playerStore.get(),
                        owner.playerConfigStore.get(),
                        owner.playerSettingsStore.get(),
                        owner.oneClient.get(),
                        owner.createConfigFetcher(),
                        owner.playbackSource.get(),
                        owner.createPreferences(),
                        owner.userAuthDataSource.get(),
                        SessionHelper(
                            SessionPreferenceDataSourceImpl(
                                owner.preferencesStore.get()
                            )
                        )
                    ) as T
                }
                22 -> return SendSmsResponseMapper() as T
                // Cases 23, 24, 30 and 31 each give their mapper its own config fetcher, all
                // backed by the one applicationConfigStore.
                23 -> return AssetMapper(owner.createConfigFetcher()) as T
                24 -> return SearchResultMapper(owner.createConfigFetcher()) as T
                25 -> return FirebaseManagerImpl(owner.playbackRepository.get()) as T
                26 -> return TokenStateBusImpl() as T
                27 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    return LocalUserAuthDataSourceImpl(context) as T
                }
                // The database is built once; every LocalDataSourceImpl takes its DAO from this
                // instance.
                28 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    return LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(
                        context
                    ) as T
                }
                29 -> return LocalAssetMapper() as T
                30 -> return AssetToDomainMapper(owner.createConfigFetcher()) as T
                31 -> return ResultMapper(owner.createConfigFetcher()) as T
                32 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    // getSystemService is cast with as, so a null or differently typed result
                    // throws here instead of yielding a wrapper.
                    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    return ConnectivityManagerImpl(manager) as T
                }
                // Built once. It combines the shared AccountDataSourceImpl (as
                // ContentSourceRepository and as SubscriptionApi), a fresh local data source and
                // GetActiveSubscriptionImpl over a new SubscriptionRepositoryImpl.
                33 -> return AuthRepositoryImpl(
                    owner.assetCache.get(),
                    owner.userAuthDataSource.get(),
                    owner.createLocalDataSource(),
                    owner.userAuthRepository.get(),
                    GetActiveSubscriptionImpl(owner.createLinkedSource())
                ) as T
                34 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    return LocalAnalyticsDataSourceHelperImpl(context) as T
                }
                35 -> return MenuItemMapper() as T
                36 -> return TrackingPolicy() as T
                37 -> {
                    val context = owner.appModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    return ConnectivityManagerImpl(manager) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }

    /**
     * These assignments only create providers and call no get(), so their order does not affect
     * correctness; each dependency is resolved when a provider is first read. Most are
     * DoubleCheck-wrapped, which gives one instance per component and creates it only once even
     * under concurrent first reads.
     */
    init {
        deviceType = DoubleCheck.provider(SwitchingProvider(self, 4))
        controlKey = DoubleCheck.provider(SwitchingProvider(self, 3))
        deviceId = DoubleCheck.provider(SwitchingProvider(self, 5))
        oneClient = DoubleCheck.provider(SwitchingProvider(self, 2))
        configService = DoubleCheck.provider(SwitchingProvider(self, 1))
        publishService = DoubleCheck.provider(SwitchingProvider(self, 6))
        analyticsTracker = DoubleCheck.provider(SwitchingProvider(self, 7))
        applicationConfigStore = DoubleCheck.provider(SwitchingProvider(self, 8))
        preferencesStore = DoubleCheck.provider(SwitchingProvider(self, 9))
        sessionStore = DoubleCheck.provider(SwitchingProvider(self, 12))
        sessionRepository = DoubleCheck.provider(SwitchingProvider(self, 11))
        sessionUseCase = DoubleCheck.provider(SwitchingProvider(self, 10))
        sessionPolicy = DoubleCheck.provider(SwitchingProvider(self, 13))
        applicationObserver = DoubleCheck.provider(SwitchingProvider(self, 0))
        deviceInfo = DoubleCheck.provider(SwitchingProvider(self, 14))
        appInfo = DoubleCheck.provider(SwitchingProvider(self, 15))
        eventEmitter = DoubleCheck.provider(SwitchingProvider(self, 17))
        catalogProvider = SwitchingProvider(this, 16)
        preferenceStore = DoubleCheck.provider(SwitchingProvider(self, 18))
        coroutineScope = DoubleCheck.provider(SwitchingProvider(self, 20))
        playerStore = DoubleCheck.provider(SwitchingProvider(self, 22))
        playerConfigStore = DoubleCheck.provider(SwitchingProvider(self, 23))
        playerSettingsStore = DoubleCheck.provider(SwitchingProvider(self, 24))
        playbackRepository = DoubleCheck.provider(SwitchingProvider(self, 26))
        playbackSource = DoubleCheck.provider(SwitchingProvider(self, 25))
        userAuthDataSource = DoubleCheck.provider(SwitchingProvider(self, 27))
        accountDataSourceProvider = SwitchingProvider(this, 21)
        // userAuthRepository and assetCache share one DoubleCheck.provider wrapper around the
        // id-21 provider. The casts are unchecked, so if AccountDataSourceImpl lacks
        // either interface, the failure appears only where a value is used.
        val accountDataSource = DoubleCheck.provider(accountDataSourceProvider)
        @Suppress("UNCHECKED_CAST")
        userAuthRepository =
            accountDataSource as Provider<SubscriptionApi>
        localDatabase = DoubleCheck.provider(SwitchingProvider(self, 28))
        localAssetMapper = DoubleCheck.provider(SwitchingProvider(self, 29))
        @Suppress("UNCHECKED_CAST")
        assetCache = accountDataSource as Provider<ContentSourceRepository>
        watchlistStore = DoubleCheck.provider(SwitchingProvider(self, 30))
        downloadStore = DoubleCheck.provider(SwitchingProvider(self, 31))
        contentRepository = DoubleCheck.provider(SwitchingProvider(self, 19))
        connectivityChecker = DoubleCheck.provider(SwitchingProvider(self, 32))
        searchRepository = DoubleCheck.provider(SwitchingProvider<AuthRepository>(this, 33))
        analyticsDataSourceHelper = DoubleCheck.provider(SwitchingProvider(self, 34))
        trackingStore = DoubleCheck.provider(SwitchingProvider(self, 35))
        trackingPolicy = DoubleCheck.provider(SwitchingProvider(self, 36))
        connectivityMonitor = DoubleCheck.provider(SwitchingProvider(self, 37))
    }

    /**
     * Static factories that take the component explicitly; each call returns a new object.
     */
    companion object {
        @JvmStatic
        fun createApplicationConfigProvider(component: AppComponent): ApplicationConfigProvider {
            return ApplicationConfigProvider(component.createEventPublisher(), 0)
        }

        @JvmStatic
        fun createContentUseCase(component: AppComponent): ContentUseCase {
            return ContentRepositoryUseCase(component.contentRepository.get())
        }

        @JvmStatic
        fun createFavoriteContentUseCase(component: AppComponent): GetShowDetailsImpl {
            return GetShowDetailsImpl(
                component.createUserContentRepository(),
                component.contentRepository.get()
            )
        }
    }
}

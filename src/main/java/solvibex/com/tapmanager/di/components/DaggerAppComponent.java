/*
 * Wires the app's object graph with Dagger. A builder takes the App instance and creates one
 * AppModule. initialize then assigns a Provider for every app-level dependency, wrapping most of
 * them in DoubleCheck so that the first instance created is reused for the life of this component.
 * inject(App) gives the App two dispatching injectors and its presenter. Those injectors look up a
 * screen's class in a sixteen-entry map to find a factory for a per-screen subcomponent, which
 * builds its own cached presenter and presenter Loader from the app-level providers and injects
 * them into the activity or fragment. The providers must be assigned in dependency order, because
 * each factory keeps the provider objects passed to it when it is created.
 */
package solvibex.com.tapmanager.di.components;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.loader.content.Loader;

import com.google.firebase.storage.StorageReference;
import com.solvibex.sdk.internal.TapSdkInternal;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import solvibex.com.tapmanager.db.DbManager;
import solvibex.com.tapmanager.dfu.DfuManager;
import solvibex.com.tapmanager.dfu.DfuUpdateChecker;
import solvibex.com.tapmanager.di.modules.AppModule;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideAppPresenterFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideContextFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideDbManagerFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideDfuManagerFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideDfuRepositoryFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideDfuUpdateCheckerFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideEventBusFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideFirstRunHandlerFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideLambdaManagerFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideLogEventFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideNetworkUtilsFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideSharedPreferencesFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideStorageFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideTapRepositoryFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideTapSdkInternalFactory;
import solvibex.com.tapmanager.di.modules.AppModule_ProvideTextUtilsFactory;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindCategoryFragment.CategoryFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindCheckForUpdateFragment.CheckForUpdateFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindLayoutsFragment.LayoutsFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindLoginActivity.LoginActivitySubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindMainActivity.MainActivitySubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindNotConnectedFragment.NotConnectedFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindPrivateFragment.PrivateFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindSettingsFragment.SettingsFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindTutorialActivity.TutorialActivitySubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindUpToDateFragment.UpToDateFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindUpdateActivity.UpdateActivitySubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindUpdateAvailableFragment.UpdateAvailableFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindUpdateInProgressFragment.UpdateInProgressFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindUpdateSuccessFragment.UpdateSuccessFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindUpgradeFragment.UpgradeFragmentSubcomponent;
import solvibex.com.tapmanager.di.modules.BuildersModule_BindVideoActivity.VideoActivitySubcomponent;
import solvibex.com.tapmanager.di.modules.CategoryModule;
import solvibex.com.tapmanager.di.modules.CategoryModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.CategoryModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.CheckForUpdateModule;
import solvibex.com.tapmanager.di.modules.CheckForUpdateModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.CheckForUpdateModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.LayoutsModule;
import solvibex.com.tapmanager.di.modules.LayoutsModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.LayoutsModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.LoginModule;
import solvibex.com.tapmanager.di.modules.LoginModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.LoginModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.MainActivityModule;
import solvibex.com.tapmanager.di.modules.MainActivityModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.MainActivityModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.PrivateModule;
import solvibex.com.tapmanager.di.modules.PrivateModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.PrivateModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.SettingsModule;
import solvibex.com.tapmanager.di.modules.SettingsModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.SettingsModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.TutorialModule;
import solvibex.com.tapmanager.di.modules.TutorialModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.TutorialModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.UpToDateModule;
import solvibex.com.tapmanager.di.modules.UpToDateModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.UpToDateModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.UpdateAvailableModule;
import solvibex.com.tapmanager.di.modules.UpdateAvailableModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.UpdateAvailableModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.UpdateInProgressModule;
import solvibex.com.tapmanager.di.modules.UpdateInProgressModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.UpdateInProgressModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.UpdateModule;
import solvibex.com.tapmanager.di.modules.UpdateModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.UpdateModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.UpdateSuccessModule;
import solvibex.com.tapmanager.di.modules.UpdateSuccessModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.UpdateSuccessModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.UpgradeModule;
import solvibex.com.tapmanager.di.modules.UpgradeModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.UpgradeModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.di.modules.VideoModule;
import solvibex.com.tapmanager.di.modules.VideoModule_ProvidePresenterFactory;
import solvibex.com.tapmanager.di.modules.VideoModule_ProvidePresenterLoaderFactory;
import solvibex.com.tapmanager.main.app.App;
import solvibex.com.tapmanager.main.app.AppPresenter;
import solvibex.com.tapmanager.main.app.App_MembersInjector;
import solvibex.com.tapmanager.main.components.layouts.LayoutsFragment;
import solvibex.com.tapmanager.main.components.layouts.LayoutsPresenter;
import solvibex.com.tapmanager.main.components.login.LoginActivity;
import solvibex.com.tapmanager.main.components.login.LoginPresenter;
import solvibex.com.tapmanager.main.components.main.MainActivity;
import solvibex.com.tapmanager.main.components.main.MainActivity_MembersInjector;
import solvibex.com.tapmanager.main.components.main.MainPresenter;
import solvibex.com.tapmanager.main.components.notconnected.NotConnectedFragment;
import solvibex.com.tapmanager.main.components.notconnected.NotConnectedFragment_MembersInjector;
import solvibex.com.tapmanager.main.components.privatearea.PrivateFragment;
import solvibex.com.tapmanager.main.components.privatearea.PrivatePresenter;
import solvibex.com.tapmanager.main.components.settings.SettingsFragment;
import solvibex.com.tapmanager.main.components.settings.SettingsPresenter;
import solvibex.com.tapmanager.main.components.store.category.CategoryFragment;
import solvibex.com.tapmanager.main.components.store.category.CategoryPresenter;
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity;
import solvibex.com.tapmanager.main.components.tutorial.TutorialPresenter;
import solvibex.com.tapmanager.main.components.update.UpdateActivity;
import solvibex.com.tapmanager.main.components.update.UpdatePresenter;
import solvibex.com.tapmanager.main.components.update.available.UpdateAvailableFragment;
import solvibex.com.tapmanager.main.components.update.available.UpdateAvailablePresenter;
import solvibex.com.tapmanager.main.components.update.check.CheckForUpdateFragment;
import solvibex.com.tapmanager.main.components.update.check.CheckForUpdatePresenter;
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressFragment;
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressPresenter;
import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessFragment;
import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessPresenter;
import solvibex.com.tapmanager.main.components.update.uptodate.UpToDateFragment;
import solvibex.com.tapmanager.main.components.update.uptodate.UpToDatePresenter;
import solvibex.com.tapmanager.main.components.upgrade.UpgradeFragment;
import solvibex.com.tapmanager.main.components.upgrade.UpgradeFragment_MembersInjector;
import solvibex.com.tapmanager.main.components.upgrade.UpgradePresenter;
import solvibex.com.tapmanager.main.components.video.VideoActivity;
import solvibex.com.tapmanager.main.components.video.VideoPresenter;
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository;
import solvibex.com.tapmanager.main.entities.dfu.lambda.LambdaManager;
import solvibex.com.tapmanager.main.entities.tap.TapRepository;
import solvibex.com.tapmanager.main.events.LogEvent;
import solvibex.com.tapmanager.main.mvp.views.AppCompatActivityMvpView_MembersInjector;
import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView_MembersInjector;
import solvibex.com.tapmanager.main.mvp.views.PreferenceFragmentCompatMvpView_MembersInjector;
import solvibex.com.tapmanager.utils.FirstRunHandler;
import solvibex.com.tapmanager.utils.NetworkUtils;
import solvibex.com.tapmanager.utils.TextUtils;

/**
 * The unchecked suppression covers the raw (Provider) casts in the class map. The subcomponent
 * classes below are inner rather than static, so they can read the app-level provider fields of
 * the enclosing component when they are built and injected. Any state cached in a subcomponent
 * therefore sits on top of the single set of app-level instances owned by this object.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {

    /**
     * Holds the App passed to the builder. It wraps that existing object and creates nothing, so
     * every get() returns the same application instance, which the Context provider below derives
     * from.
     */
    private Provider<App> applicationProvider;

    /**
     * Cached through DoubleCheck, so the module's EventBus method runs at most once per component.
     * The same bus reaches the app presenter and the update, check-for-update, up-to-date,
     * update-available, in-progress and success presenters, which lets those screens exchange
     * events over one shared bus.
     */
    private Provider<EventBus> provideEventBusProvider;

    /**
     * Cached, built from the Context provider. The tap repository, the log-event object, the app
     * presenter and the layouts, in-progress, success, category and private presenters all receive
     * this provider, so they share one SDK instance.
     */
    private Provider<TapSdkInternal> provideTapSdkInternalProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() calls the module again with the App and returns
     * whatever the module derives from it. Every presenter Loader factory in this class receives
     * this provider, as do many app-level providers.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Cached, built from the SDK provider. It is handed to the app presenter, the update checker
     * and the main, update, login, tutorial, upgrade, category and private presenters, so they all
     * work against one repository instance.
     */
    private Provider<TapRepository> provideTapRepositoryProvider;

    /**
     * Cached, built from the Context and the SDK. It is shared by the app presenter and the main,
     * login, tutorial, layouts, in-progress, category and private presenters.
     */
    private Provider<LogEvent> provideLogEventProvider;

    /**
     * Cached. Its first get() happens in injectApp, and that call is what first creates the
     * EventBus, the SDK, the tap repository and the log event, since the presenter factory needs
     * all four.
     */
    private Provider<AppPresenter> provideAppPresenterProvider;

    /**
     * Cached, built from Context. In this component only the DFU repository provider consumes it.
     */
    private Provider<LambdaManager> provideLambdaManagerProvider;

    /**
     * Cached, built from Context and the lambda manager. It feeds the update checker and the
     * update, upgrade and in-progress presenters.
     */
    private Provider<DfuRepository> provideDfuRepositoryProvider;

    /**
     * Cached, built from the tap repository and the DFU repository. It is consumed by the main and
     * check-for-update presenters.
     */
    private Provider<DfuUpdateChecker> provideDfuUpdateCheckerProvider;

    /**
     * Cached, built from Context alone. It is shared by the main, update, upgrade and in-progress
     * presenters.
     */
    private Provider<DfuManager> provideDfuManagerProvider;

    /**
     * Cached, built from the uncached SharedPreferences provider. The handler keeps whatever
     * preferences object the module returned on that first creation. It is used by the main,
     * update, tutorial and upgrade presenters.
     */
    private Provider<FirstRunHandler> provideFirstRunHandlerProvider;

    /**
     * This field and the fifteen like it hand out subcomponent factories for the class map. Each
     * anonymous Provider below returns a brand-new factory on every get(). The factory classes
     * have no fields, so creating a new one per lookup carries no state from one injection to the
     * next.
     */
    private Provider<MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<VideoActivitySubcomponent.Factory> videoActivitySubcomponentFactoryProvider;

    private Provider<UpdateActivitySubcomponent.Factory> updateActivitySubcomponentFactoryProvider;

    private Provider<LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

    private Provider<TutorialActivitySubcomponent.Factory> tutorialActivitySubcomponentFactoryProvider;

    /**
     * The fragment-side factory providers start here. They go into the same class map as the
     * activity ones, so a single dispatching injector can serve both kinds of screen.
     */
    private Provider<SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

    private Provider<LayoutsFragmentSubcomponent.Factory> layoutsFragmentSubcomponentFactoryProvider;

    private Provider<UpgradeFragmentSubcomponent.Factory> upgradeFragmentSubcomponentFactoryProvider;

    private Provider<CheckForUpdateFragmentSubcomponent.Factory> checkForUpdateFragmentSubcomponentFactoryProvider;

    private Provider<UpToDateFragmentSubcomponent.Factory> upToDateFragmentSubcomponentFactoryProvider;

    private Provider<UpdateAvailableFragmentSubcomponent.Factory> updateAvailableFragmentSubcomponentFactoryProvider;

    private Provider<UpdateInProgressFragmentSubcomponent.Factory> updateInProgressFragmentSubcomponentFactoryProvider;

    private Provider<UpdateSuccessFragmentSubcomponent.Factory> updateSuccessFragmentSubcomponentFactoryProvider;

    private Provider<CategoryFragmentSubcomponent.Factory> categoryFragmentSubcomponentFactoryProvider;

    private Provider<PrivateFragmentSubcomponent.Factory> privateFragmentSubcomponentFactoryProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() runs the module method again. The first-run
     * handler captures one result when it is first created. The main presenter factory, by
     * contrast, is given this provider itself.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    /**
     * Cached. It is fetched eagerly, not lazily, during injection of the main activity, the
     * upgrade fragment and the not-connected fragment, so all three receive the same TextUtils
     * object.
     */
    private Provider<TextUtils> provideTextUtilsProvider;

    /**
     * Cached, built from Context. It is shared by the update, tutorial, upgrade, category and
     * private presenters.
     */
    private Provider<NetworkUtils> provideNetworkUtilsProvider;

    /**
     * Cached. The module method takes no inputs besides the module itself. Its only consumers here
     * are the category and private presenters.
     */
    private Provider<DbManager> provideDbManagerProvider;

    /**
     * The subcomponent this factory creates has no presenter or loader of its own. It only
     * receives the shared TextUtils.
     */
    private Provider<NotConnectedFragmentSubcomponent.Factory> notConnectedFragmentSubcomponentFactoryProvider;

    /**
     * Cached, with no inputs beyond the module. It is shared by the category and private
     * presenters, which receive the same dependency list in the same order.
     */
    private Provider<StorageReference> provideStorageProvider;

    /**
     * Private, so the only way in is Builder.build, which has already checked that the App is
     * non-null. All wiring finishes in initialize before the caller receives the component.
     */
    private DaggerAppComponent(AppModule appModuleParam, App applicationParam) {
        initialize(appModuleParam, applicationParam);
    }

    /**
     * Returns a new builder on each call. Each component built from it owns a separate set of
     * cached instances, so two components would not share an EventBus, SDK or repository.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new map on every call, keyed by the concrete screen class, with five activity
     * entries and eleven fragment entries. The raw (Provider) casts are needed because Java
     * generics are invariant: a Provider of one subcomponent's factory type does not convert to
     * Provider<AndroidInjector.Factory<?>> on its own. A screen class absent from this map has no
     * factory the dispatching injector can use.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
    getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // The sixteen passed here is a size hint, and it matches the sixteen put calls that
        // follow. Adding a screen means adding a put, and the hint should be kept in step with it.
        return MapBuilder
                .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(16)
                .put(
                        MainActivity.class,
                        (Provider) mainActivitySubcomponentFactoryProvider)
                .put(
                        VideoActivity.class,
                        (Provider) videoActivitySubcomponentFactoryProvider)
                .put(
                        UpdateActivity.class,
                        (Provider) updateActivitySubcomponentFactoryProvider)
                .put(
                        LoginActivity.class,
                        (Provider) loginActivitySubcomponentFactoryProvider)
                .put(
                        TutorialActivity.class,
                        (Provider) tutorialActivitySubcomponentFactoryProvider)
                .put(
                        SettingsFragment.class,
                        (Provider) settingsFragmentSubcomponentFactoryProvider)
                .put(
                        LayoutsFragment.class,
                        (Provider) layoutsFragmentSubcomponentFactoryProvider)
                .put(
                        UpgradeFragment.class,
                        (Provider) upgradeFragmentSubcomponentFactoryProvider)
                .put(
                        CheckForUpdateFragment.class,
                        (Provider)
                                checkForUpdateFragmentSubcomponentFactoryProvider)
                .put(
                        UpToDateFragment.class,
                        (Provider) upToDateFragmentSubcomponentFactoryProvider)
                .put(
                        UpdateAvailableFragment.class,
                        (Provider)
                                updateAvailableFragmentSubcomponentFactoryProvider)
                .put(
                        UpdateInProgressFragment.class,
                        (Provider)
                                updateInProgressFragmentSubcomponentFactoryProvider)
                .put(
                        UpdateSuccessFragment.class,
                        (Provider)
                                updateSuccessFragmentSubcomponentFactoryProvider)
                .put(
                        CategoryFragment.class,
                        (Provider) categoryFragmentSubcomponentFactoryProvider)
                .put(
                        PrivateFragment.class,
                        (Provider) privateFragmentSubcomponentFactoryProvider)
                .put(
                        NotConnectedFragment.class,
                        (Provider)
                                notConnectedFragmentSubcomponentFactoryProvider)
                .build();
    }

    /**
     * Creates a new injector on every call. It combines a freshly built class map with an empty
     * string-keyed map, so lookups go by class alone. Because injectApp calls this twice, the App
     * ends up with two distinct injector objects that have identical contents.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Assigns every provider field. Order matters wherever one provider is passed to another's
     * create call: the argument is read from the field at that moment, so a provider assigned
     * later would be captured as null. The anonymous factory providers read no fields, so where
     * they sit in this method does not matter.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam, final App applicationParam) {
        // The sixteen factory providers are assigned first. Their get() methods only allocate a
        // factory, and the factories read outer fields later, when a subcomponent is created after
        // initialize has finished.
        this.mainActivitySubcomponentFactoryProvider =
                new Provider<MainActivitySubcomponent.Factory>() {
                    @Override
                    public MainActivitySubcomponent.Factory get() {
                        return new MainActivitySubcomponentFactory();
                    }
                };
        this.videoActivitySubcomponentFactoryProvider =
                new Provider<VideoActivitySubcomponent.Factory>() {
                    @Override
                    public VideoActivitySubcomponent.Factory get() {
                        return new VideoActivitySubcomponentFactory();
                    }
                };
        this.updateActivitySubcomponentFactoryProvider =
                new Provider<UpdateActivitySubcomponent.Factory>() {
                    @Override
                    public UpdateActivitySubcomponent.Factory get() {
                        return new UpdateActivitySubcomponentFactory();
                    }
                };
        this.loginActivitySubcomponentFactoryProvider =
                new Provider<LoginActivitySubcomponent.Factory>() {
                    @Override
                    public LoginActivitySubcomponent.Factory get() {
                        return new LoginActivitySubcomponentFactory();
                    }
                };
        this.tutorialActivitySubcomponentFactoryProvider =
                new Provider<TutorialActivitySubcomponent.Factory>() {
                    @Override
                    public TutorialActivitySubcomponent.Factory get() {
                        return new TutorialActivitySubcomponentFactory();
                    }
                };
        this.settingsFragmentSubcomponentFactoryProvider =
                new Provider<SettingsFragmentSubcomponent.Factory>() {
                    @Override
                    public SettingsFragmentSubcomponent.Factory get() {
                        return new SettingsFragmentSubcomponentFactory();
                    }
                };
        this.layoutsFragmentSubcomponentFactoryProvider =
                new Provider<LayoutsFragmentSubcomponent.Factory>() {
                    @Override
                    public LayoutsFragmentSubcomponent.Factory get() {
                        return new LayoutsFragmentSubcomponentFactory();
                    }
                };
        this.upgradeFragmentSubcomponentFactoryProvider =
                new Provider<UpgradeFragmentSubcomponent.Factory>() {
                    @Override
                    public UpgradeFragmentSubcomponent.Factory get() {
                        return new UpgradeFragmentSubcomponentFactory();
                    }
                };
        this.checkForUpdateFragmentSubcomponentFactoryProvider =
                new Provider<CheckForUpdateFragmentSubcomponent.Factory>() {
                    @Override
                    public CheckForUpdateFragmentSubcomponent.Factory get() {
                        return new CheckForUpdateFragmentSubcomponentFactory();
                    }
                };
        this.upToDateFragmentSubcomponentFactoryProvider =
                new Provider<UpToDateFragmentSubcomponent.Factory>() {
                    @Override
                    public UpToDateFragmentSubcomponent.Factory get() {
                        return new UpToDateFragmentSubcomponentFactory();
                    }
                };
        this.updateAvailableFragmentSubcomponentFactoryProvider =
                new Provider<UpdateAvailableFragmentSubcomponent.Factory>() {
                    @Override
                    public UpdateAvailableFragmentSubcomponent.Factory get() {
                        return new UpdateAvailableFragmentSubcomponentFactory();
                    }
                };
        this.updateInProgressFragmentSubcomponentFactoryProvider =
                new Provider<UpdateInProgressFragmentSubcomponent.Factory>() {
                    @Override
                    public UpdateInProgressFragmentSubcomponent.Factory get() {
                        return new UpdateInProgressFragmentSubcomponentFactory();
                    }
                };
        this.updateSuccessFragmentSubcomponentFactoryProvider =
                new Provider<UpdateSuccessFragmentSubcomponent.Factory>() {
                    @Override
                    public UpdateSuccessFragmentSubcomponent.Factory get() {
                        return new UpdateSuccessFragmentSubcomponentFactory();
                    }
                };
        this.categoryFragmentSubcomponentFactoryProvider =
                new Provider<CategoryFragmentSubcomponent.Factory>() {
                    @Override
                    public CategoryFragmentSubcomponent.Factory get() {
                        return new CategoryFragmentSubcomponentFactory();
                    }
                };
        this.privateFragmentSubcomponentFactoryProvider =
                new Provider<PrivateFragmentSubcomponent.Factory>() {
                    @Override
                    public PrivateFragmentSubcomponent.Factory get() {
                        return new PrivateFragmentSubcomponentFactory();
                    }
                };
        this.notConnectedFragmentSubcomponentFactoryProvider =
                new Provider<NotConnectedFragmentSubcomponent.Factory>() {
                    @Override
                    public NotConnectedFragmentSubcomponent.Factory get() {
                        return new NotConnectedFragmentSubcomponentFactory();
                    }
                };
        // The EventBus needs nothing but the module, so it can be created before the application
        // provider exists.
        this.provideEventBusProvider =
                DoubleCheck.provider(
                        AppModule_ProvideEventBusFactory.create(appModuleParam));
        // Must come before the Context provider, which is given this field. If the two lines were
        // swapped, the Context factory would capture null.
        this.applicationProvider = InstanceFactory.create(applicationParam);
        // Has no DoubleCheck wrapper, so each get() calls the module's context method again. The
        // SDK provider below is cached, so it fixes the result of its first call.
        this.provideContextProvider =
                AppModule_ProvideContextFactory.create(
                        appModuleParam, applicationProvider);
        // The SDK needs Context, so this line must follow provideContextProvider. It is also an
        // input to the tap repository and log-event providers assigned next.
        this.provideTapSdkInternalProvider =
                DoubleCheck.provider(
                        AppModule_ProvideTapSdkInternalFactory.create(
                                appModuleParam, provideContextProvider));
        // Follows the SDK provider, which is its only input besides the module.
        this.provideTapRepositoryProvider =
                DoubleCheck.provider(
                        AppModule_ProvideTapRepositoryFactory.create(
                                appModuleParam,
                                provideTapSdkInternalProvider));
        // Needs both Context and the SDK, so it must come after both of them.
        this.provideLogEventProvider =
                DoubleCheck.provider(
                        AppModule_ProvideLogEventFactory.create(
                                appModuleParam,
                                provideContextProvider,
                                provideTapSdkInternalProvider));
        // Assigned after all four of its inputs: the EventBus, the tap repository, the SDK and the
        // log event. injectApp reads this field, so the whole chain must exist by the time
        // inject(App) runs.
        this.provideAppPresenterProvider =
                DoubleCheck.provider(
                        AppModule_ProvideAppPresenterFactory.create(
                                appModuleParam,
                                provideEventBusProvider,
                                provideTapRepositoryProvider,
                                provideTapSdkInternalProvider,
                                provideLogEventProvider));
        // Depends only on Context. It must precede the DFU repository provider, which captures it.
        this.provideLambdaManagerProvider =
                DoubleCheck.provider(
                        AppModule_ProvideLambdaManagerFactory.create(
                                appModuleParam,
                                provideContextProvider));
        // Captures Context and the lambda manager. It must come before the update checker provider
        // on the next step.
        this.provideDfuRepositoryProvider =
                DoubleCheck.provider(
                        AppModule_ProvideDfuRepositoryFactory.create(
                                appModuleParam,
                                provideContextProvider,
                                provideLambdaManagerProvider));
        // Captures both repositories, so both the tap and DFU repository assignments must come
        // first.
        this.provideDfuUpdateCheckerProvider =
                DoubleCheck.provider(
                        AppModule_ProvideDfuUpdateCheckerFactory.create(
                                appModuleParam,
                                provideTapRepositoryProvider,
                                provideDfuRepositoryProvider));
        // Depends on Context alone, so it only needs to follow the Context provider.
        this.provideDfuManagerProvider =
                DoubleCheck.provider(
                        AppModule_ProvideDfuManagerFactory.create(
                                appModuleParam,
                                provideContextProvider));
        // Uncached preferences provider. It must be assigned before the first-run handler
        // provider, which captures it on the next step.
        this.provideSharedPreferencesProvider =
                AppModule_ProvideSharedPreferencesFactory.create(
                        appModuleParam, provideContextProvider);
        // Wrapped in DoubleCheck even though its input is not, so the handler built on first use
        // keeps the preferences instance it was given.
        this.provideFirstRunHandlerProvider =
                DoubleCheck.provider(
                        AppModule_ProvideFirstRunHandlerFactory.create(
                                appModuleParam,
                                provideSharedPreferencesProvider));
        // Context-based and cached. Subcomponents read it through DaggerAppComponent.this during
        // injection.
        this.provideTextUtilsProvider =
                DoubleCheck.provider(
                        AppModule_ProvideTextUtilsFactory.create(
                                appModuleParam, provideContextProvider));
        // Context-based and cached. Only presenter factories inside subcomponents consume it.
        this.provideNetworkUtilsProvider =
                DoubleCheck.provider(
                        AppModule_ProvideNetworkUtilsFactory.create(
                                appModuleParam, provideContextProvider));
        // Needs nothing but the module. It is read only by the category and private subcomponents.
        this.provideDbManagerProvider =
                DoubleCheck.provider(
                        AppModule_ProvideDbManagerFactory.create(appModuleParam));
        // Needs nothing but the module. Like the database manager, it is consumed only by the
        // category and private presenter factories.
        this.provideStorageProvider =
                DoubleCheck.provider(
                        AppModule_ProvideStorageFactory.create(appModuleParam));
    }

    /**
     * The single public injection method. It fills the App's fields through injectApp and discards
     * the returned instance.
     */
    @Override
    public void inject(App app) {
        injectApp(app);
    }

    /**
     * Sets the activity injector and the fragment injector, each from a separately built
     * dispatching injector, and then sets the presenter. Returns the same instance it was given.
     */
    private App injectApp(App instance) {
        App_MembersInjector.injectActivityInjector(
                instance, getDispatchingAndroidInjectorOfObject());
        App_MembersInjector.injectFragmentInjector(
                instance, getDispatchingAndroidInjectorOfObject());
        // For a fresh component, this get() is where the app presenter and its whole dependency
        // chain are first created. Later calls reuse the cached presenter.
        App_MembersInjector.injectPresenter(instance, provideAppPresenterProvider.get());
        return instance;
    }

    /**
     * Used by the dispatching injector when a MainActivity is injected. A null activity is
     * rejected with a NullPointerException. A new MainActivityModule is made on every call, so no
     * module state carries over between subcomponents.
     */
    private final class MainActivitySubcomponentFactory
            implements MainActivitySubcomponent.Factory {
        @Override
        public MainActivitySubcomponent create(MainActivity activity) {
            Preconditions.checkNotNull(activity);
            return new MainActivitySubcomponentImpl(new MainActivityModule(), activity);
        }
    }

    /**
     * The scope of one MainActivity injection. Its presenter and loader providers are cached per
     * subcomponent object, not per app, so a second subcomponent builds its own presenter.
     * App-level dependencies come from the enclosing component's fields.
     */
    private final class MainActivitySubcomponentImpl
            implements MainActivitySubcomponent {
        private Provider<MainPresenter> providePresenterProvider;

        private Provider<Loader<MainPresenter>> providePresenterLoaderProvider;

        private MainActivitySubcomponentImpl(
                MainActivityModule mainActivityModuleParam, MainActivity activity) {
            initialize(mainActivityModuleParam, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final MainActivityModule mainActivityModuleParam, final MainActivity activity) {
            // The main presenter draws on six app-level providers: the tap repository, the update
            // checker, the DFU manager, the uncached preferences provider, the first-run handler
            // and the log event.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            MainActivityModule_ProvidePresenterFactory.create(
                                    mainActivityModuleParam,
                                    provideTapRepositoryProvider,
                                    provideDfuUpdateCheckerProvider,
                                    provideDfuManagerProvider,
                                    provideSharedPreferencesProvider,
                                    provideFirstRunHandlerProvider,
                                    provideLogEventProvider));
            // Must follow the presenter provider, because the loader factory captures it along
            // with Context. Within this subcomponent, every loader request therefore sees one
            // cached presenter provider.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            MainActivityModule_ProvidePresenterLoaderFactory.create(
                                    mainActivityModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * The loader is injected as a Lazy, so nothing is built until the activity first calls
         * get() on it. TextUtils, by contrast, is resolved here and is the shared app-level
         * instance.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            AppCompatActivityMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            MainActivity_MembersInjector.injectTextUtils(
                    instance, DaggerAppComponent.this.provideTextUtilsProvider.get());
            return instance;
        }
    }

    /**
     * Same pattern as the main activity factory: null is rejected, and each call gets a new
     * VideoModule and a new subcomponent.
     */
    private final class VideoActivitySubcomponentFactory
            implements VideoActivitySubcomponent.Factory {
        @Override
        public VideoActivitySubcomponent create(VideoActivity activity) {
            Preconditions.checkNotNull(activity);
            return new VideoActivitySubcomponentImpl(new VideoModule(), activity);
        }
    }

    /**
     * The per-injection scope for VideoActivity. It caches its own presenter and loader.
     */
    private final class VideoActivitySubcomponentImpl
            implements VideoActivitySubcomponent {
        private Provider<VideoPresenter> providePresenterProvider;

        private Provider<Loader<VideoPresenter>> providePresenterLoaderProvider;

        private VideoActivitySubcomponentImpl(
                VideoModule videoModuleParam, VideoActivity activity) {
            initialize(videoModuleParam, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final VideoModule videoModuleParam, final VideoActivity activity) {
            // The video presenter factory takes only the module, so no app-level dependency
            // reaches this presenter.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            VideoModule_ProvidePresenterFactory.create(videoModuleParam));
            // The loader factory receives Context and the cached presenter provider assigned on
            // the previous step, so that step must come first.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            VideoModule_ProvidePresenterLoaderFactory.create(
                                    videoModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(VideoActivity activity) {
            injectVideoActivity(activity);
        }

        /**
         * Injects only the lazy loader through the shared activity base injector. No extra fields
         * are set for this activity.
         */
        private VideoActivity injectVideoActivity(VideoActivity instance) {
            AppCompatActivityMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null activity, then builds an UpdateActivity subcomponent around a fresh
     * UpdateModule.
     */
    private final class UpdateActivitySubcomponentFactory
            implements UpdateActivitySubcomponent.Factory {
        @Override
        public UpdateActivitySubcomponent create(UpdateActivity activity) {
            Preconditions.checkNotNull(activity);
            return new UpdateActivitySubcomponentImpl(new UpdateModule(), activity);
        }
    }

    /**
     * The per-injection scope for UpdateActivity, with a presenter and loader cached per
     * subcomponent.
     */
    private final class UpdateActivitySubcomponentImpl
            implements UpdateActivitySubcomponent {
        private Provider<UpdatePresenter> providePresenterProvider;

        private Provider<Loader<UpdatePresenter>> providePresenterLoaderProvider;

        private UpdateActivitySubcomponentImpl(
                UpdateModule updateModuleParam, UpdateActivity activity) {
            initialize(updateModuleParam, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final UpdateModule updateModuleParam, final UpdateActivity activity) {
            // The update presenter takes six app-level providers: the tap repository, the DFU
            // repository, the DFU manager, the first-run handler, network utilities and the
            // EventBus.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            UpdateModule_ProvidePresenterFactory.create(
                                    updateModuleParam,
                                    provideTapRepositoryProvider,
                                    provideDfuRepositoryProvider,
                                    provideDfuManagerProvider,
                                    provideFirstRunHandlerProvider,
                                    provideNetworkUtilsProvider,
                                    provideEventBusProvider));
            // Built after the presenter provider it captures. Context comes from the uncached
            // app-level provider.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            UpdateModule_ProvidePresenterLoaderFactory.create(
                                    updateModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(UpdateActivity activity) {
            injectUpdateActivity(activity);
        }

        /**
         * Only the lazy loader is set. Wrapping it in DoubleCheck.lazy means repeated get() calls
         * on the Lazy return one loader.
         */
        private UpdateActivity injectUpdateActivity(UpdateActivity instance) {
            AppCompatActivityMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null activity, then pairs a fresh LoginModule with it in a new subcomponent.
     */
    private final class LoginActivitySubcomponentFactory
            implements LoginActivitySubcomponent.Factory {
        @Override
        public LoginActivitySubcomponent create(LoginActivity activity) {
            Preconditions.checkNotNull(activity);
            return new LoginActivitySubcomponentImpl(new LoginModule(), activity);
        }
    }

    /**
     * The per-injection scope for LoginActivity.
     */
    private final class LoginActivitySubcomponentImpl
            implements LoginActivitySubcomponent {
        private Provider<LoginPresenter> providePresenterProvider;

        private Provider<Loader<LoginPresenter>> providePresenterLoaderProvider;

        private LoginActivitySubcomponentImpl(
                LoginModule loginModuleParam, LoginActivity activity) {
            initialize(loginModuleParam, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final LoginModule loginModuleParam, final LoginActivity activity) {
            // The login presenter needs the log event and the tap repository, in that order of
            // arguments.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            LoginModule_ProvidePresenterFactory.create(
                                    loginModuleParam,
                                    provideLogEventProvider,
                                    provideTapRepositoryProvider));
            // Captures Context and the presenter provider assigned just above it.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            LoginModule_ProvidePresenterLoaderFactory.create(
                                    loginModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        /**
         * Only the lazy presenter loader is injected. The loader is created on the first call to
         * get().
         */
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            AppCompatActivityMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null activity, then builds a tutorial subcomponent with a fresh TutorialModule.
     */
    private final class TutorialActivitySubcomponentFactory
            implements TutorialActivitySubcomponent.Factory {
        @Override
        public TutorialActivitySubcomponent create(TutorialActivity activity) {
            Preconditions.checkNotNull(activity);
            return new TutorialActivitySubcomponentImpl(new TutorialModule(), activity);
        }
    }

    /**
     * The per-injection scope for TutorialActivity.
     */
    private final class TutorialActivitySubcomponentImpl
            implements TutorialActivitySubcomponent {
        private Provider<TutorialPresenter> providePresenterProvider;

        private Provider<Loader<TutorialPresenter>> providePresenterLoaderProvider;

        private TutorialActivitySubcomponentImpl(
                TutorialModule tutorialModuleParam, TutorialActivity activity) {
            initialize(tutorialModuleParam, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final TutorialModule tutorialModuleParam, final TutorialActivity activity) {
            // The tutorial presenter takes the tap repository, the first-run handler, network
            // utilities and the log event.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            TutorialModule_ProvidePresenterFactory.create(
                                    tutorialModuleParam,
                                    provideTapRepositoryProvider,
                                    provideFirstRunHandlerProvider,
                                    provideNetworkUtilsProvider,
                                    provideLogEventProvider));
            // Captures Context and the cached presenter provider, which must already be assigned.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            TutorialModule_ProvidePresenterLoaderFactory.create(
                                    tutorialModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(TutorialActivity activity) {
            injectTutorialActivity(activity);
        }

        /**
         * Sets only the lazy loader, through the same activity base injector the other activities
         * use.
         */
        private TutorialActivity injectTutorialActivity(TutorialActivity instance) {
            AppCompatActivityMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * The first fragment factory. It rejects a null fragment and gives each SettingsFragment its
     * own SettingsModule and subcomponent.
     */
    private final class SettingsFragmentSubcomponentFactory
            implements SettingsFragmentSubcomponent.Factory {
        @Override
        public SettingsFragmentSubcomponent create(SettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SettingsFragmentSubcomponentImpl(new SettingsModule(), fragment);
        }
    }

    /**
     * The per-injection scope for SettingsFragment. Presenter and loader are cached per
     * subcomponent.
     */
    private final class SettingsFragmentSubcomponentImpl
            implements SettingsFragmentSubcomponent {
        private Provider<SettingsPresenter> providePresenterProvider;

        private Provider<Loader<SettingsPresenter>> providePresenterLoaderProvider;

        private SettingsFragmentSubcomponentImpl(
                SettingsModule settingsModuleParam, SettingsFragment fragment) {
            initialize(settingsModuleParam, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final SettingsModule settingsModuleParam, final SettingsFragment fragment) {
            // The settings presenter factory takes only the module, so no app-level dependency is
            // passed in.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            SettingsModule_ProvidePresenterFactory.create(settingsModuleParam));
            // Captures Context and the presenter provider just assigned.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            SettingsModule_ProvidePresenterLoaderFactory.create(
                                    settingsModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        /**
         * Uses the preference-fragment base injector rather than the plain fragment one. This
         * matches the type SettingsFragment is injected through, and only the lazy loader is set.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            PreferenceFragmentCompatMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null fragment and creates a layouts subcomponent with a fresh LayoutsModule.
     */
    private final class LayoutsFragmentSubcomponentFactory
            implements LayoutsFragmentSubcomponent.Factory {
        @Override
        public LayoutsFragmentSubcomponent create(LayoutsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LayoutsFragmentSubcomponentImpl(new LayoutsModule(), fragment);
        }
    }

    /**
     * The per-injection scope for LayoutsFragment.
     */
    private final class LayoutsFragmentSubcomponentImpl
            implements LayoutsFragmentSubcomponent {
        private Provider<LayoutsPresenter> providePresenterProvider;

        private Provider<Loader<LayoutsPresenter>> providePresenterLoaderProvider;

        private LayoutsFragmentSubcomponentImpl(
                LayoutsModule layoutsModuleParam, LayoutsFragment fragment) {
            initialize(layoutsModuleParam, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final LayoutsModule layoutsModuleParam, final LayoutsFragment fragment) {
            // The layouts presenter receives the SDK and the log event, both app-level and cached.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            LayoutsModule_ProvidePresenterFactory.create(
                                    layoutsModuleParam,
                                    provideTapSdkInternalProvider,
                                    provideLogEventProvider));
            // Captures Context and the presenter provider above it.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            LayoutsModule_ProvidePresenterLoaderFactory.create(
                                    layoutsModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(LayoutsFragment fragment) {
            injectLayoutsFragment(fragment);
        }

        /**
         * Injects the lazy loader through the plain fragment base injector.
         */
        private LayoutsFragment injectLayoutsFragment(LayoutsFragment instance) {
            FragmentMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null fragment, then builds an upgrade subcomponent around a fresh UpgradeModule.
     */
    private final class UpgradeFragmentSubcomponentFactory
            implements UpgradeFragmentSubcomponent.Factory {
        @Override
        public UpgradeFragmentSubcomponent create(UpgradeFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new UpgradeFragmentSubcomponentImpl(new UpgradeModule(), fragment);
        }
    }

    /**
     * The per-injection scope for UpgradeFragment.
     */
    private final class UpgradeFragmentSubcomponentImpl
            implements UpgradeFragmentSubcomponent {
        private Provider<UpgradePresenter> providePresenterProvider;

        private Provider<Loader<UpgradePresenter>> providePresenterLoaderProvider;

        private UpgradeFragmentSubcomponentImpl(
                UpgradeModule upgradeModuleParam, UpgradeFragment fragment) {
            initialize(upgradeModuleParam, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final UpgradeModule upgradeModuleParam, final UpgradeFragment fragment) {
            // The upgrade presenter takes five providers: the tap repository, the DFU repository,
            // the DFU manager, the first-run handler and network utilities. Unlike the update
            // presenter's inputs, the EventBus is not among them.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            UpgradeModule_ProvidePresenterFactory.create(
                                    upgradeModuleParam,
                                    provideTapRepositoryProvider,
                                    provideDfuRepositoryProvider,
                                    provideDfuManagerProvider,
                                    provideFirstRunHandlerProvider,
                                    provideNetworkUtilsProvider));
            // Captures Context and the cached presenter provider.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            UpgradeModule_ProvidePresenterLoaderFactory.create(
                                    upgradeModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(UpgradeFragment fragment) {
            injectUpgradeFragment(fragment);
        }

        /**
         * Sets the lazy loader, then the shared TextUtils. The second call reads the enclosing
         * component's field and resolves the instance immediately.
         */
        private UpgradeFragment injectUpgradeFragment(UpgradeFragment instance) {
            FragmentMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            UpgradeFragment_MembersInjector.injectTextUtils(
                    instance, DaggerAppComponent.this.provideTextUtilsProvider.get());
            return instance;
        }
    }

    /**
     * Rejects a null fragment and creates a check-for-update subcomponent with a new module.
     */
    private final class CheckForUpdateFragmentSubcomponentFactory
            implements CheckForUpdateFragmentSubcomponent.Factory {
        @Override
        public CheckForUpdateFragmentSubcomponent create(CheckForUpdateFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new CheckForUpdateFragmentSubcomponentImpl(new CheckForUpdateModule(), fragment);
        }
    }

    /**
     * The per-injection scope for CheckForUpdateFragment.
     */
    private final class CheckForUpdateFragmentSubcomponentImpl
            implements CheckForUpdateFragmentSubcomponent {
        private Provider<CheckForUpdatePresenter> providePresenterProvider;

        private Provider<Loader<CheckForUpdatePresenter>> providePresenterLoaderProvider;

        private CheckForUpdateFragmentSubcomponentImpl(
                CheckForUpdateModule checkForUpdateModuleParam, CheckForUpdateFragment fragment) {
            initialize(checkForUpdateModuleParam, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final CheckForUpdateModule checkForUpdateModuleParam,
                final CheckForUpdateFragment fragment) {
            // The check-for-update presenter gets the update checker and the EventBus. Through the
            // checker it indirectly depends on both repositories.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            CheckForUpdateModule_ProvidePresenterFactory.create(
                                    checkForUpdateModuleParam,
                                    provideDfuUpdateCheckerProvider,
                                    provideEventBusProvider));
            // Captures Context and the presenter provider assigned first.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            CheckForUpdateModule_ProvidePresenterLoaderFactory.create(
                                    checkForUpdateModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(CheckForUpdateFragment fragment) {
            injectCheckForUpdateFragment(fragment);
        }

        /**
         * Only the lazy loader is injected.
         */
        private CheckForUpdateFragment injectCheckForUpdateFragment(CheckForUpdateFragment instance) {
            FragmentMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null fragment, then builds an up-to-date subcomponent with a fresh module.
     */
    private final class UpToDateFragmentSubcomponentFactory
            implements UpToDateFragmentSubcomponent.Factory {
        @Override
        public UpToDateFragmentSubcomponent create(UpToDateFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new UpToDateFragmentSubcomponentImpl(new UpToDateModule(), fragment);
        }
    }

    /**
     * The per-injection scope for UpToDateFragment.
     */
    private final class UpToDateFragmentSubcomponentImpl
            implements UpToDateFragmentSubcomponent {
        private Provider<UpToDatePresenter> providePresenterProvider;

        private Provider<Loader<UpToDatePresenter>> providePresenterLoaderProvider;

        private UpToDateFragmentSubcomponentImpl(
                UpToDateModule upToDateModuleParam, UpToDateFragment fragment) {
            initialize(upToDateModuleParam, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final UpToDateModule upToDateModuleParam, final UpToDateFragment fragment) {
            // The up-to-date presenter's only app-level input is the shared EventBus.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            UpToDateModule_ProvidePresenterFactory.create(
                                    upToDateModuleParam, provideEventBusProvider));
            // Captures Context and the cached presenter provider.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            UpToDateModule_ProvidePresenterLoaderFactory.create(
                                    upToDateModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(UpToDateFragment fragment) {
            injectUpToDateFragment(fragment);
        }

        /**
         * Sets only the lazy loader.
         */
        private UpToDateFragment injectUpToDateFragment(UpToDateFragment instance) {
            FragmentMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null fragment and creates an update-available subcomponent with a new module.
     */
    private final class UpdateAvailableFragmentSubcomponentFactory
            implements UpdateAvailableFragmentSubcomponent.Factory {
        @Override
        public UpdateAvailableFragmentSubcomponent create(UpdateAvailableFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new UpdateAvailableFragmentSubcomponentImpl(new UpdateAvailableModule(), fragment);
        }
    }

    /**
     * The per-injection scope for UpdateAvailableFragment.
     */
    private final class UpdateAvailableFragmentSubcomponentImpl
            implements UpdateAvailableFragmentSubcomponent {
        private Provider<UpdateAvailablePresenter> providePresenterProvider;

        private Provider<Loader<UpdateAvailablePresenter>> providePresenterLoaderProvider;

        private UpdateAvailableFragmentSubcomponentImpl(
                UpdateAvailableModule updateAvailableModuleParam, UpdateAvailableFragment fragment) {
            initialize(updateAvailableModuleParam, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final UpdateAvailableModule updateAvailableModuleParam,
                final UpdateAvailableFragment fragment) {
            // As with the up-to-date screen, the presenter's sole app-level input is the EventBus.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            UpdateAvailableModule_ProvidePresenterFactory.create(
                                    updateAvailableModuleParam, provideEventBusProvider));
            // Captures Context and the presenter provider assigned just before.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            UpdateAvailableModule_ProvidePresenterLoaderFactory.create(
                                    updateAvailableModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(UpdateAvailableFragment fragment) {
            injectUpdateAvailableFragment(fragment);
        }

        /**
         * Sets only the lazy loader through the fragment base injector.
         */
        private UpdateAvailableFragment injectUpdateAvailableFragment(
                UpdateAvailableFragment instance) {
            FragmentMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null fragment, then builds an in-progress subcomponent with a new
     * UpdateInProgressModule.
     */
    private final class UpdateInProgressFragmentSubcomponentFactory
            implements UpdateInProgressFragmentSubcomponent.Factory {
        @Override
        public UpdateInProgressFragmentSubcomponent create(UpdateInProgressFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new UpdateInProgressFragmentSubcomponentImpl(
                    new UpdateInProgressModule(), fragment);
        }
    }

    /**
     * The per-injection scope for UpdateInProgressFragment.
     */
    private final class UpdateInProgressFragmentSubcomponentImpl
            implements UpdateInProgressFragmentSubcomponent {
        private Provider<UpdateInProgressPresenter> providePresenterProvider;

        private Provider<Loader<UpdateInProgressPresenter>> providePresenterLoaderProvider;

        private UpdateInProgressFragmentSubcomponentImpl(
                UpdateInProgressModule updateInProgressModuleParam, UpdateInProgressFragment fragment) {
            initialize(updateInProgressModuleParam, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final UpdateInProgressModule updateInProgressModuleParam,
                final UpdateInProgressFragment fragment) {
            // The in-progress presenter takes five providers: the DFU repository, the DFU manager,
            // the EventBus, the SDK and the log event.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            UpdateInProgressModule_ProvidePresenterFactory.create(
                                    updateInProgressModuleParam,
                                    provideDfuRepositoryProvider,
                                    provideDfuManagerProvider,
                                    provideEventBusProvider,
                                    provideTapSdkInternalProvider,
                                    provideLogEventProvider));
            // Captures Context and the cached presenter provider above.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            UpdateInProgressModule_ProvidePresenterLoaderFactory.create(
                                    updateInProgressModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(UpdateInProgressFragment fragment) {
            injectUpdateInProgressFragment(fragment);
        }

        /**
         * Only the lazy loader is set.
         */
        private UpdateInProgressFragment injectUpdateInProgressFragment(
                UpdateInProgressFragment instance) {
            FragmentMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null fragment and creates an update-success subcomponent with a fresh module.
     */
    private final class UpdateSuccessFragmentSubcomponentFactory
            implements UpdateSuccessFragmentSubcomponent.Factory {
        @Override
        public UpdateSuccessFragmentSubcomponent create(UpdateSuccessFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new UpdateSuccessFragmentSubcomponentImpl(new UpdateSuccessModule(), fragment);
        }
    }

    /**
     * The per-injection scope for UpdateSuccessFragment.
     */
    private final class UpdateSuccessFragmentSubcomponentImpl
            implements UpdateSuccessFragmentSubcomponent {
        private Provider<UpdateSuccessPresenter> providePresenterProvider;

        private Provider<Loader<UpdateSuccessPresenter>> providePresenterLoaderProvider;

        private UpdateSuccessFragmentSubcomponentImpl(
                UpdateSuccessModule updateSuccessModuleParam, UpdateSuccessFragment fragment) {
            initialize(updateSuccessModuleParam, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final UpdateSuccessModule updateSuccessModuleParam,
                final UpdateSuccessFragment fragment) {
            // The success presenter takes the EventBus and the SDK.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            UpdateSuccessModule_ProvidePresenterFactory.create(
                                    updateSuccessModuleParam,
                                    provideEventBusProvider,
                                    provideTapSdkInternalProvider));
            // Captures Context and the presenter provider just assigned.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            UpdateSuccessModule_ProvidePresenterLoaderFactory.create(
                                    updateSuccessModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(UpdateSuccessFragment fragment) {
            injectUpdateSuccessFragment(fragment);
        }

        /**
         * Injects only the lazy loader.
         */
        private UpdateSuccessFragment injectUpdateSuccessFragment(UpdateSuccessFragment instance) {
            FragmentMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null fragment, then builds a category subcomponent around a new CategoryModule.
     */
    private final class CategoryFragmentSubcomponentFactory
            implements CategoryFragmentSubcomponent.Factory {
        @Override
        public CategoryFragmentSubcomponent create(CategoryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new CategoryFragmentSubcomponentImpl(new CategoryModule(), fragment);
        }
    }

    /**
     * The per-injection scope for CategoryFragment.
     */
    private final class CategoryFragmentSubcomponentImpl
            implements CategoryFragmentSubcomponent {
        private Provider<CategoryPresenter> providePresenterProvider;

        private Provider<Loader<CategoryPresenter>> providePresenterLoaderProvider;

        private CategoryFragmentSubcomponentImpl(
                CategoryModule categoryModuleParam, CategoryFragment fragment) {
            initialize(categoryModuleParam, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final CategoryModule categoryModuleParam, final CategoryFragment fragment) {
            // Takes six app-level providers: the database manager, the storage reference, the tap
            // repository, the SDK, the log event and network utilities. The private presenter
            // receives this same list in the same order.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            CategoryModule_ProvidePresenterFactory.create(
                                    categoryModuleParam,
                                    provideDbManagerProvider,
                                    provideStorageProvider,
                                    provideTapRepositoryProvider,
                                    provideTapSdkInternalProvider,
                                    provideLogEventProvider,
                                    provideNetworkUtilsProvider));
            // Captures Context and the cached presenter provider.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            CategoryModule_ProvidePresenterLoaderFactory.create(
                                    categoryModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(CategoryFragment fragment) {
            injectCategoryFragment(fragment);
        }

        /**
         * Sets only the lazy loader.
         */
        private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
            FragmentMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null fragment and creates a private-area subcomponent with a fresh PrivateModule.
     */
    private final class PrivateFragmentSubcomponentFactory
            implements PrivateFragmentSubcomponent.Factory {
        @Override
        public PrivateFragmentSubcomponent create(PrivateFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new PrivateFragmentSubcomponentImpl(new PrivateModule(), fragment);
        }
    }

    /**
     * The per-injection scope for PrivateFragment.
     */
    private final class PrivateFragmentSubcomponentImpl
            implements PrivateFragmentSubcomponent {
        private Provider<PrivatePresenter> providePresenterProvider;

        private Provider<Loader<PrivatePresenter>> providePresenterLoaderProvider;

        private PrivateFragmentSubcomponentImpl(
                PrivateModule privateModuleParam, PrivateFragment fragment) {
            initialize(privateModuleParam, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final PrivateModule privateModuleParam, final PrivateFragment fragment) {
            // Receives the same six providers, in the same order, as the category presenter. Both
            // therefore share one database manager and one storage reference.
            this.providePresenterProvider =
                    DoubleCheck.provider(
                            PrivateModule_ProvidePresenterFactory.create(
                                    privateModuleParam,
                                    provideDbManagerProvider,
                                    provideStorageProvider,
                                    provideTapRepositoryProvider,
                                    provideTapSdkInternalProvider,
                                    provideLogEventProvider,
                                    provideNetworkUtilsProvider));
            // Captures Context and the presenter provider above.
            this.providePresenterLoaderProvider =
                    DoubleCheck.provider(
                            PrivateModule_ProvidePresenterLoaderFactory.create(
                                    privateModuleParam,
                                    provideContextProvider,
                                    providePresenterProvider));
        }

        @Override
        public void inject(PrivateFragment fragment) {
            injectPrivateFragment(fragment);
        }

        /**
         * Injects only the lazy loader through the fragment base injector.
         */
        private PrivateFragment injectPrivateFragment(PrivateFragment instance) {
            FragmentMvpView_MembersInjector.injectLazyLoader(
                    instance, DoubleCheck.lazy(providePresenterLoaderProvider));
            return instance;
        }
    }

    /**
     * Rejects a null fragment. No module is involved, because this subcomponent builds no
     * presenter.
     */
    private final class NotConnectedFragmentSubcomponentFactory
            implements NotConnectedFragmentSubcomponent.Factory {
        @Override
        public NotConnectedFragmentSubcomponent create(NotConnectedFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new NotConnectedFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Holds no providers of its own, so nothing is cached per instance. Injection relies entirely
     * on the enclosing component.
     */
    private final class NotConnectedFragmentSubcomponentImpl
            implements NotConnectedFragmentSubcomponent {
        private NotConnectedFragmentSubcomponentImpl(NotConnectedFragment fragment) {}

        @Override
        public void inject(NotConnectedFragment fragment) {
            injectNotConnectedFragment(fragment);
        }

        /**
         * Sets only TextUtils, fetched immediately from the app-level cached provider. This
         * fragment gets no presenter loader.
         */
        private NotConnectedFragment injectNotConnectedFragment(
                NotConnectedFragment instance) {
            NotConnectedFragment_MembersInjector.injectTextUtils(
                    instance, DaggerAppComponent.this.provideTextUtilsProvider.get());
            return instance;
        }
    }

    /**
     * Collects the App and then creates the component. It is static, so it holds no reference to
     * any component.
     */
    private static final class Builder implements AppComponent.Builder {
        /**
         * Stays null until application() is called with a non-null value. build() checks it before
         * use.
         */
        private App application;

        @Override
        public Builder application(App application) {
            // checkNotNull throws a NullPointerException on null, so the field is never set to
            // null here. A second call replaces the earlier App.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws an IllegalStateException naming App if application() was never called. This
            // guarantees the constructor receives a non-null instance.
            Preconditions.checkBuilderRequirement(application, App.class);
            // Creates a new AppModule per build. Calling build twice on one builder gives two
            // components that share the App but none of their cached objects.
            return new DaggerAppComponent(new AppModule(), application);
        }
    }
}

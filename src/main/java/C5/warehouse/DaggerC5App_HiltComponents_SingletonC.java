/*
 * Builds the app's dependency graph with Dagger and Hilt. A Builder takes the application context
 * module and produces SingletonImpl, which holds lazily created providers for the database,
 * stores, HTTP stack, API, repositories and sync pieces. Each provider wraps an int-keyed
 * ComponentProvider whose get() switch builds the object and pulls that object's own dependencies
 * from the other providers, so nothing is built until it is first requested. Child components for
 * retained activities, activities, view models, fragments, views and services come from nested
 * builders; each keeps references to its parents and reaches shared objects only through
 * SingletonImpl. View models are looked up by class-name keys and built fresh on each request from
 * the shared repositories, while the single worker type is created through an assisted factory
 * keyed by its class name.
 */
package C5.warehouse;

import C5.warehouse.data.api.ApiModule_ApiFactory;
import C5.warehouse.data.api.ApiModule_MoshiFactory;
import C5.warehouse.data.api.ApiModule_OkHttpFactory;
import C5.warehouse.data.api.ApiModule_RetrofitFactory;
import C5.warehouse.data.api.AuthInterceptor;
import C5.warehouse.data.api.BaseUrlInterceptor;
import C5.warehouse.data.api.C5Api;
import C5.warehouse.data.local.AuthCacheStore;
import C5.warehouse.data.local.C5Database;
import C5.warehouse.data.local.CachedCellDao;
import C5.warehouse.data.local.CachedCellStockDao;
import C5.warehouse.data.local.CachedJsonDao;
import C5.warehouse.data.local.CachedProductDao;
import C5.warehouse.data.local.DbModule_CachedCellDaoFactory;
import C5.warehouse.data.local.DbModule_CachedCellStockDaoFactory;
import C5.warehouse.data.local.DbModule_CachedJsonDaoFactory;
import C5.warehouse.data.local.DbModule_CachedProductDaoFactory;
import C5.warehouse.data.local.DbModule_DatabaseFactory;
import C5.warehouse.data.local.DbModule_QueueDaoFactory;
import C5.warehouse.data.local.NetworkMonitor;
import C5.warehouse.data.local.QueueDao;
import C5.warehouse.data.local.SettingsStore;
import C5.warehouse.data.local.TokenStore;
import C5.warehouse.data.repo.AuthRepo;
import C5.warehouse.data.repo.CellRepo;
import C5.warehouse.data.repo.DocRepo;
import C5.warehouse.data.repo.ProductRepo;
import C5.warehouse.data.repo.QueuedCaller;
import C5.warehouse.data.repo.SyncRunner;
import C5.warehouse.data.repo.SyncWorker;
import C5.warehouse.data.repo.SyncWorker_AssistedFactory;
import C5.warehouse.ui.accept.AcceptFormVm;
import C5.warehouse.ui.accept.AcceptFormVm_HiltModules;
import C5.warehouse.ui.accept.AcceptListVm;
import C5.warehouse.ui.accept.AcceptListVm_HiltModules;
import C5.warehouse.ui.cells.CellsVm;
import C5.warehouse.ui.cells.CellsVm_HiltModules;
import C5.warehouse.ui.common.CellPickerVm;
import C5.warehouse.ui.common.CellPickerVm_HiltModules;
import C5.warehouse.ui.login.LoginVm;
import C5.warehouse.ui.login.LoginVm_HiltModules;
import C5.warehouse.ui.menu.MenuVm;
import C5.warehouse.ui.menu.MenuVm_HiltModules;
import C5.warehouse.ui.move.MoveVm;
import C5.warehouse.ui.move.MoveVm_HiltModules;
import C5.warehouse.ui.products.ProductDetailVm;
import C5.warehouse.ui.products.ProductDetailVm_HiltModules;
import C5.warehouse.ui.products.ProductNewVm;
import C5.warehouse.ui.products.ProductNewVm_HiltModules;
import C5.warehouse.ui.products.ProductsVm;
import C5.warehouse.ui.products.ProductsVm_HiltModules;
import C5.warehouse.ui.queue.QueueVm;
import C5.warehouse.ui.queue.QueueVm_HiltModules;
import C5.warehouse.ui.settings.SettingsVm;
import C5.warehouse.ui.settings.SettingsVm_HiltModules;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds only the static builder; the private constructor means instances of the graph come solely
 * from Builder.build.
 */
public final class DaggerC5App_HiltComponents_SingletonC {
  private DaggerC5App_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh builder on each call; the caller must supply an ApplicationContextModule
   * before calling build.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until the setter below runs, and build rejects a builder in that state.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module is refused here at once, rather than failing later when a provider first
      // needs the context.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public C5App_HiltComponents.SingletonC build() {
      // Throws if the setter was never called, so a SingletonImpl never exists without a context
      // source; every context-based case in ComponentProvider depends on this.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonImpl(applicationContextModule);
    }
  }

  /**
   * Root component: each provider field below is assigned once in initialize and is then shared by
   * all child components through their singletonImpl reference.
   */
  private static final class SingletonImpl extends C5App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference handed to providers and child builders so they can reach these fields; it is
     * set by the field initializer, before the constructor body calls initialize.
     */
    private final SingletonImpl singletonImpl = this;

    /**
     * Cached once per component by DoubleCheck; every DAO accessor below calls get on it, so all
     * DAOs come from one database object.
     */
    private Provider<C5Database> databaseProvider;

    private Provider<SettingsStore> settingsStoreProvider;

    private Provider<TokenStore> tokenStoreProvider;

    /**
     * One client shared by the Retrofit setup, SyncRunner and every SyncWorker, all reached
     * through this provider.
     */
    private Provider<OkHttpClient> okHttpProvider;

    /**
     * Wrapped in SingleCheck rather than DoubleCheck, so concurrent first calls may each build a
     * factory; the factory has no fields of its own and only reaches the component through its
     * enclosing provider.
     */
    private Provider<SyncWorker_AssistedFactory> syncWorker_AssistedFactoryProvider;

    private Provider<NetworkMonitor> networkMonitorProvider;

    private Provider<SyncRunner> syncRunnerProvider;

    private Provider<Moshi> moshiProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<C5Api> apiProvider;

    private Provider<QueuedCaller> queuedCallerProvider;

    private Provider<DocRepo> docRepoProvider;

    private Provider<CellRepo> cellRepoProvider;

    private Provider<AuthCacheStore> authCacheStoreProvider;

    private Provider<AuthRepo> authRepoProvider;

    private Provider<ProductRepo> productRepoProvider;

    /**
     * The module is stored before initialize so the context-based cases can read
     * applicationContextModule when providers are first asked.
     */
    private SingletonImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // No object is built here; initialize only installs providers, which puts off all
      // construction until the first get.
      initialize(applicationContextModuleParam);

    }

    /**
     * Not cached at this level: each call fetches the single database and asks the module function
     * for the DAO again; MainActivity injection, SyncRunner, QueuedCaller, SyncWorker, MenuVm and
     * QueueVm all come through here.
     */
    private QueueDao queueDao() {
      return DbModule_QueueDaoFactory.queueDao(databaseProvider.get());
    }

    /**
     * Builds a new interceptor on each call, but only the OkHttp case uses it and that result is
     * cached, so one instance is kept per component.
     */
    private BaseUrlInterceptor baseUrlInterceptor() {
      return new BaseUrlInterceptor(settingsStoreProvider.get());
    }

    /**
     * Same pattern as the base-URL interceptor: built on demand from the shared TokenStore and
     * used only while the cached client is first built.
     */
    private AuthInterceptor authInterceptor() {
      return new AuthInterceptor(tokenStoreProvider.get());
    }

    /**
     * Maps a worker's fully qualified class name to its factory provider; with a single entry,
     * SyncWorker is the only worker the resulting HiltWorkerFactory can create through an assisted
     * factory.
     */
    @SuppressWarnings("unchecked")
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories(
        ) {
      // The raw casts only change the static provider type to the javax.inject form the map
      // expects; the key string must match SyncWorker's class name exactly, or lookups by name
      // find nothing.
      return Collections.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("C5.warehouse.data.repo.SyncWorker", (javax.inject.Provider) (Provider) syncWorker_AssistedFactoryProvider);
    }

    /**
     * Builds a new HiltWorkerFactory on each call; it is only requested while C5App is injected.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories());
    }

    /**
     * The database is shared, but the DAO lookup is repeated on every call, the same as for the
     * three DAO accessors that follow.
     */
    private CachedJsonDao cachedJsonDao() {
      return DbModule_CachedJsonDaoFactory.cachedJsonDao(databaseProvider.get());
    }

    private CachedCellDao cachedCellDao() {
      return DbModule_CachedCellDaoFactory.cachedCellDao(databaseProvider.get());
    }

    private CachedCellStockDao cachedCellStockDao() {
      return DbModule_CachedCellStockDaoFactory.cachedCellStockDao(databaseProvider.get());
    }

    private CachedProductDao cachedProductDao() {
      return DbModule_CachedProductDaoFactory.cachedProductDao(databaseProvider.get());
    }

    /**
     * Only installs providers and never calls get, so the order of these lines has no effect; the
     * id passed to each provider is what the ComponentProvider switch dispatches on.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Example: the first databaseProvider.get() runs case 1 through DoubleCheck and stores the
      // result, and every later call returns that same object.
      this.databaseProvider = DoubleCheck.provider(new ComponentProvider<C5Database>(singletonImpl, 1));
      this.settingsStoreProvider = DoubleCheck.provider(new ComponentProvider<SettingsStore>(singletonImpl, 3));
      this.tokenStoreProvider = DoubleCheck.provider(new ComponentProvider<TokenStore>(singletonImpl, 4));
      this.okHttpProvider = DoubleCheck.provider(new ComponentProvider<OkHttpClient>(singletonImpl, 2));
      this.syncWorker_AssistedFactoryProvider = SingleCheck.provider(new ComponentProvider<SyncWorker_AssistedFactory>(singletonImpl, 0));
      this.networkMonitorProvider = DoubleCheck.provider(new ComponentProvider<NetworkMonitor>(singletonImpl, 5));
      this.syncRunnerProvider = DoubleCheck.provider(new ComponentProvider<SyncRunner>(singletonImpl, 6));
      // Ids are tied to types only by the switch, e.g. Moshi is case 10 and Retrofit case 9;
      // pairing an id with the wrong field hands back an object of another type that fails only
      // where it is used.
      this.moshiProvider = DoubleCheck.provider(new ComponentProvider<Moshi>(singletonImpl, 10));
      this.retrofitProvider = DoubleCheck.provider(new ComponentProvider<Retrofit>(singletonImpl, 9));
      // The first request for the API starts a chain: case 8 asks for Retrofit (case 9), which
      // asks for the OkHttp client (case 2) and Moshi (case 10), and each result is then cached.
      this.apiProvider = DoubleCheck.provider(new ComponentProvider<C5Api>(singletonImpl, 8));
      // DocRepo and ProductRepo share this one cached QueuedCaller.
      this.queuedCallerProvider = DoubleCheck.provider(new ComponentProvider<QueuedCaller>(singletonImpl, 11));
      this.docRepoProvider = DoubleCheck.provider(new ComponentProvider<DocRepo>(singletonImpl, 7));
      this.cellRepoProvider = DoubleCheck.provider(new ComponentProvider<CellRepo>(singletonImpl, 12));
      this.authCacheStoreProvider = DoubleCheck.provider(new ComponentProvider<AuthCacheStore>(singletonImpl, 14));
      this.authRepoProvider = DoubleCheck.provider(new ComponentProvider<AuthRepo>(singletonImpl, 13));
      this.productRepoProvider = DoubleCheck.provider(new ComponentProvider<ProductRepo>(singletonImpl, 15));
    }

    @Override
    public void injectC5App(C5App c5App) {
      injectAppMembers(c5App);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedBuilder(singletonImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceBuilder(singletonImpl);
    }

    /**
     * Sets the worker factory on the app, built from the single-entry worker map above.
     */
    private C5App injectAppMembers(C5App instance) {
      C5App_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    /**
     * Builds each shared type by id; the DoubleCheck or SingleCheck wrapper around it, not this
     * class, decides whether construction happens only once.
     */
    private static final class ComponentProvider<T> implements Provider<T> {
      private final SingletonImpl singletonImpl;

      /**
       * Set at construction and must match one of the cases below, otherwise get throws
       * AssertionError.
       */
      private final int id;

      ComponentProvider(SingletonImpl singletonImpl, int id) {
        this.singletonImpl = singletonImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // The factory is cached, but create builds a new SyncWorker on each call, with a fresh
          // DAO lookup plus the shared client and settings store.
          return (T) new SyncWorker_AssistedFactory() {
            @Override
            public SyncWorker create(Context ctx, WorkerParameters params) {
              // The qualified this reaches the enclosing provider's component reference from
              // inside the anonymous class.
              return new SyncWorker(ctx, params, ComponentProvider.this.singletonImpl.queueDao(), ComponentProvider.this.singletonImpl.okHttpProvider.get(), ComponentProvider.this.singletonImpl.settingsStoreProvider.get());
            }
          };

          case 1:
          // The database is built from the context supplied by the application context module.
          return (T) DbModule_DatabaseFactory.database(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));

          case 2:
          // Both interceptors are built here and passed to the module function; this case runs
          // only once under DoubleCheck, so the client keeps the first instances.
          return (T) ApiModule_OkHttpFactory.okHttp(singletonImpl.baseUrlInterceptor(), singletonImpl.authInterceptor());

          case 3:
          return (T) new SettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));

          case 4:
          return (T) new TokenStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));

          case 5:
          return (T) new NetworkMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));

          case 6:
          // Takes the same three dependencies as SyncWorker, so both send over the same client and
          // read the same settings store.
          return (T) new SyncRunner(singletonImpl.queueDao(), singletonImpl.okHttpProvider.get(), singletonImpl.settingsStoreProvider.get());

          case 7:
          // Example: the first DocRepo request may set off the API chain, build the QueuedCaller
          // and the settings store, each at most once through its own cached provider.
          return (T) new DocRepo(singletonImpl.apiProvider.get(), singletonImpl.queuedCallerProvider.get(), singletonImpl.cachedJsonDao(), singletonImpl.moshiProvider.get(), singletonImpl.settingsStoreProvider.get());

          case 8:
          return (T) ApiModule_ApiFactory.api(singletonImpl.retrofitProvider.get());

          case 9:
          return (T) ApiModule_RetrofitFactory.retrofit(singletonImpl.okHttpProvider.get(), singletonImpl.moshiProvider.get());

          case 10:
          return (T) ApiModule_MoshiFactory.moshi();

          case 11:
          return (T) new QueuedCaller(singletonImpl.queueDao(), singletonImpl.moshiProvider.get());

          case 12:
          // Reads two DAOs from the same database and shares the API, Moshi and settings
          // singletons with the other repositories.
          return (T) new CellRepo(singletonImpl.apiProvider.get(), singletonImpl.cachedCellDao(), singletonImpl.cachedCellStockDao(), singletonImpl.moshiProvider.get(), singletonImpl.settingsStoreProvider.get());

          case 13:
          // Shares the one TokenStore with SettingsVm and with the AuthInterceptor on the HTTP
          // client.
          return (T) new AuthRepo(singletonImpl.apiProvider.get(), singletonImpl.tokenStoreProvider.get(), singletonImpl.authCacheStoreProvider.get(), singletonImpl.settingsStoreProvider.get());

          case 14:
          return (T) new AuthCacheStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));

          case 15:
          // Takes the widest set of inputs: the context, the API, the queued caller, and both the
          // product and JSON DAOs; it is built once under DoubleCheck.
          return (T) new ProductRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), singletonImpl.apiProvider.get(), singletonImpl.queuedCallerProvider.get(), singletonImpl.cachedProductDao(), singletonImpl.cachedJsonDao(), singletonImpl.moshiProvider.get(), singletonImpl.settingsStoreProvider.get());

          // Reached only if a constructor in initialize was given an id outside 0 to 15.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Needs a SavedStateHandleHolder before build; each builder yields one retained component.
     */
    private static final class ActivityRetainedBuilder implements C5App_HiltComponents.ActivityRetainedC.Builder {
      private final SingletonImpl singletonImpl;

      private SavedStateHandleHolder savedStateHandleHolder;

      private ActivityRetainedBuilder(SingletonImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
      }

      @Override
      public ActivityRetainedBuilder savedStateHandleHolder(
          SavedStateHandleHolder savedStateHandleHolder) {
        this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
        return this;
      }

      @Override
      public C5App_HiltComponents.ActivityRetainedC build() {
        // Throws if savedStateHandleHolder was never supplied.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedImpl(singletonImpl, savedStateHandleHolder);
      }
    }

    /**
     * Needs the Service before build; the resulting component shares the root's providers.
     */
    private static final class ServiceBuilder implements C5App_HiltComponents.ServiceC.Builder {
      private final SingletonImpl singletonImpl;

      private Service service;

      private ServiceBuilder(SingletonImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
      }

      @Override
      public ServiceBuilder service(Service service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
      }

      @Override
      public C5App_HiltComponents.ServiceC build() {
        // Throws if service was never supplied.
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ServiceImpl(singletonImpl, service);
      }
    }

    /**
     * Holds only the root reference and declares no injection methods.
     */
    private static final class ServiceImpl extends C5App_HiltComponents.ServiceC {
      private final SingletonImpl singletonImpl;

      private final ServiceImpl serviceImpl = this;

      private ServiceImpl(SingletonImpl singletonImpl, Service serviceParam) {
        this.singletonImpl = singletonImpl;


      }
    }

    /**
     * Parent of the activity and view model components created under the same retained scope; the
     * only binding it adds is the retained lifecycle.
     */
    private static final class ActivityRetainedImpl extends C5App_HiltComponents.ActivityRetainedC {
      private final SingletonImpl singletonImpl;

      private final ActivityRetainedImpl activityRetainedImpl = this;

      private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

      private ActivityRetainedImpl(SingletonImpl singletonImpl,
          SavedStateHandleHolder savedStateHandleHolderParam) {
        this.singletonImpl = singletonImpl;

        initialize(savedStateHandleHolderParam);

      }

      @SuppressWarnings("unchecked")
      private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
        // DoubleCheck makes getActivityRetainedLifecycle return the same lifecycle object for the
        // whole life of this component.
        this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ComponentProvider<ActivityRetainedLifecycle>(singletonImpl, activityRetainedImpl, 0));
      }

      @Override
      public ActivityComponentBuilder activityComponentBuilder() {
        // A new builder on each call; activities built from it share this retained component.
        return new ActivityBuilder(singletonImpl, activityRetainedImpl);
      }

      @Override
      public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return provideActivityRetainedLifecycleProvider.get();
      }

      /**
       * Needs the Activity before build; it passes both parent references on to the new
       * ActivityImpl.
       */
      private static final class ActivityBuilder implements C5App_HiltComponents.ActivityC.Builder {
        private final SingletonImpl singletonImpl;

        private final ActivityRetainedImpl activityRetainedImpl;

        private Activity activity;

        private ActivityBuilder(SingletonImpl singletonImpl,
            ActivityRetainedImpl activityRetainedImpl) {
          this.singletonImpl = singletonImpl;
          this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ActivityBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public C5App_HiltComponents.ActivityC build() {
          // Throws if activity was never supplied.
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new ActivityImpl(singletonImpl, activityRetainedImpl, activity);
        }
      }

      /**
       * Each build yields a new ViewModelImpl with its own unscoped providers; both the handle and
       * the lifecycle are required.
       */
      private static final class ViewModelBuilder implements C5App_HiltComponents.ViewModelC.Builder {
        private final SingletonImpl singletonImpl;

        private final ActivityRetainedImpl activityRetainedImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelBuilder(SingletonImpl singletonImpl,
            ActivityRetainedImpl activityRetainedImpl) {
          this.singletonImpl = singletonImpl;
          this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
          this.savedStateHandle = Preconditions.checkNotNull(handle);
          return this;
        }

        @Override
        public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
          this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
          return this;
        }

        @Override
        public C5App_HiltComponents.ViewModelC build() {
          // The handle is checked before the lifecycle, so when both are missing the handle is the
          // one reported.
          Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
          Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
          return new ViewModelImpl(singletonImpl, activityRetainedImpl, savedStateHandle, viewModelLifecycle);
        }
      }

      /**
       * Activity-level component: injects MainActivity and hands out the view model keys and
       * builders that activity and fragment view model lookups rely on.
       */
      private static final class ActivityImpl extends C5App_HiltComponents.ActivityC {
        private final SingletonImpl singletonImpl;

        private final ActivityRetainedImpl activityRetainedImpl;

        private final ActivityImpl activityImpl = this;

        private ActivityImpl(SingletonImpl singletonImpl,
            ActivityRetainedImpl activityRetainedImpl, Activity activityParam) {
          this.singletonImpl = singletonImpl;
          this.activityRetainedImpl = activityRetainedImpl;


        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
          injectMainActivity2(mainActivity);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Pairs the key map with a fresh view model builder; Hilt checks the keys to decide
          // whether a requested class is one of these view models.
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelBuilder(singletonImpl, activityRetainedImpl));
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
          // Keys are class-name strings that LazyClassKeyMap resolves on lookup; the twelve
          // entries match the provider map in ViewModelImpl, so a new view model must be added to
          // both maps.
          return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(12).put(ClassKeys.ACCEPT_FORM_VM, AcceptFormVm_HiltModules.KeyModule.provide()).put(ClassKeys.ACCEPT_LIST_VM, AcceptListVm_HiltModules.KeyModule.provide()).put(ClassKeys.CELL_PICKER_VM, CellPickerVm_HiltModules.KeyModule.provide()).put(ClassKeys.CELLS_VM, CellsVm_HiltModules.KeyModule.provide()).put(ClassKeys.LOGIN_VM, LoginVm_HiltModules.KeyModule.provide()).put(ClassKeys.MENU_VM, MenuVm_HiltModules.KeyModule.provide()).put(ClassKeys.MOVE_VM, MoveVm_HiltModules.KeyModule.provide()).put(ClassKeys.PRODUCT_DETAIL_VM, ProductDetailVm_HiltModules.KeyModule.provide()).put(ClassKeys.PRODUCT_NEW_VM, ProductNewVm_HiltModules.KeyModule.provide()).put(ClassKeys.PRODUCTS_VM, ProductsVm_HiltModules.KeyModule.provide()).put(ClassKeys.QUEUE_VM, QueueVm_HiltModules.KeyModule.provide()).put(ClassKeys.SETTINGS_VM, SettingsVm_HiltModules.KeyModule.provide()).build());
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
          return new ViewModelBuilder(singletonImpl, activityRetainedImpl);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
          // Fragments get this activity component, and through it the retained and root
          // components, as parents.
          return new FragmentBuilder(singletonImpl, activityRetainedImpl, activityImpl);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
          // Views attached directly to the activity get a component that shares this activity's
          // parents.
          return new ViewBuilder(singletonImpl, activityRetainedImpl, activityImpl);
        }

        /**
         * Sets four members in this order; the DAO comes from a fresh lookup and the rest from
         * cached singletons, so MainActivity and MenuVm see the same SyncRunner.
         */
        private MainActivity injectMainActivity2(MainActivity instance) {
          MainActivity_MembersInjector.injectSettings(instance, singletonImpl.settingsStoreProvider.get());
          MainActivity_MembersInjector.injectNetwork(instance, singletonImpl.networkMonitorProvider.get());
          MainActivity_MembersInjector.injectQueueDao(instance, singletonImpl.queueDao());
          MainActivity_MembersInjector.injectSyncRunner(instance, singletonImpl.syncRunnerProvider.get());
          return instance;
        }

        /**
         * Needs the Fragment before build, and carries all three parent references into
         * FragmentImpl.
         */
        private static final class FragmentBuilder implements C5App_HiltComponents.FragmentC.Builder {
          private final SingletonImpl singletonImpl;

          private final ActivityRetainedImpl activityRetainedImpl;

          private final ActivityImpl activityImpl;

          private Fragment fragment;

          private FragmentBuilder(SingletonImpl singletonImpl,
              ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
          }

          @Override
          public FragmentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
          }

          @Override
          public C5App_HiltComponents.FragmentC build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentImpl(singletonImpl, activityRetainedImpl, activityImpl, fragment);
          }
        }

        /**
         * Needs the View before build; the ViewImpl it creates only keeps parent references.
         */
        private static final class ViewBuilder implements C5App_HiltComponents.ViewC.Builder {
          private final SingletonImpl singletonImpl;

          private final ActivityRetainedImpl activityRetainedImpl;

          private final ActivityImpl activityImpl;

          private View view;

          private ViewBuilder(SingletonImpl singletonImpl,
              ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
          }

          @Override
          public ViewBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public C5App_HiltComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewImpl(singletonImpl, activityRetainedImpl, activityImpl, view);
          }
        }

        /**
         * Holds only parent references and declares no injection methods.
         */
        private static final class ViewImpl extends C5App_HiltComponents.ViewC {
          private final SingletonImpl singletonImpl;

          private final ActivityRetainedImpl activityRetainedImpl;

          private final ActivityImpl activityImpl;

          private final ViewImpl viewImpl = this;

          private ViewImpl(SingletonImpl singletonImpl,
              ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl,
              View viewParam) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;


          }
        }

        /**
         * Keys stay as strings until LazyClassKeyMap resolves them; each string must equal the
         * fully qualified name of its view model, or that view model is never found.
         */
        private static final class ClassKeys {
          static String SETTINGS_VM = "C5.warehouse.ui.settings.SettingsVm";

          static String QUEUE_VM = "C5.warehouse.ui.queue.QueueVm";

          static String PRODUCTS_VM = "C5.warehouse.ui.products.ProductsVm";

          static String PRODUCT_NEW_VM = "C5.warehouse.ui.products.ProductNewVm";

          static String PRODUCT_DETAIL_VM = "C5.warehouse.ui.products.ProductDetailVm";

          static String MOVE_VM = "C5.warehouse.ui.move.MoveVm";

          static String MENU_VM = "C5.warehouse.ui.menu.MenuVm";

          static String LOGIN_VM = "C5.warehouse.ui.login.LoginVm";

          static String CELLS_VM = "C5.warehouse.ui.cells.CellsVm";

          static String CELL_PICKER_VM = "C5.warehouse.ui.common.CellPickerVm";

          static String ACCEPT_LIST_VM = "C5.warehouse.ui.accept.AcceptListVm";

          static String ACCEPT_FORM_VM = "C5.warehouse.ui.accept.AcceptFormVm";

          AcceptFormVm acceptFormVm;

          AcceptListVm acceptListVm;

          CellPickerVm cellPickerVm;

          CellsVm cellsVm;

          LoginVm loginVm;

          MenuVm menuVm;

          MoveVm moveVm;

          ProductDetailVm productDetailVm;

          ProductNewVm productNewVm;

          ProductsVm productsVm;

          QueueVm queueVm;

          SettingsVm settingsVm;
        }
      }

      /**
       * A new instance per view model request; its providers are not cached, so each get builds a
       * new view model backed by the shared repositories.
       */
      private static final class ViewModelImpl extends C5App_HiltComponents.ViewModelC {
        private final SingletonImpl singletonImpl;

        private final ActivityRetainedImpl activityRetainedImpl;

        private final ViewModelImpl viewModelImpl = this;

        private Provider<AcceptFormVm> acceptFormVmProvider;

        private Provider<AcceptListVm> acceptListVmProvider;

        private Provider<CellPickerVm> cellPickerVmProvider;

        private Provider<CellsVm> cellsVmProvider;

        private Provider<LoginVm> loginVmProvider;

        private Provider<MenuVm> menuVmProvider;

        private Provider<MoveVm> moveVmProvider;

        private Provider<ProductDetailVm> productDetailVmProvider;

        private Provider<ProductNewVm> productNewVmProvider;

        private Provider<ProductsVm> productsVmProvider;

        private Provider<QueueVm> queueVmProvider;

        private Provider<SettingsVm> settingsVmProvider;

        private ViewModelImpl(SingletonImpl singletonImpl,
            ActivityRetainedImpl activityRetainedImpl, SavedStateHandle savedStateHandleParam,
            ViewModelLifecycle viewModelLifecycleParam) {
          this.singletonImpl = singletonImpl;
          this.activityRetainedImpl = activityRetainedImpl;

          initialize(savedStateHandleParam, viewModelLifecycleParam);

        }

        /**
         * Ids 0 to 11 follow the alphabetical order of the view model names and must match the
         * cases in this component's own ComponentProvider.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
            final ViewModelLifecycle viewModelLifecycleParam) {
          this.acceptFormVmProvider = new ComponentProvider<AcceptFormVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 0);
          this.acceptListVmProvider = new ComponentProvider<AcceptListVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 1);
          this.cellPickerVmProvider = new ComponentProvider<CellPickerVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 2);
          this.cellsVmProvider = new ComponentProvider<CellsVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 3);
          this.loginVmProvider = new ComponentProvider<LoginVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 4);
          this.menuVmProvider = new ComponentProvider<MenuVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 5);
          this.moveVmProvider = new ComponentProvider<MoveVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 6);
          this.productDetailVmProvider = new ComponentProvider<ProductDetailVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 7);
          this.productNewVmProvider = new ComponentProvider<ProductNewVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 8);
          this.productsVmProvider = new ComponentProvider<ProductsVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 9);
          this.queueVmProvider = new ComponentProvider<QueueVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 10);
          this.settingsVmProvider = new ComponentProvider<SettingsVm>(singletonImpl, activityRetainedImpl, viewModelImpl, 11);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
          // Each key string must line up with its provider; swapping two providers would hand back
          // the wrong view model type for a class.
          return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(12).put(ClassKeys.ACCEPT_FORM_VM, ((Provider) acceptFormVmProvider)).put(ClassKeys.ACCEPT_LIST_VM, ((Provider) acceptListVmProvider)).put(ClassKeys.CELL_PICKER_VM, ((Provider) cellPickerVmProvider)).put(ClassKeys.CELLS_VM, ((Provider) cellsVmProvider)).put(ClassKeys.LOGIN_VM, ((Provider) loginVmProvider)).put(ClassKeys.MENU_VM, ((Provider) menuVmProvider)).put(ClassKeys.MOVE_VM, ((Provider) moveVmProvider)).put(ClassKeys.PRODUCT_DETAIL_VM, ((Provider) productDetailVmProvider)).put(ClassKeys.PRODUCT_NEW_VM, ((Provider) productNewVmProvider)).put(ClassKeys.PRODUCTS_VM, ((Provider) productsVmProvider)).put(ClassKeys.QUEUE_VM, ((Provider) queueVmProvider)).put(ClassKeys.SETTINGS_VM, ((Provider) settingsVmProvider)).build());
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
          // No assisted view model factories are bound, so this map is always empty.
          return Collections.<Class<?>, Object>emptyMap();
        }

        /**
         * A copy of the activity-level keys; both copies must change together, or the key check
         * and the provider lookup disagree about a view model.
         */
        private static final class ClassKeys {
          static String SETTINGS_VM = "C5.warehouse.ui.settings.SettingsVm";

          static String QUEUE_VM = "C5.warehouse.ui.queue.QueueVm";

          static String PRODUCTS_VM = "C5.warehouse.ui.products.ProductsVm";

          static String PRODUCT_NEW_VM = "C5.warehouse.ui.products.ProductNewVm";

          static String PRODUCT_DETAIL_VM = "C5.warehouse.ui.products.ProductDetailVm";

          static String MOVE_VM = "C5.warehouse.ui.move.MoveVm";

          static String MENU_VM = "C5.warehouse.ui.menu.MenuVm";

          static String LOGIN_VM = "C5.warehouse.ui.login.LoginVm";

          static String CELLS_VM = "C5.warehouse.ui.cells.CellsVm";

          static String CELL_PICKER_VM = "C5.warehouse.ui.common.CellPickerVm";

          static String ACCEPT_LIST_VM = "C5.warehouse.ui.accept.AcceptListVm";

          static String ACCEPT_FORM_VM = "C5.warehouse.ui.accept.AcceptFormVm";

          AcceptFormVm acceptFormVm;

          AcceptListVm acceptListVm;

          CellPickerVm cellPickerVm;

          CellsVm cellsVm;

          LoginVm loginVm;

          MenuVm menuVm;

          MoveVm moveVm;

          ProductDetailVm productDetailVm;

          ProductNewVm productNewVm;

          ProductsVm productsVm;

          QueueVm queueVm;

          SettingsVm settingsVm;
        }

        /**
         * Builds view models by id from the root's shared providers; unlike the root's provider,
         * nothing wraps it in a cache.
         */
        private static final class ComponentProvider<T> implements Provider<T> {
          private final SingletonImpl singletonImpl;

          private final ActivityRetainedImpl activityRetainedImpl;

          private final ViewModelImpl viewModelImpl;

          private final int id;

          ComponentProvider(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl,
              ViewModelImpl viewModelImpl, int id) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.viewModelImpl = viewModelImpl;
            this.id = id;
          }

          @SuppressWarnings("unchecked")
          @Override
          public T get() {
            // Every case pulls its repositories from the root, so view models built at different
            // times share them; e.g. AcceptFormVm (case 0) and MoveVm (case 6) both get the one
            // cached DocRepo.
            switch (id) {
              case 0:
              return (T) new AcceptFormVm(singletonImpl.docRepoProvider.get());

              case 1:
              return (T) new AcceptListVm(singletonImpl.docRepoProvider.get());

              case 2:
              return (T) new CellPickerVm(singletonImpl.cellRepoProvider.get());

              case 3:
              return (T) new CellsVm(singletonImpl.cellRepoProvider.get());

              case 4:
              return (T) new LoginVm(singletonImpl.authRepoProvider.get(), singletonImpl.settingsStoreProvider.get());

              case 5:
              // MenuVm gets a fresh DAO lookup but the shared SyncRunner, the same one
              // MainActivity and QueueVm receive.
              return (T) new MenuVm(singletonImpl.syncRunnerProvider.get(), singletonImpl.queueDao());

              case 6:
              return (T) new MoveVm(singletonImpl.cellRepoProvider.get(), singletonImpl.docRepoProvider.get());

              case 7:
              return (T) new ProductDetailVm(singletonImpl.productRepoProvider.get(), singletonImpl.settingsStoreProvider.get());

              case 8:
              return (T) new ProductNewVm(singletonImpl.productRepoProvider.get());

              case 9:
              return (T) new ProductsVm(singletonImpl.productRepoProvider.get());

              case 10:
              return (T) new QueueVm(singletonImpl.queueDao(), singletonImpl.syncRunnerProvider.get());

              case 11:
              // SettingsVm reaches seven shared objects; if it is the first to be created, it may
              // set off the whole API chain and build all three repositories.
              return (T) new SettingsVm(singletonImpl.settingsStoreProvider.get(), singletonImpl.apiProvider.get(), singletonImpl.authRepoProvider.get(), singletonImpl.tokenStoreProvider.get(), singletonImpl.productRepoProvider.get(), singletonImpl.cellRepoProvider.get(), singletonImpl.docRepoProvider.get());

              // Reached only for ids outside 0 to 11.
              default: throw new AssertionError(id);
            }
          }
        }
      }

      /**
       * Fragment-level component: it adds no bindings of its own and defers view model lookups to
       * its activity.
       */
      private static final class FragmentImpl extends C5App_HiltComponents.FragmentC {
        private final SingletonImpl singletonImpl;

        private final ActivityRetainedImpl activityRetainedImpl;

        private final ActivityImpl activityImpl;

        private final FragmentImpl fragmentImpl = this;

        private FragmentImpl(SingletonImpl singletonImpl,
            ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl,
            Fragment fragmentParam) {
          this.singletonImpl = singletonImpl;
          this.activityRetainedImpl = activityRetainedImpl;
          this.activityImpl = activityImpl;


        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Delegates so that fragments resolve view models through the same keys, and the same
          // kind of builder, as their host activity.
          return activityImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentBuilder(singletonImpl, activityRetainedImpl, activityImpl, fragmentImpl);
        }

        /**
         * Needs the View before build, and carries all four parent references into the component
         * it creates.
         */
        private static final class ViewWithFragmentBuilder implements C5App_HiltComponents.ViewWithFragmentC.Builder {
          private final SingletonImpl singletonImpl;

          private final ActivityRetainedImpl activityRetainedImpl;

          private final ActivityImpl activityImpl;

          private final FragmentImpl fragmentImpl;

          private View view;

          private ViewWithFragmentBuilder(SingletonImpl singletonImpl,
              ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl,
              FragmentImpl fragmentImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
            this.fragmentImpl = fragmentImpl;
          }

          @Override
          public ViewWithFragmentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public C5App_HiltComponents.ViewWithFragmentC build() {
            // Throws if view was never supplied.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentImpl(singletonImpl, activityRetainedImpl, activityImpl, fragmentImpl, view);
          }
        }

        /**
         * Holds only parent references and declares no injection methods.
         */
        private static final class ViewWithFragmentImpl extends C5App_HiltComponents.ViewWithFragmentC {
          private final SingletonImpl singletonImpl;

          private final ActivityRetainedImpl activityRetainedImpl;

          private final ActivityImpl activityImpl;

          private final FragmentImpl fragmentImpl;

          private final ViewWithFragmentImpl viewWithFragmentImpl = this;

          private ViewWithFragmentImpl(SingletonImpl singletonImpl,
              ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl,
              FragmentImpl fragmentImpl, View viewParam) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
            this.fragmentImpl = fragmentImpl;


          }
        }
      }

      /**
       * Provider for the retained scope; id 0, the lifecycle, is the only valid id.
       */
      private static final class ComponentProvider<T> implements Provider<T> {
        private final SingletonImpl singletonImpl;

        private final ActivityRetainedImpl activityRetainedImpl;

        private final int id;

        ComponentProvider(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl,
            int id) {
          this.singletonImpl = singletonImpl;
          this.activityRetainedImpl = activityRetainedImpl;
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Any other id is a wiring mistake and fails at once instead of returning a wrongly
          // typed object.
          if (id != 0) {
            throw new AssertionError(id);
          }
          // The module function supplies the lifecycle; the DoubleCheck wrapper set up in
          // initialize keeps one per retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
        }
      }
    }
  }
}

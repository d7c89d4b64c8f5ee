/*
 * Supplies a DbManager by calling AppModule.provideDbManager, which takes no inputs. Each get
 * calls the module again, so any reuse of one instance comes from the module or from whatever
 * caches this factory. A null result throws a NullPointerException.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import solvibex.com.tapmanager.db.DbManager;

public final class AppModule_ProvideDbManagerFactory implements Factory<DbManager> {
  private final AppModule module;

  public AppModule_ProvideDbManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DbManager get() {
    return provideDbManager(module);
  }

  public static AppModule_ProvideDbManagerFactory create(AppModule module) {
    return new AppModule_ProvideDbManagerFactory(module);
  }

  public static DbManager provideDbManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDbManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

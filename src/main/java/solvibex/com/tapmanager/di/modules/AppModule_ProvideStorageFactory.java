/*
 * Supplies a Firebase StorageReference from AppModule.provideStorage, which takes no inputs. Each
 * get calls the module again, and a null reference throws a NullPointerException instead of
 * reaching the caller.
 */
package solvibex.com.tapmanager.di.modules;

import com.google.firebase.storage.StorageReference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideStorageFactory implements Factory<StorageReference> {
  private final AppModule module;

  public AppModule_ProvideStorageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StorageReference get() {
    return provideStorage(module);
  }

  public static AppModule_ProvideStorageFactory create(AppModule module) {
    return new AppModule_ProvideStorageFactory(module);
  }

  public static StorageReference provideStorage(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Registers a FragmentScope subcomponent factory under UpToDateFragment.class in dagger-android's
 * injector map. Injecting an UpToDateFragment finds the factory by class, creates a subcomponent
 * that applies UpToDateModule, and fills the fragment's fields. FragmentScope objects are shared
 * within that one subcomponent.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.update.uptodate.UpToDateFragment;

@Module(subcomponents = BuildersModule_BindUpToDateFragment.UpToDateFragmentSubcomponent.class)
public abstract class BuildersModule_BindUpToDateFragment {
  private BuildersModule_BindUpToDateFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UpToDateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpToDateFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = UpToDateModule.class)
  @FragmentScope
  public interface UpToDateFragmentSubcomponent extends AndroidInjector<UpToDateFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<UpToDateFragment> {}
  }
}

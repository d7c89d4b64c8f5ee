/*
 * Lets dagger-android inject CheckForUpdateFragment by putting this subcomponent's factory into
 * the injector map under CheckForUpdateFragment.class. Each injection builds a subcomponent that
 * applies CheckForUpdateModule with FragmentScope.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.update.check.CheckForUpdateFragment;

@Module(subcomponents = BuildersModule_BindCheckForUpdateFragment.CheckForUpdateFragmentSubcomponent.class)
public abstract class BuildersModule_BindCheckForUpdateFragment {
  /**
   * The private constructor blocks instantiation, because the class exists only to carry its
   * annotations.
   */
  private BuildersModule_BindCheckForUpdateFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CheckForUpdateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CheckForUpdateFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = CheckForUpdateModule.class)
  @FragmentScope
  public interface CheckForUpdateFragmentSubcomponent extends AndroidInjector<CheckForUpdateFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CheckForUpdateFragment> {}
  }
}

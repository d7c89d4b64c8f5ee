/*
 * Lets dagger-android inject UpdateAvailableFragment by placing this subcomponent's factory into
 * the injector map under UpdateAvailableFragment.class. Each injection creates a FragmentScope
 * subcomponent that applies UpdateAvailableModule.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.update.available.UpdateAvailableFragment;

@Module(subcomponents = BuildersModule_BindUpdateAvailableFragment.UpdateAvailableFragmentSubcomponent.class)
public abstract class BuildersModule_BindUpdateAvailableFragment {
  private BuildersModule_BindUpdateAvailableFragment() {}

  /**
   * The key must be the fragment's own class, since the injector finds the factory by the runtime
   * class of the object being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(UpdateAvailableFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpdateAvailableFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = UpdateAvailableModule.class)
  @FragmentScope
  public interface UpdateAvailableFragmentSubcomponent extends AndroidInjector<UpdateAvailableFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<UpdateAvailableFragment> {}
  }
}

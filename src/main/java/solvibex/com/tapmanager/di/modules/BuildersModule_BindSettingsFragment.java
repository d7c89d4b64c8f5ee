/*
 * Declares a Dagger subcomponent that injects a SettingsFragment, with the fragment scope and
 * SettingsModule's bindings. It also puts that subcomponent's factory into the multibound map of
 * AndroidInjector factories, keyed by SettingsFragment's class. A dispatching injector that looks
 * up a SettingsFragment's class in that map gets this factory.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.settings.SettingsFragment;

@Module(subcomponents = BuildersModule_BindSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class BuildersModule_BindSettingsFragment {
  /**
   * The private constructor stops the class from being instantiated; Dagger only reads the
   * annotations and abstract bindings.
   */
  private BuildersModule_BindSettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = SettingsModule.class)
  @FragmentScope
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
  }
}

/*
 * Registers a FragmentScope subcomponent factory under NotConnectedFragment.class in
 * dagger-android's injector map. The subcomponent names no module of its own, so
 * NotConnectedFragment can receive only bindings that come from the parent component. Adding
 * fragment-specific bindings means listing a module in the @Subcomponent annotation.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.notconnected.NotConnectedFragment;

@Module(subcomponents = BuildersModule_BindNotConnectedFragment.NotConnectedFragmentSubcomponent.class)
public abstract class BuildersModule_BindNotConnectedFragment {
  private BuildersModule_BindNotConnectedFragment() {}

  @Binds
  @IntoMap
  @ClassKey(NotConnectedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NotConnectedFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface NotConnectedFragmentSubcomponent extends AndroidInjector<NotConnectedFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<NotConnectedFragment> {}
  }
}

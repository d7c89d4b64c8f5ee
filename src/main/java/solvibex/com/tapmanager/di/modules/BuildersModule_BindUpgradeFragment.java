/*
 * Registers a FragmentScope subcomponent factory under UpgradeFragment.class in dagger-android's
 * class-keyed injector map. Injecting an UpgradeFragment picks this factory by the fragment's
 * class, builds a subcomponent applying UpgradeModule, and fills the fragment's fields from it and
 * its parent component.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.upgrade.UpgradeFragment;

@Module(subcomponents = BuildersModule_BindUpgradeFragment.UpgradeFragmentSubcomponent.class)
public abstract class BuildersModule_BindUpgradeFragment {
  private BuildersModule_BindUpgradeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UpgradeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpgradeFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = UpgradeModule.class)
  @FragmentScope
  public interface UpgradeFragmentSubcomponent extends AndroidInjector<UpgradeFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<UpgradeFragment> {}
  }
}

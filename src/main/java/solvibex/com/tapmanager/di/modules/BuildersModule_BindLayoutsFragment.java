/*
 * Registers the factory of a FragmentScope subcomponent in dagger-android's class-keyed injector
 * map under LayoutsFragment.class. When a LayoutsFragment is injected, its class selects this
 * factory, which creates a subcomponent that draws on LayoutsModule plus its parent's bindings to
 * fill the fragment's fields.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.layouts.LayoutsFragment;

@Module(subcomponents = BuildersModule_BindLayoutsFragment.LayoutsFragmentSubcomponent.class)
public abstract class BuildersModule_BindLayoutsFragment {
  private BuildersModule_BindLayoutsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LayoutsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LayoutsFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = LayoutsModule.class)
  @FragmentScope
  public interface LayoutsFragmentSubcomponent extends AndroidInjector<LayoutsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<LayoutsFragment> {}
  }
}

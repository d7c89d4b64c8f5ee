/*
 * Registers the factory of a FragmentScope subcomponent under PrivateFragment.class in
 * dagger-android's class-keyed injector map. Injecting a PrivateFragment picks this factory by the
 * fragment's class, builds a subcomponent with PrivateModule, and uses it together with parent
 * bindings to fill the fragment.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.privatearea.PrivateFragment;

@Module(subcomponents = BuildersModule_BindPrivateFragment.PrivateFragmentSubcomponent.class)
public abstract class BuildersModule_BindPrivateFragment {
  private BuildersModule_BindPrivateFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PrivateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PrivateFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = PrivateModule.class)
  @FragmentScope
  public interface PrivateFragmentSubcomponent extends AndroidInjector<PrivateFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PrivateFragment> {}
  }
}

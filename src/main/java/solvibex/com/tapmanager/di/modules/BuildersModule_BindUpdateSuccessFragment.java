/*
 * Lets dagger-android inject UpdateSuccessFragment by placing this subcomponent's factory into the
 * injector map under UpdateSuccessFragment.class. Each injection creates a FragmentScope
 * subcomponent that applies UpdateSuccessModule.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessFragment;

@Module(subcomponents = BuildersModule_BindUpdateSuccessFragment.UpdateSuccessFragmentSubcomponent.class)
public abstract class BuildersModule_BindUpdateSuccessFragment {
  private BuildersModule_BindUpdateSuccessFragment() {}

  /**
   * The key must be the fragment's own class, since the injector finds the factory by the runtime
   * class being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(UpdateSuccessFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpdateSuccessFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = UpdateSuccessModule.class)
  @FragmentScope
  public interface UpdateSuccessFragmentSubcomponent extends AndroidInjector<UpdateSuccessFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<UpdateSuccessFragment> {}
  }
}

/*
 * Lets dagger-android inject UpdateInProgressFragment by placing this subcomponent's factory into
 * the injector map under UpdateInProgressFragment.class. Each injection creates a FragmentScope
 * subcomponent that applies UpdateInProgressModule.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressFragment;

@Module(subcomponents = BuildersModule_BindUpdateInProgressFragment.UpdateInProgressFragmentSubcomponent.class)
public abstract class BuildersModule_BindUpdateInProgressFragment {
  private BuildersModule_BindUpdateInProgressFragment() {}

  /**
   * The key must be the fragment's own class, since the injector finds the factory by the runtime
   * class of the object being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(UpdateInProgressFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpdateInProgressFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = UpdateInProgressModule.class)
  @FragmentScope
  public interface UpdateInProgressFragmentSubcomponent extends AndroidInjector<UpdateInProgressFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<UpdateInProgressFragment> {}
  }
}

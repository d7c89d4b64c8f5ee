/*
 * Registers an ActivityScope subcomponent factory under TutorialActivity.class in dagger-android's
 * injector map. When a TutorialActivity is injected, its class selects this factory, which creates
 * a subcomponent applying TutorialModule. Bindings marked ActivityScope are shared only inside
 * that subcomponent instance.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.ActivityScope;
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity;

@Module(subcomponents = BuildersModule_BindTutorialActivity.TutorialActivitySubcomponent.class)
public abstract class BuildersModule_BindTutorialActivity {
  private BuildersModule_BindTutorialActivity() {}

  @Binds
  @IntoMap
  @ClassKey(TutorialActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TutorialActivitySubcomponent.Factory builder);

  @Subcomponent(modules = TutorialModule.class)
  @ActivityScope
  public interface TutorialActivitySubcomponent extends AndroidInjector<TutorialActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<TutorialActivity> {}
  }
}

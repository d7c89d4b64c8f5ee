/*
 * Registers an ActivityScope subcomponent factory under UpdateActivity.class in dagger-android's
 * class-keyed injector map. Injecting an UpdateActivity uses that key to build a subcomponent with
 * UpdateModule, which fills the activity's fields. Scoped bindings there are shared within the one
 * subcomponent instance.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.ActivityScope;
import solvibex.com.tapmanager.main.components.update.UpdateActivity;

@Module(subcomponents = BuildersModule_BindUpdateActivity.UpdateActivitySubcomponent.class)
public abstract class BuildersModule_BindUpdateActivity {
  private BuildersModule_BindUpdateActivity() {}

  @Binds
  @IntoMap
  @ClassKey(UpdateActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpdateActivitySubcomponent.Factory builder);

  @Subcomponent(modules = UpdateModule.class)
  @ActivityScope
  public interface UpdateActivitySubcomponent extends AndroidInjector<UpdateActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<UpdateActivity> {}
  }
}

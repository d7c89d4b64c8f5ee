/*
 * Registers MainActivity with dagger-android. The binding puts MainActivitySubcomponent.Factory
 * into the injector factory map under the MainActivity class key, so injecting a MainActivity
 * builds an ActivityScope subcomponent that uses MainActivityModule.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.ActivityScope;
import solvibex.com.tapmanager.main.components.main.MainActivity;

@Module(subcomponents = BuildersModule_BindMainActivity.MainActivitySubcomponent.class)
public abstract class BuildersModule_BindMainActivity {
  /**
   * The private constructor keeps the module from being instantiated; only its abstract binding is
   * used.
   */
  private BuildersModule_BindMainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  @Subcomponent(modules = MainActivityModule.class)
  @ActivityScope
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}

/*
 * Registers an ActivityScope subcomponent factory under VideoActivity.class in dagger-android's
 * injector map. Injecting a VideoActivity looks up that key, builds the subcomponent with
 * VideoModule, and fills the activity's fields. Scoped objects are shared only within that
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
import solvibex.com.tapmanager.main.components.video.VideoActivity;

@Module(subcomponents = BuildersModule_BindVideoActivity.VideoActivitySubcomponent.class)
public abstract class BuildersModule_BindVideoActivity {
  private BuildersModule_BindVideoActivity() {}

  @Binds
  @IntoMap
  @ClassKey(VideoActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VideoActivitySubcomponent.Factory builder);

  @Subcomponent(modules = VideoModule.class)
  @ActivityScope
  public interface VideoActivitySubcomponent extends AndroidInjector<VideoActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<VideoActivity> {}
  }
}

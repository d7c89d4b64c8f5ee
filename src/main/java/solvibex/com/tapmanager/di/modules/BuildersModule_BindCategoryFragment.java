/*
 * Lets dagger-android inject CategoryFragment. The @Binds method adds the subcomponent's factory
 * to a map keyed by CategoryFragment.class, and the injector looks up a fragment's class there to
 * build a CategoryFragmentSubcomponent. That subcomponent installs CategoryModule under
 * FragmentScope, so scoped bindings are shared within one subcomponent instance.
 */
package solvibex.com.tapmanager.di.modules;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import solvibex.com.tapmanager.di.scopes.FragmentScope;
import solvibex.com.tapmanager.main.components.store.category.CategoryFragment;

@Module(subcomponents = BuildersModule_BindCategoryFragment.CategoryFragmentSubcomponent.class)
public abstract class BuildersModule_BindCategoryFragment {
  private BuildersModule_BindCategoryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CategoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CategoryFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = CategoryModule.class)
  @FragmentScope
  public interface CategoryFragmentSubcomponent extends AndroidInjector<CategoryFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CategoryFragment> {}
  }
}

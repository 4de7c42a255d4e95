/*
 * Declares the Dagger component tree Hilt uses for the app: one root, SingletonC, and seven nested
 * subcomponents, each with a builder module that makes it a child of whichever component installs
 * that module. Parents run SingletonC over ActivityRetainedC and ServiceC, ActivityRetainedC over
 * ActivityC and ViewModelC, ActivityC over FragmentC and ViewC, and FragmentC over
 * ViewWithFragmentC. Each builder module's @Binds method lets code ask for the library's generic
 * builder type and receive that child's Builder. Each component extends the injector interfaces of
 * the classes it fills, so those classes see bindings from that component and every ancestor above
 * it.
 */
package com.velveza.colorphonecall;

import com.velveza.colorphonecall.di.AppModule;
import com.velveza.colorphonecall.di.DataModule;
import com.velveza.colorphonecall.presentation.components.bottomsheet.RateAndFeedbackBottomSheet_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.details.DetailsActivity_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.details.DetailsViewModel_HiltModules;
import com.velveza.colorphonecall.presentation.screen.intro.IntroActivity_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.intro.IntroFragment_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.intro.IntroViewModel_HiltModules;
import com.velveza.colorphonecall.presentation.screen.language.LanguageActivity_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.language.LanguageViewModel_HiltModules;
import com.velveza.colorphonecall.presentation.screen.language.intro.LanguageIntroActivity_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.language.intro.LanguageIntroViewModel_HiltModules;
import com.velveza.colorphonecall.presentation.screen.main.MainActivity_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.main.MainViewModel_HiltModules;
import com.velveza.colorphonecall.presentation.screen.main.create.CreateFragment_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.main.home.HomeFragment_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.main.setting.SettingFragment_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.main.theme.ThemeFragment_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.permission.RequestPermissionActivity_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.picker.album.AlbumBottomSheet_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.picker.image.ChooseImageActivity_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.picker.image.ChooseImageViewModel_HiltModules;
import com.velveza.colorphonecall.presentation.screen.picker.video.ChooseVideoActivity_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.picker.video.ChooseVideoViewModel_HiltModules;
import com.velveza.colorphonecall.presentation.screen.policy.PolicyActivity_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.policy.PolicyViewModel_HiltModules;
import com.velveza.colorphonecall.presentation.screen.splash.SplashActivity_GeneratedInjector;
import com.velveza.colorphonecall.presentation.screen.splash.SplashViewModel_HiltModules;
import com.velveza.colorphonecall.service.AlarmReceiver_GeneratedInjector;
import com.velveza.colorphonecall.service.CallStateService_GeneratedInjector;
import com.velveza.colorphonecall.service.FCMService_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class ColorPhoneCallApplication_HiltComponents {
  /**
   * Private and not called here, so the outer class only groups the nested components and modules
   * and is never instantiated.
   */
  private ColorPhoneCallApplication_HiltComponents() {}

  /**
   * Innermost child, added under FragmentC by ViewWithFragmentCBuilderModule; with no modules or
   * injectors, it offers only what FragmentC and its ancestors provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with seven injector interfaces, one per fragment or bottom sheet, so a
   * newly injected fragment needs its injector added here; the view entry point is how views
   * inside a fragment reach the ViewWithFragmentC builder.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC implements RateAndFeedbackBottomSheet_GeneratedInjector,
      IntroFragment_GeneratedInjector,
      CreateFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      SettingFragment_GeneratedInjector,
      ThemeFragment_GeneratedInjector,
      AlbumBottomSheet_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC via ViewCBuilderModule; it has no modules or injectors, so it carries only
   * inherited bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Parent is ActivityRetainedC, not ActivityC, so ViewModels can use retained and singleton
   * bindings but never activity-level ones. Each of the nine BindsModule entries here pairs with
   * the same ViewModel's KeyModule in ActivityRetainedC; adding a ViewModel means listing both.
   */
  @Subcomponent(
      modules = {
          ChooseImageViewModel_HiltModules.BindsModule.class,
          ChooseVideoViewModel_HiltModules.BindsModule.class,
          DetailsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IntroViewModel_HiltModules.BindsModule.class,
          LanguageIntroViewModel_HiltModules.BindsModule.class,
          LanguageViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PolicyViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC; its two builder modules add FragmentC and ViewC beneath it, and it
   * extends ten activity injectors. The builder entry points let the fragment and view component
   * managers get those Builders from an activity's component.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements DetailsActivity_GeneratedInjector,
      IntroActivity_GeneratedInjector,
      LanguageActivity_GeneratedInjector,
      LanguageIntroActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      RequestPermissionActivity_GeneratedInjector,
      ChooseImageActivity_GeneratedInjector,
      ChooseVideoActivity_GeneratedInjector,
      PolicyActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A binding marked ActivityRetainedScoped is created once per instance of this component and
   * shared by its ActivityC and ViewModelC children. It also holds the SavedStateHandle and
   * lifecycle modules and the nine ViewModel KeyModule entries.
   */
  @Subcomponent(
      modules = {
          ChooseImageViewModel_HiltModules.KeyModule.class,
          ChooseVideoViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          DetailsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          IntroViewModel_HiltModules.KeyModule.class,
          LanguageIntroViewModel_HiltModules.KeyModule.class,
          LanguageViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          PolicyViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC with no modules, so CallStateService and FCMService receive only
   * singleton-level bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements CallStateService_GeneratedInjector, FCMService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DataModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ColorPhoneCallApplication_GeneratedInjector,
      AlarmReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed only in FragmentC, which therefore becomes ViewWithFragmentC's parent.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only in ActivityC, making FragmentC a child of each activity component.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed only in ActivityC, so views and fragments share ActivityC as their parent.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which places ViewModelC beside ActivityC rather than under it.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC; each ActivityC built from the bound Builder inherits that
   * component's scoped bindings.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, linking the retained component to the root.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services hang directly off the root and bypass the activity
   * branch.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

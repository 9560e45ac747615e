/*
 * Wraps the activity_setting_list layout, whose only named views are the root ConstraintLayout and
 * a FrameLayout that serves as a fragment container. It offers static inflate and bind factories.
 * The overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated ones. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_setting_list. ActivitySettingListBindingImpl finds both views and passes them
 * to the protected constructor.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.activity_setting_list, the setting list page that hosts the share
 * list and cloud plan fragments. Every view field is final and set once by the subclass, so it
 * stays non-null for the binding's lifetime.
 */
public abstract class ActivitySettingListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainerPayYunSave;

  @NonNull
  public final ConstraintLayout main;

  /**
   * The container comes before main in the parameters. ActivitySettingListBindingImpl fills it
   * from slot 1 and main from slot 0, and passes 0 observable fields.
   */
  protected ActivitySettingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainerPayYunSave, ConstraintLayout main) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerPayYunSave = fragmentContainerPayYunSave;
    this.main = main;
  }

  /**
   * Uses the default component. With attachToRoot true the inflated tree is added to root.
   */
  @NonNull
  public static ActivitySettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects what inflateInternal builds, and the returned type must match it.
    return ViewDataBinding.<ActivitySettingListBinding>inflateInternal(inflater, R.layout.activity_setting_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingListBinding>inflateInternal(inflater, R.layout.activity_setting_list, null, false, component);
  }

  /**
   * The view must already be the root of activity_setting_list, because binding here never
   * inflates.
   */
  public static ActivitySettingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingListBinding)bind(component, view, R.layout.activity_setting_list);
  }
}

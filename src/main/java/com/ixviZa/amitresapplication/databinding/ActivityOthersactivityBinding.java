/*
 * Exposes the four views of the activity_othersactivity layout as final typed fields, and gives
 * static entry points that inflate that layout or attach to an existing tree of it. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads that take one. Those in turn call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_othersactivity. ActivityOthersactivityBindingImpl
 * locates the views and passes them in.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.activity_othersactivity, the other-settings page (OthersSetting).
 * Every view field is final and set once by the subclass, so it stays non-null for the binding's
 * lifetime.
 */
public abstract class ActivityOthersactivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout tzBox;

  @NonNull
  public final TextView tzBtn;

  @NonNull
  public final TextView tzTitle;

  /**
   * The views arrive in field order: main, tzBox, tzBtn, tzTitle.
   * ActivityOthersactivityBindingImpl passes 0 for _localFieldCount, so no observable field is
   * tracked.
   */
  protected ActivityOthersactivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout main, RelativeLayout tzBox, TextView tzBtn,
      TextView tzTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
    this.tzBox = tzBox;
    this.tzBtn = tzBtn;
    this.tzTitle = tzTitle;
  }

  /**
   * When attachToRoot is true the inflated tree joins root. When it is false, root only supplies
   * layout params.
   */
  @NonNull
  public static ActivityOthersactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOthersactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which binding class is built for the returned reference.
    return ViewDataBinding.<ActivityOthersactivityBinding>inflateInternal(inflater, R.layout.activity_othersactivity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOthersactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOthersactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach leaves the root view detached, and root layout params are not
    // applied.
    return ViewDataBinding.<ActivityOthersactivityBinding>inflateInternal(inflater, R.layout.activity_othersactivity, null, false, component);
  }

  public static ActivityOthersactivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view rather than inflating one. The view has to be the root of
   * activity_othersactivity for the cast on the next line to hold.
   */
  @Deprecated
  public static ActivityOthersactivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOthersactivityBinding)bind(component, view, R.layout.activity_othersactivity);
  }
}

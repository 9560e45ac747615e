/*
 * Holds typed references to the fourteen views of the sleep timer layout and offers the static
 * entry points that produce a binding for it. Each inflate overload either inflates the layout
 * itself or forwards to one that does. When the caller gives no component, the default
 * data-binding component is passed. bind wraps a view tree that already exists instead of
 * inflating a new one. The concrete subclass finds the views and passes them up through the
 * protected constructor, after which the fields never change.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.activity_time_sleep, the sleep timer page (TimeSleepActivity,
 * SettingSleepTimer). Every view field is final and set once by the subclass, so it stays non-null
 * for the binding's lifetime.
 */
public abstract class ActivityTimeSleepBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonToYes;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView startTimeText;

  /**
   * textTime0 through textTime6 are seven separate fields rather than an array, so code that walks
   * them must name each one.
   */
  @NonNull
  public final TextView textTime0;

  @NonNull
  public final TextView textTime1;

  @NonNull
  public final TextView textTime2;

  @NonNull
  public final TextView textTime3;

  @NonNull
  public final TextView textTime4;

  @NonNull
  public final TextView textTime5;

  @NonNull
  public final TextView textTime6;

  @NonNull
  public final TextView textToTime;

  @NonNull
  public final RelativeLayout toEndTime;

  @NonNull
  public final RelativeLayout toStartTime;

  /**
   * Arguments arrive in field declaration order, which is not the order of the views' slots in the
   * subclass's lookup array. A new view must therefore be added here, in the field list and in the
   * subclass call together. _localFieldCount is the number of observable fields the binding
   * tracks.
   */
  protected ActivityTimeSleepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonToYes, TextView endTimeText, ConstraintLayout main, TextView startTimeText,
      TextView textTime0, TextView textTime1, TextView textTime2, TextView textTime3,
      TextView textTime4, TextView textTime5, TextView textTime6, TextView textToTime,
      RelativeLayout toEndTime, RelativeLayout toStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonToYes = buttonToYes;
    this.endTimeText = endTimeText;
    this.main = main;
    this.startTimeText = startTimeText;
    this.textTime0 = textTime0;
    this.textTime1 = textTime1;
    this.textTime2 = textTime2;
    this.textTime3 = textTime3;
    this.textTime4 = textTime4;
    this.textTime5 = textTime5;
    this.textTime6 = textTime6;
    this.textToTime = textToTime;
    this.toEndTime = toEndTime;
    this.toStartTime = toStartTime;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters for the top view and the view is left detached.
   */
  @NonNull
  public static ActivityTimeSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimeSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_time_sleep and returns the binding for its root,
    // typed by the explicit type argument.
    return ViewDataBinding.<ActivityTimeSleepBinding>inflateInternal(inflater, R.layout.activity_time_sleep, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimeSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the top view's layout parameters from the XML are
    // not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimeSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTimeSleepBinding>inflateInternal(inflater, R.layout.activity_time_sleep, null, false, component);
  }

  /**
   * For a view that is already the root of this layout; the default component is used.
   */
  public static ActivityTimeSleepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimeSleepBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns an untyped ViewDataBinding, and the layout id decides which binding
    // class is built, so the cast matches for a view from activity_time_sleep.
    return (ActivityTimeSleepBinding)bind(component, view, R.layout.activity_time_sleep);
  }
}

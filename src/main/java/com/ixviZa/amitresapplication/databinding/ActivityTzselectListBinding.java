/*
 * Binds the time zone list layout, exposing its single RecyclerView and the static ways to obtain
 * a binding. The inflate overloads funnel into inflateInternal with this layout's id, substituting
 * the default component when none is passed. bind, by contrast, attaches to a tree that was
 * inflated elsewhere.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.activity_tzselect_list, the time zone list page. Every view field
 * is final and set once by the subclass, so it stays non-null for the binding's lifetime.
 */
public abstract class ActivityTzselectListBinding extends ViewDataBinding {
  /**
   * The only view with an id that the subclass looks up; the root container is held privately by
   * the subclass instead.
   */
  @NonNull
  public final RecyclerView tzRecyclerView;

  /**
   * Called only by the subclass once it has found the RecyclerView; the field is fixed from then
   * on.
   */
  protected ActivityTzselectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tzRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tzRecyclerView = tzRecyclerView;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static ActivityTzselectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTzselectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTzselectListBinding>inflateInternal(inflater, R.layout.activity_tzselect_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTzselectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTzselectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the top view is created with no container to resolve its layout
    // parameters against.
    return ViewDataBinding.<ActivityTzselectListBinding>inflateInternal(inflater, R.layout.activity_tzselect_list, null, false, component);
  }

  public static ActivityTzselectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTzselectListBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind is untyped; the layout id fixes which binding class is produced, so the
    // cast matches it.
    return (ActivityTzselectListBinding)bind(component, view, R.layout.activity_tzselect_list);
  }
}

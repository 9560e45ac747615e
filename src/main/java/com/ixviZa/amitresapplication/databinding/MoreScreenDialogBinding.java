/*
 * Gives typed access to the inflated more-screen dialog layout: its close text, its title text and
 * its RecyclerView. The static inflate and bind methods create an instance through
 * ViewDataBinding, and the subclass assigns the three fields once in its constructor.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.more_screen_dialog, the event option dialog of two-channel
 * cameras. Every view field is final and set once by the subclass, so it stays non-null for the
 * binding's lifetime.
 */
public abstract class MoreScreenDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView close;

  @NonNull
  public final TextView powerWorkSelectTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only subclasses call this, passing each view already cast. _localFieldCount is the number of
   * observed fields the base class tracks.
   */
  protected MoreScreenDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView close, TextView powerWorkSelectTitle, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.powerWorkSelectTitle = powerWorkSelectTitle;
    this.recyclerView = recyclerView;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only lends layout
   * parameters.
   */
  @NonNull
  public static MoreScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MoreScreenDialogBinding>inflateInternal(inflater, R.layout.more_screen_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MoreScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the root view
    // goes.
    return ViewDataBinding.<MoreScreenDialogBinding>inflateInternal(inflater, R.layout.more_screen_dialog, null, false, component);
  }

  public static MoreScreenDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up or creates the binding for a view inflated from more_screen_dialog, then casts it to
   * this type.
   */
  @Deprecated
  public static MoreScreenDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (MoreScreenDialogBinding)bind(component, view, R.layout.more_screen_dialog);
  }
}

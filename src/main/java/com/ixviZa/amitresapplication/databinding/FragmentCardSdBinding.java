/*
 * Binds the SD card fragment layout, exposing one button and six text views along with the static
 * entry points that produce a binding. All inflate overloads converge on inflateInternal with
 * R.layout.fragment_card_sd, using the default component when the caller passes none. bind wraps a
 * tree that is already inflated. The subclass finds the views and fills the final fields once
 * through the protected constructor.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.fragment_card_sd, the SD card fragment (CardSDFragment). Every
 * view field is final and set once by the subclass, so it stays non-null for the binding's
 * lifetime.
 */
public abstract class FragmentCardSdBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSD;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textView48;

  /**
   * Parameters follow field declaration order, while the subclass takes them from slots 7, 1, 3,
   * 5, 6, 2 and 4. A new view must be added here, in the field list and in that call.
   */
  protected FragmentCardSdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSD, TextView textView24, TextView textView26, TextView textView28,
      TextView textView46, TextView textView47, TextView textView48) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSD = buttonSD;
    this.textView24 = textView24;
    this.textView26 = textView26;
    this.textView28 = textView28;
    this.textView46 = textView46;
    this.textView47 = textView47;
    this.textView48 = textView48;
  }

  /**
   * attachToRoot true adds the inflated root to root; false leaves it detached, with root lending
   * only layout parameters.
   */
  @NonNull
  public static FragmentCardSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCardSdBinding>inflateInternal(inflater, R.layout.fragment_card_sd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCardSdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent view, so layout parameters on the top element are not resolved against a
    // container.
    return ViewDataBinding.<FragmentCardSdBinding>inflateInternal(inflater, R.layout.fragment_card_sd, null, false, component);
  }

  public static FragmentCardSdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardSdBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class the library builds, which makes this cast match.
    return (FragmentCardSdBinding)bind(component, view, R.layout.fragment_card_sd);
  }
}

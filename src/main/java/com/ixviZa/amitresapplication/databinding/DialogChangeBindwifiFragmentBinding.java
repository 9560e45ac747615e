/*
 * Binds the change-Wi-Fi dialog layout, giving typed access to its two buttons, two text inputs
 * and one label. The inflate overloads all end in inflateInternal with this layout id, using the
 * default component when none is supplied. bind wraps a view tree that is already inflated. The
 * subclass constructor fills the fields once, and callers read them directly with no setters or
 * variables involved.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

/**
 * Data-binding base for R.layout.dialog_change_bindwifi_fragment, the change-bound-Wi-Fi dialog.
 * Every view field is final and set once by the subclass, so it stays non-null for the binding's
 * lifetime.
 */
public abstract class DialogChangeBindwifiFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final EditText inputEditText2;

  @NonNull
  public final TextView textView15;

  /**
   * Parameters follow field order, while the subclass supplies them from slots 4, 5, 2, 3 and 1 of
   * its lookup array. Reordering here means reordering that call too.
   */
  protected DialogChangeBindwifiFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, Button confirmButton, EditText inputEditText,
      EditText inputEditText2, TextView textView15) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.inputEditText = inputEditText;
    this.inputEditText2 = inputEditText2;
    this.textView15 = textView15;
  }

  /**
   * With attachToRoot false, the returned root stays detached and root only lends layout
   * parameters.
   */
  @NonNull
  public static DialogChangeBindwifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChangeBindwifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChangeBindwifiFragmentBinding>inflateInternal(inflater, R.layout.dialog_change_bindwifi_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChangeBindwifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent view; the default component is used.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChangeBindwifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogChangeBindwifiFragmentBinding>inflateInternal(inflater, R.layout.dialog_change_bindwifi_fragment, null, false, component);
  }

  public static DialogChangeBindwifiFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChangeBindwifiFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the library builds, so the cast to this type holds
    // for a view from dialog_change_bindwifi_fragment.
    return (DialogChangeBindwifiFragmentBinding)bind(component, view, R.layout.dialog_change_bindwifi_fragment);
  }
}

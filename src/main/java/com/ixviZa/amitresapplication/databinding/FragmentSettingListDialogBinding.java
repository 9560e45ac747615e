/*
 * Declares the typed view fields of the fragment_setting_list_dialog layout for the data binding
 * library: four TextViews, ListText1 to ListText4, the TextView endText and the ConstraintLayout
 * constraintLayout3. The class is abstract. Its inflate and bind methods go through
 * ViewDataBinding, which builds the concrete FragmentSettingListDialogBindingImpl and returns it
 * as this type. Overloads without a component fill in DataBindingUtil's default component and
 * forward to the deprecated overloads, which make the library call.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

public abstract class FragmentSettingListDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView ListText1;

  @NonNull
  public final TextView ListText2;

  @NonNull
  public final TextView ListText3;

  @NonNull
  public final TextView ListText4;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView endText;

  /**
   * Called by the concrete subclass with views already found in the layout; _localFieldCount tells
   * ViewDataBinding how many observable fields the binding tracks.
   */
  protected FragmentSettingListDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView ListText1, TextView ListText2, TextView ListText3,
      TextView ListText4, ConstraintLayout constraintLayout3, TextView endText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ListText1 = ListText1;
    this.ListText2 = ListText2;
    this.ListText3 = ListText3;
    this.ListText4 = ListText4;
    this.constraintLayout3 = constraintLayout3;
    this.endText = endText;
  }

  @NonNull
  public static FragmentSettingListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is passed straight to the library rather than handled here.
    return ViewDataBinding.<FragmentSettingListDialogBinding>inflateInternal(inflater, R.layout.fragment_setting_list_dialog, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSettingListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, using the given component.
    return ViewDataBinding.<FragmentSettingListDialogBinding>inflateInternal(inflater, R.layout.fragment_setting_list_dialog, null, false, component);
  }

  public static FragmentSettingListDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingListDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class for this layout id and builds it on the view;
    // the cast expects that class to be a FragmentSettingListDialogBinding.
    return (FragmentSettingListDialogBinding)bind(component, view, R.layout.fragment_setting_list_dialog);
  }
}

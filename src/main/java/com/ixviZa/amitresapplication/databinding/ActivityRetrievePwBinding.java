/*
 * Data-binding holder for R.layout.activity_retrieve_pw that exposes eleven of the layout's views
 * as final fields, which a subclass fills through the protected constructor. The static inflate
 * methods build a new view tree from the layout, and the bind methods attach to a tree that
 * already exists. The overloads without a component argument fetch DataBindingUtil's default
 * component and forward to the deprecated variants. Those variants hand the layout id to
 * ViewDataBinding's inflateInternal or bind, which produce the concrete binding.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixviZa.amitresapplication.R;

public abstract class ActivityRetrievePwBinding extends ViewDataBinding {
  @NonNull
  public final EditText EmailText;

  @NonNull
  public final EditText PhoneYZText;

  @NonNull
  public final EditText PwText;

  @NonNull
  public final Button RegisterButton;

  @NonNull
  public final LinearLayout checkLinear;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText passwordConfirmInputLayout;

  @NonNull
  public final LinearLayout phoneCodeInputLayout;

  @NonNull
  public final AppCompatButton sendCodeButton;

  @NonNull
  public final TextView textViewFW;

  /**
   * The third argument is the count of observable local fields and goes straight to
   * ViewDataBinding. Each view argument is stored unchanged, so a subclass must pass its views in
   * exactly this parameter order.
   */
  protected ActivityRetrievePwBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText EmailText, EditText PhoneYZText, EditText PwText, Button RegisterButton,
      LinearLayout checkLinear, TextView checkText, CheckBox checkbox,
      EditText passwordConfirmInputLayout, LinearLayout phoneCodeInputLayout,
      AppCompatButton sendCodeButton, TextView textViewFW) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EmailText = EmailText;
    this.PhoneYZText = PhoneYZText;
    this.PwText = PwText;
    this.RegisterButton = RegisterButton;
    this.checkLinear = checkLinear;
    this.checkText = checkText;
    this.checkbox = checkbox;
    this.passwordConfirmInputLayout = passwordConfirmInputLayout;
    this.phoneCodeInputLayout = phoneCodeInputLayout;
    this.sendCodeButton = sendCodeButton;
    this.textViewFW = textViewFW;
  }

  @NonNull
  public static ActivityRetrievePwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, it also supplies layout parameters for the inflated tree's top view,
    // whether or not attachToRoot adds the tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRetrievePwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRetrievePwBinding>inflateInternal(inflater, R.layout.activity_retrieve_pw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRetrievePwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRetrievePwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the new tree stays detached and its top view gets no
    // layout parameters from a parent.
    return ViewDataBinding.<ActivityRetrievePwBinding>inflateInternal(inflater, R.layout.activity_retrieve_pw, null, false, component);
  }

  public static ActivityRetrievePwBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRetrievePwBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding match the view to its generated binding. The cast holds
    // only if the view was laid out from activity_retrieve_pw.
    return (ActivityRetrievePwBinding)bind(component, view, R.layout.activity_retrieve_pw);
  }
}

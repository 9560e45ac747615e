/*
 * Holds final references to the eleven views of the activity_register layout: text fields, the
 * check box row, the send-code button and the register button. It also supplies static inflate and
 * bind factories for that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_register. The
 * root view gets no field here, and ActivityRegisterBindingImpl keeps it itself.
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

/**
 * Data-binding base for R.layout.activity_register, the account registration page
 * (RegisterActivity). Every view field is final and set once by the subclass, so it stays non-null
 * for the binding's lifetime.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final EditText PhoneYZText;

  @NonNull
  public final Button RegisterButton;

  @NonNull
  public final LinearLayout checkLinear;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText emailInputLayout;

  @NonNull
  public final EditText passwordConfirmInputLayout;

  @NonNull
  public final EditText passwordInputLayout;

  @NonNull
  public final LinearLayout phoneCodeInputLayout;

  @NonNull
  public final AppCompatButton sendCodeButton;

  @NonNull
  public final TextView textViewFW;

  /**
   * The parameters mirror the fields in alphabetical order, and ActivityRegisterBindingImpl casts
   * each from its own slot. _localFieldCount is 0 from that subclass, so no observable field is
   * watched.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText PhoneYZText, Button RegisterButton, LinearLayout checkLinear, TextView checkText,
      CheckBox checkbox, EditText emailInputLayout, EditText passwordConfirmInputLayout,
      EditText passwordInputLayout, LinearLayout phoneCodeInputLayout,
      AppCompatButton sendCodeButton, TextView textViewFW) {
    super(_bindingComponent, _root, _localFieldCount);
    this.PhoneYZText = PhoneYZText;
    this.RegisterButton = RegisterButton;
    this.checkLinear = checkLinear;
    this.checkText = checkText;
    this.checkbox = checkbox;
    this.emailInputLayout = emailInputLayout;
    this.passwordConfirmInputLayout = passwordConfirmInputLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.phoneCodeInputLayout = phoneCodeInputLayout;
    this.sendCodeButton = sendCodeButton;
    this.textViewFW = textViewFW;
  }

  /**
   * With attachToRoot true the tree is added to root. With false, root only lends layout params.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is handed to ViewDataBinding.inflateInternal unchanged and may be null. The
   * layout id must stay activity_register for the returned type to match.
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_register. No new views are created.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.activity_register leading ViewDataBinding.bind to an
    // ActivityRegisterBinding.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}

/*
 * Binds the login layout R.layout.activity_login to a ConstraintLayout root and fifteen public
 * view fields. The two inflate overloads create the tree and pass it to bind. bind checks each
 * required id in turn and builds the binding only when every one resolves. The root also serves as
 * clearEditText, so that field and getRoot return the same object, and no field is reassigned
 * after construction.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name keeps the capital letters of R.id.LinearLayout1 as they stand.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final LinearLayout checkLinear;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout clearEditText;

  @NonNull
  public final TextView codeLogin;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button login;

  @NonNull
  public final EditText password;

  @NonNull
  public final ConstraintLayout passwordLine;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final EditText username;

  @NonNull
  public final ImageView wechat;

  /**
   * The constructor is private, so instances come only from bind, which guarantees every argument
   * is non-null and that clearEditText and rootView are one object.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull LinearLayout checkLinear,
      @NonNull TextView checkText, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout clearEditText, @NonNull TextView codeLogin,
      @NonNull TextView forgotPassword, @NonNull ImageView imageView,
      @NonNull ProgressBar loading, @NonNull Button login, @NonNull EditText password,
      @NonNull ConstraintLayout passwordLine, @NonNull TextView signUp,
      @NonNull EditText username, @NonNull ImageView wechat) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.checkLinear = checkLinear;
    this.checkText = checkText;
    this.checkbox = checkbox;
    this.clearEditText = clearEditText;
    this.codeLogin = codeLogin;
    this.forgotPassword = forgotPassword;
    this.imageView = imageView;
    this.loading = loading;
    this.login = login;
    this.password = password;
    this.passwordLine = passwordLine;
    this.signUp = signUp;
    this.username = username;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is unattached, and the root's layout
    // attributes have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only borrows the parent's layout params and
    // addView attaches when asked. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Ids are checked in field order. For example, if both password and wechat are absent, id
    // still holds R.id.password at the break, so only password is reported.
    missingId: {
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.checkLinear;
      LinearLayout checkLinear = ViewBindings.findChildViewById(rootView, id);
      if (checkLinear == null) {
        break missingId;
      }

      id = R.id.checkText;
      TextView checkText = ViewBindings.findChildViewById(rootView, id);
      if (checkText == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // This is not a lookup: the root itself is cast. A root of another class throws
      // ClassCastException here once the four earlier ids have been found.
      ConstraintLayout clearEditText = (ConstraintLayout) rootView;

      id = R.id.code_login;
      TextView codeLogin = ViewBindings.findChildViewById(rootView, id);
      if (codeLogin == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_line;
      // password_line is a nested ConstraintLayout found by id, a separate view from the root.
      ConstraintLayout passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }

      id = R.id.signUp;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.wechat;
      ImageView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // Reached only when all fourteen id lookups succeed. This cast of rootView matches the one
      // made for clearEditText.
      return new ActivityLoginBinding((ConstraintLayout) rootView, LinearLayout1, checkLinear,
          checkText, checkbox, clearEditText, codeLogin, forgotPassword, imageView, loading, login,
          password, passwordLine, signUp, username, wechat);
    }
    // The name has the form package:type/name, e.g. com.ixviZa.amitresapplication:id/login. Only
    // the first missing id in check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException from bind or inflate, not as a
    // resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

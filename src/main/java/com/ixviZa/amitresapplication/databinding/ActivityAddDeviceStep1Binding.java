/*
 * Gives typed access to the views of the activity_add_device_step1 layout: two images, a checkbox,
 * a text view and a button. The inflate overloads build the tree and hand its root to bind. bind
 * checks the five children in order and returns a binding only if all exist; otherwise it throws a
 * NullPointerException naming the first missing ID. Unlike the other step layouts here, the root
 * is kept only as rootView, with no main field.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class ActivityAddDeviceStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pic01;

  @NonNull
  public final ImageView pic02;

  @NonNull
  public final CheckBox step1Checkbox;

  @NonNull
  public final TextView step1Id1;

  @NonNull
  public final Button step1Next;

  private ActivityAddDeviceStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pic01, @NonNull ImageView pic02, @NonNull CheckBox step1Checkbox,
      @NonNull TextView step1Id1, @NonNull Button step1Next) {
    this.rootView = rootView;
    this.pic01 = pic01;
    this.pic02 = pic02;
    this.step1Checkbox = step1Checkbox;
    this.step1Id1 = step1Id1;
    this.step1Next = step1Next;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and applied below, which then needs a non-null parent;
    // false also makes inflate return the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_add_device_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceStep1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pic01;
      ImageView pic01 = ViewBindings.findChildViewById(rootView, id);
      // Breaking out skips to the exception with id still set to R.id.pic01; each later check runs
      // only if every earlier one passed.
      if (pic01 == null) {
        break missingId;
      }

      id = R.id.pic02;
      ImageView pic02 = ViewBindings.findChildViewById(rootView, id);
      if (pic02 == null) {
        break missingId;
      }

      id = R.id.step1_checkbox;
      CheckBox step1Checkbox = ViewBindings.findChildViewById(rootView, id);
      if (step1Checkbox == null) {
        break missingId;
      }

      id = R.id.step1_id1;
      TextView step1Id1 = ViewBindings.findChildViewById(rootView, id);
      if (step1Id1 == null) {
        break missingId;
      }

      id = R.id.step1_next;
      Button step1Next = ViewBindings.findChildViewById(rootView, id);
      if (step1Next == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a missing view is reported before
      // a wrong root type.
      return new ActivityAddDeviceStep1Binding((ConstraintLayout) rootView, pic01, pic02,
          step1Checkbox, step1Id1, step1Next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

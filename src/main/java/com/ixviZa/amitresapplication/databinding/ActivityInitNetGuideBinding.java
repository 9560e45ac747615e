/*
 * Binds the init-net guide layout R.layout.activity_init_net_guide to typed fields. Both inflate
 * overloads build or attach the view tree and then hand it to bind. bind looks up four child views
 * by id and wraps them with the root in one immutable object. A layout that lacks any required
 * child fails in bind with a NullPointerException naming the first missing id.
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

public final class ActivityInitNetGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root itself rather
   * than looking up a child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CheckBox step1Checkbox;

  @NonNull
  public final Button step1Next;

  @NonNull
  public final TextView warn;

  private ActivityInitNetGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout main,
      @NonNull CheckBox step1Checkbox, @NonNull Button step1Next, @NonNull TextView warn) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.main = main;
    this.step1Checkbox = step1Checkbox;
    this.step1Next = step1Next;
    this.warn = warn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitNetGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned tree has no parent and no
    // parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitNetGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so the parent only supplies layout params and
    // addView below does the attaching. With attachToParent true, the parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_init_net_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitNetGuideBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root class throws ClassCastException here,
      // after imageView has already been found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.step1_checkbox;
      CheckBox step1Checkbox = ViewBindings.findChildViewById(rootView, id);
      if (step1Checkbox == null) {
        break missingId;
      }

      id = R.id.step1_next;
      Button step1Next = ViewBindings.findChildViewById(rootView, id);
      if (step1Next == null) {
        break missingId;
      }

      id = R.id.warn;
      TextView warn = ViewBindings.findChildViewById(rootView, id);
      if (warn == null) {
        break missingId;
      }

      return new ActivityInitNetGuideBinding((ConstraintLayout) rootView, imageView, main,
          step1Checkbox, step1Next, warn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the fragment_t_z_list layout: two TZ font text views, a right-hand setting
 * text, a line view and the lisBox container. inflate builds the tree and hands its root to bind.
 * bind finds each child by id in declaration order and returns the holder only when all five
 * exist; otherwise it throws. The root has to be a ConstraintLayout for the cast in bind to
 * succeed.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class FragmentTZListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView SettingTextRight;

  @NonNull
  public final TextView TZFont01;

  @NonNull
  public final TextView TZFont02;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout lisBox;

  /**
   * Private; bind is the only path that builds an instance.
   */
  private FragmentTZListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView SettingTextRight, @NonNull TextView TZFont01, @NonNull TextView TZFont02,
      @NonNull View line, @NonNull ConstraintLayout lisBox) {
    this.rootView = rootView;
    this.SettingTextRight = SettingTextRight;
    this.TZFont01 = TZFont01;
    this.TZFont02 = TZFont02;
    this.line = line;
    this.lisBox = lisBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTZListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTZListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the layout's own root even when
    // attaching, which bind needs.
    View root = inflater.inflate(R.layout.fragment_t_z_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTZListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.SettingTextRight;
      TextView SettingTextRight = ViewBindings.findChildViewById(rootView, id);
      if (SettingTextRight == null) {
        break missingId;
      }

      // The layout id TZ_font01 maps to the field TZFont01, and TZ_font02 maps to TZFont02 in the
      // same way.
      id = R.id.TZ_font01;
      TextView TZFont01 = ViewBindings.findChildViewById(rootView, id);
      if (TZFont01 == null) {
        break missingId;
      }

      id = R.id.TZ_font02;
      TextView TZFont02 = ViewBindings.findChildViewById(rootView, id);
      if (TZFont02 == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as plain View, so a widget of any class with this id satisfies the lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lisBox;
      ConstraintLayout lisBox = ViewBindings.findChildViewById(rootView, id);
      if (lisBox == null) {
        break missingId;
      }

      return new FragmentTZListBinding((ConstraintLayout) rootView, SettingTextRight, TZFont01,
          TZFont02, line, lisBox);
    }
    // Lookups stop at the first miss, so if both line and lisBox are absent, the message names
    // only line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

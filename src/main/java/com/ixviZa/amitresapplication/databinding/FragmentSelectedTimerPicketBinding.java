/*
 * Gives typed, non-null access to the bottomSheetContent LinearLayout and the buttonAction Button
 * of the fragment_selected_timer_picket layout. Unlike the FrameLayout-rooted bindings alongside
 * it, its root is a LinearLayout, so getRoot returns that type and bind casts to it. bind finds
 * both views by id and throws, naming the first one missing.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class FragmentSelectedTimerPicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetContent;

  @NonNull
  public final Button buttonAction;

  private FragmentSelectedTimerPicketBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetContent, @NonNull Button buttonAction) {
    this.rootView = rootView;
    this.bottomSheetContent = bottomSheetContent;
    this.buttonAction = buttonAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectedTimerPicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectedTimerPicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the new root. The caller's attachToParent is applied
    // by hand below, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_selected_timer_picket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectedTimerPicketBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_sheet_content;
      LinearLayout bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      id = R.id.buttonAction;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, for example a
      // FrameLayout root from another layout.
      return new FragmentSelectedTimerPicketBinding((LinearLayout) rootView, bottomSheetContent,
          buttonAction);
    }
    // Example: if bottom_sheet_content is missing, buttonAction is never looked up and the message
    // names bottom_sheet_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

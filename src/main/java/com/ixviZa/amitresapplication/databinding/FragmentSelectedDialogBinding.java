/*
 * Gives typed, non-null access to the cancel Button and the TextViews permissionText01,
 * permissionText02 and textView of the fragment_selected_dialog layout. Inflation creates the
 * layout and hands its root to bind. bind looks up the four views in order and either returns a
 * binding holding all of them or throws, naming the first id it could not find. The view set is
 * the same as in FragmentSelectedConnectTypeDialogBinding, yet the two classes inflate different
 * layouts and are separate types.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class FragmentSelectedDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView permissionText01;

  @NonNull
  public final TextView permissionText02;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances only come from bind once all four views are found.
   */
  private FragmentSelectedDialogBinding(@NonNull FrameLayout rootView, @NonNull Button cancel,
      @NonNull TextView permissionText01, @NonNull TextView permissionText02,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.permissionText01 = permissionText01;
    this.permissionText02 = permissionText02;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the root itself; the optional attach happens on the
    // next lines.
    View root = inflater.inflate(R.layout.fragment_selected_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectedDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.permissionText01;
      TextView permissionText01 = ViewBindings.findChildViewById(rootView, id);
      if (permissionText01 == null) {
        break missingId;
      }

      id = R.id.permissionText02;
      TextView permissionText02 = ViewBindings.findChildViewById(rootView, id);
      if (permissionText02 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException on this cast.
      return new FragmentSelectedDialogBinding((FrameLayout) rootView, cancel, permissionText01,
          permissionText02, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

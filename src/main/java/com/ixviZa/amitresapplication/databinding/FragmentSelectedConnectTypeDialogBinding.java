/*
 * Gives typed, non-null access to the cancel Button and three TextViews of the
 * fragment_selected_connect_type__dialog layout. The inflate methods create that layout and pass
 * its root to bind. bind looks up the four views by id and builds the binding only when every one
 * is found; otherwise it throws, naming the missing id. Its fields and lookups match those of
 * FragmentSelectedDialogBinding, but it inflates a different layout resource.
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

public final class FragmentSelectedConnectTypeDialogBinding implements ViewBinding {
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
   * Only bind calls this, after checking that none of the views is null.
   */
  private FragmentSelectedConnectTypeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancel, @NonNull TextView permissionText01, @NonNull TextView permissionText02,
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
  public static FragmentSelectedConnectTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectedConnectTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name has a double underscore before dialog, unlike the class name. Attach is kept
    // false so the inflater returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_selected_connect_type__dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectedConnectTypeDialogBinding bind(@NonNull View rootView) {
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

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentSelectedConnectTypeDialogBinding((FrameLayout) rootView, cancel,
          permissionText01, permissionText02, textView);
    }
    // Example: if permissionText02 is missing, the lookups stop there and the message reports a
    // name ending in id/permissionText02.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

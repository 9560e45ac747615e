/*
 * Holds the two views of the update-version dialog layout, a loading text and a progress bar,
 * under a LinearLayout root. inflate builds the tree from fragment_update_version_dialog and
 * passes the root to bind. bind returns the holder only when both children are found, and
 * otherwise throws with the missing id.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class FragmentUpdateVersionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView LoadingText;

  @NonNull
  public final ProgressBar progressBar2;

  private FragmentUpdateVersionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView LoadingText, @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.LoadingText = LoadingText;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must place in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the returned binding always wraps the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_update_version_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateVersionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.LoadingText;
      TextView LoadingText = ViewBindings.findChildViewById(rootView, id);
      if (LoadingText == null) {
        break missingId;
      }

      // Checked only after LoadingText was found, so when both are missing, the error names
      // LoadingText.
      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentUpdateVersionDialogBinding((LinearLayout) rootView, LoadingText,
          progressBar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

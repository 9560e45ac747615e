/*
 * Holds the views of the QR-code dialog layout. inflate creates the view tree from
 * fragment_show_qr_code_dialog and passes its root to bind. bind looks up each required child by
 * id in a fixed order, and either builds the holder or throws with the first id it could not find.
 * The root must be a ConstraintLayout, because bind casts it before constructing.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class FragmentShowQrCodeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrcodeImageView;

  @NonNull
  public final ImageView userImageView;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final TextView userName;

  /**
   * Private, so every instance comes from bind after all four children were found.
   */
  private FragmentShowQrCodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView qrcodeImageView, @NonNull ImageView userImageView,
      @NonNull ConstraintLayout userInfoLayout, @NonNull TextView userName) {
    this.rootView = rootView;
    this.qrcodeImageView = qrcodeImageView;
    this.userImageView = userImageView;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowQrCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowQrCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the result is the inflated root and not the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_show_qr_code_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowQrCodeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.qrcodeImageView;
      ImageView qrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImageView == null) {
        break missingId;
      }

      id = R.id.userImageView;
      ImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new FragmentShowQrCodeDialogBinding((ConstraintLayout) rootView, qrcodeImageView,
          userImageView, userInfoLayout, userName);
    }
    // id still holds the last id tried; for example, if the QR image is found but the user image
    // is not, this names userImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the six child views of the fragment_share_device_item layout:
 * the TextViews devSN, permissionText and shareName, the ConstraintLayout shareDevCard, the
 * ImageView shareImage and the RadioButton shareRadioButton. inflate creates the layout,
 * optionally adds it to a parent, and passes the root to bind; bind can also wrap a root inflated
 * elsewhere. bind looks up every view by id in a fixed order and builds the binding only if all
 * six are present; otherwise it throws, naming the first missing id.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class FragmentShareDeviceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView devSN;

  @NonNull
  public final TextView permissionText;

  @NonNull
  public final ConstraintLayout shareDevCard;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView shareName;

  @NonNull
  public final RadioButton shareRadioButton;

  /**
   * Private, so each instance comes from bind after all six lookups succeed.
   */
  private FragmentShareDeviceItemBinding(@NonNull FrameLayout rootView, @NonNull TextView devSN,
      @NonNull TextView permissionText, @NonNull ConstraintLayout shareDevCard,
      @NonNull ImageView shareImage, @NonNull TextView shareName,
      @NonNull RadioButton shareRadioButton) {
    this.rootView = rootView;
    this.devSN = devSN;
    this.permissionText = permissionText;
    this.shareDevCard = shareDevCard;
    this.shareImage = shareImage;
    this.shareName = shareName;
    this.shareRadioButton = shareRadioButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attach false lets the inflater apply the parent's layout params to the
    // root while still returning the root itself. Use this form when code elsewhere adds the view
    // to the parent.
    View root = inflater.inflate(R.layout.fragment_share_device_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareDeviceItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.devSN;
      TextView devSN = ViewBindings.findChildViewById(rootView, id);
      if (devSN == null) {
        break missingId;
      }

      id = R.id.permission_text;
      TextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      id = R.id.share_dev_card;
      ConstraintLayout shareDevCard = ViewBindings.findChildViewById(rootView, id);
      if (shareDevCard == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.share_name;
      TextView shareName = ViewBindings.findChildViewById(rootView, id);
      if (shareName == null) {
        break missingId;
      }

      id = R.id.share_radio_button;
      RadioButton shareRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (shareRadioButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root that is not a FrameLayout.
      return new FragmentShareDeviceItemBinding((FrameLayout) rootView, devSN, permissionText,
          shareDevCard, shareImage, shareName, shareRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

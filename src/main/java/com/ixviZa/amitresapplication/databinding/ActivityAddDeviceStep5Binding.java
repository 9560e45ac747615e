/*
 * Gives typed access to the views of the activity_add_device_step5 layout. These include three
 * LoadingView and TextView pairs named for connect, cloud and bind, an AnimationView, a QR
 * ImageView and a pic_and_qr ConstraintLayout. Both inflate overloads build the tree and pass its
 * root to bind, which resolves ten children by ID and only then constructs the binding. The first
 * child not found stops the search and causes a NullPointerException naming its resource. The root
 * ConstraintLayout is kept as both rootView and main.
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
import com.ixviZa.amitresapplication.common.myview.AnimationView;
import com.ixviZa.amitresapplication.common.myview.LoadingView;

public final class ActivityAddDeviceStep5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  /**
   * A nested ConstraintLayout found by ID, unlike main, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout picAndQr;

  @NonNull
  public final ImageView qrcodeImageView;

  @NonNull
  public final AnimationView step5Animation;

  /**
   * Each LoadingView field has a TextView field with the same stage in its name (bind, cloud,
   * connect); both are required.
   */
  @NonNull
  public final LoadingView step5BindLoading;

  @NonNull
  public final TextView step5BindOk;

  @NonNull
  public final LoadingView step5CloudLoading;

  @NonNull
  public final TextView step5CloudOk;

  @NonNull
  public final LoadingView step5ConnectLoading;

  @NonNull
  public final TextView step5ConnectOk;

  @NonNull
  public final TextView step5Id1;

  private ActivityAddDeviceStep5Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull ConstraintLayout picAndQr,
      @NonNull ImageView qrcodeImageView, @NonNull AnimationView step5Animation,
      @NonNull LoadingView step5BindLoading, @NonNull TextView step5BindOk,
      @NonNull LoadingView step5CloudLoading, @NonNull TextView step5CloudOk,
      @NonNull LoadingView step5ConnectLoading, @NonNull TextView step5ConnectOk,
      @NonNull TextView step5Id1) {
    this.rootView = rootView;
    this.main = main;
    this.picAndQr = picAndQr;
    this.qrcodeImageView = qrcodeImageView;
    this.step5Animation = step5Animation;
    this.step5BindLoading = step5BindLoading;
    this.step5BindOk = step5BindOk;
    this.step5CloudLoading = step5CloudLoading;
    this.step5CloudOk = step5CloudOk;
    this.step5ConnectLoading = step5ConnectLoading;
    this.step5ConnectOk = step5ConnectOk;
    this.step5Id1 = step5Id1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceStep5Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, so the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceStep5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than the parent, which bind needs;
    // attaching, if asked, follows and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_device_step5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceStep5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException first; the
      // root is not found by ID because findChildViewById searches only its descendants.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pic_and_qr;
      // Breaks leave id on the failing lookup. With pic_and_qr present but qrcodeImageView absent,
      // the error names qrcodeImageView and the eight later lookups are skipped.
      ConstraintLayout picAndQr = ViewBindings.findChildViewById(rootView, id);
      if (picAndQr == null) {
        break missingId;
      }

      id = R.id.qrcodeImageView;
      ImageView qrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImageView == null) {
        break missingId;
      }

      id = R.id.step5_animation;
      AnimationView step5Animation = ViewBindings.findChildViewById(rootView, id);
      if (step5Animation == null) {
        break missingId;
      }

      id = R.id.step5_bind_loading;
      LoadingView step5BindLoading = ViewBindings.findChildViewById(rootView, id);
      if (step5BindLoading == null) {
        break missingId;
      }

      id = R.id.step5_bind_ok;
      TextView step5BindOk = ViewBindings.findChildViewById(rootView, id);
      if (step5BindOk == null) {
        break missingId;
      }

      id = R.id.step5_cloud_loading;
      LoadingView step5CloudLoading = ViewBindings.findChildViewById(rootView, id);
      if (step5CloudLoading == null) {
        break missingId;
      }

      id = R.id.step5_cloud_ok;
      TextView step5CloudOk = ViewBindings.findChildViewById(rootView, id);
      if (step5CloudOk == null) {
        break missingId;
      }

      id = R.id.step5_connect_loading;
      LoadingView step5ConnectLoading = ViewBindings.findChildViewById(rootView, id);
      if (step5ConnectLoading == null) {
        break missingId;
      }

      id = R.id.step5_connect_ok;
      TextView step5ConnectOk = ViewBindings.findChildViewById(rootView, id);
      if (step5ConnectOk == null) {
        break missingId;
      }

      id = R.id.step5_id1;
      TextView step5Id1 = ViewBindings.findChildViewById(rootView, id);
      if (step5Id1 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views, so no field of the binding is null.
      return new ActivityAddDeviceStep5Binding((ConstraintLayout) rootView, main, picAndQr,
          qrcodeImageView, step5Animation, step5BindLoading, step5BindOk, step5CloudLoading,
          step5CloudOk, step5ConnectLoading, step5ConnectOk, step5Id1);
    }
    // Only a break reaches here; getResourceName turns the numeric ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

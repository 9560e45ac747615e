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

/**
 * Binds the pairing progress layout of AddEthAndWifiStep3Activity: the QR code, its animation and
 * four LoadingView/TextView pairs.
 */
public final class ActivityAddEthAndWifiStep3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout picAndQr;

  @NonNull
  public final ImageView qrcodeImageView;

  @NonNull
  public final AnimationView step5Animation;

  @NonNull
  public final LoadingView step5AssociationLoading;

  @NonNull
  public final TextView step5AssociationOk;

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

  private ActivityAddEthAndWifiStep3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull ConstraintLayout picAndQr,
      @NonNull ImageView qrcodeImageView, @NonNull AnimationView step5Animation,
      @NonNull LoadingView step5AssociationLoading, @NonNull TextView step5AssociationOk,
      @NonNull LoadingView step5BindLoading, @NonNull TextView step5BindOk,
      @NonNull LoadingView step5CloudLoading, @NonNull TextView step5CloudOk,
      @NonNull LoadingView step5ConnectLoading, @NonNull TextView step5ConnectOk,
      @NonNull TextView step5Id1) {
    this.rootView = rootView;
    this.main = main;
    this.picAndQr = picAndQr;
    this.qrcodeImageView = qrcodeImageView;
    this.step5Animation = step5Animation;
    this.step5AssociationLoading = step5AssociationLoading;
    this.step5AssociationOk = step5AssociationOk;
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
  public static ActivityAddEthAndWifiStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEthAndWifiStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_eth_and_wifi_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEthAndWifiStep3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pic_and_qr;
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

      id = R.id.step5_association_loading;
      LoadingView step5AssociationLoading = ViewBindings.findChildViewById(rootView, id);
      if (step5AssociationLoading == null) {
        break missingId;
      }

      id = R.id.step5_association_ok;
      TextView step5AssociationOk = ViewBindings.findChildViewById(rootView, id);
      if (step5AssociationOk == null) {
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

      return new ActivityAddEthAndWifiStep3Binding((ConstraintLayout) rootView, main, picAndQr,
          qrcodeImageView, step5Animation, step5AssociationLoading, step5AssociationOk,
          step5BindLoading, step5BindOk, step5CloudLoading, step5CloudOk, step5ConnectLoading,
          step5ConnectOk, step5Id1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

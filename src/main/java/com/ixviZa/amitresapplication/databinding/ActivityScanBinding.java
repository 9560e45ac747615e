/*
 * View-binding holder for R.layout.activity_scan. inflate builds the view tree, and bind looks up
 * the DecoratedBarcodeView, two ImageViews and a nested ConstraintLayout by id beneath the root,
 * keeping each in a final field. bind throws a NullPointerException naming the first id it cannot
 * find, so a holder exists only when every view was found. The root must be a ConstraintLayout and
 * is kept both as getRoot's result and as main.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ixviZa.amitresapplication.R;

/**
 * A view binding class for the view hierarchy specified by R.layout.activity_scan.
 */
public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView openAlbum;

  @NonNull
  public final ImageView openFlashlightToggle;

  @NonNull
  public final ConstraintLayout openOpenAlbumBox;

  private ActivityScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull ConstraintLayout main,
      @NonNull ImageView openAlbum, @NonNull ImageView openFlashlightToggle,
      @NonNull ConstraintLayout openOpenAlbumBox) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.main = main;
    this.openAlbum = openAlbum;
    this.openFlashlightToggle = openFlashlightToggle;
    this.openOpenAlbumBox = openOpenAlbumBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view gets no layout parameters from one, and the caller must
    // attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout parameters while leaving attachment to the
    // next step. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the missing view.
    // Because the lookups run in this order, only the first missing one is reported and the views
    // already found are discarded.
    missingId: {
      id = R.id.barcode_scanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      // main is the root itself, cast rather than looked up. A root of any other type throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.open_album;
      ImageView openAlbum = ViewBindings.findChildViewById(rootView, id);
      if (openAlbum == null) {
        break missingId;
      }

      id = R.id.open_flashlight_toggle;
      ImageView openFlashlightToggle = ViewBindings.findChildViewById(rootView, id);
      if (openFlashlightToggle == null) {
        break missingId;
      }

      id = R.id.open_open_album_box;
      ConstraintLayout openOpenAlbumBox = ViewBindings.findChildViewById(rootView, id);
      if (openOpenAlbumBox == null) {
        break missingId;
      }

      return new ActivityScanBinding((ConstraintLayout) rootView, barcodeScanner, main, openAlbum,
          openFlashlightToggle, openOpenAlbumBox);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, if the ImageView is absent, the message ends in id/open_album.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

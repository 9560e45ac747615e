/*
 * Binds the connection type layout with plain view binding, not data binding. It keeps no dirty
 * state and holds only final view references. inflate creates the tree from
 * R.layout.activity_select_connect_net and always goes through bind. bind looks up each required
 * child by id and builds the instance only when all eight are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

/**
 * Binds the connection type page of SelectConnectNetActivity: the Bluetooth and wired choices.
 */
public final class ActivitySelectConnectNetBinding implements ViewBinding {
  /**
   * This is the same object as main, because bind casts rootView for both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blueTool;

  @NonNull
  public final ImageView bluetoolImg;

  @NonNull
  public final TextView connectBlueContent;

  @NonNull
  public final TextView connectBlueTitle;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout wiredDistributionNetwork;

  @NonNull
  public final TextView wiredDistributionNetworkContent;

  @NonNull
  public final ImageView wiredDistributionNetworkImg;

  @NonNull
  public final TextView wiredDistributionNetworkTitle;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivitySelectConnectNetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blueTool, @NonNull ImageView bluetoolImg,
      @NonNull TextView connectBlueContent, @NonNull TextView connectBlueTitle,
      @NonNull ConstraintLayout main, @NonNull ConstraintLayout wiredDistributionNetwork,
      @NonNull TextView wiredDistributionNetworkContent,
      @NonNull ImageView wiredDistributionNetworkImg,
      @NonNull TextView wiredDistributionNetworkTitle) {
    this.rootView = rootView;
    this.blueTool = blueTool;
    this.bluetoolImg = bluetoolImg;
    this.connectBlueContent = connectBlueContent;
    this.connectBlueTitle = connectBlueTitle;
    this.main = main;
    this.wiredDistributionNetwork = wiredDistributionNetwork;
    this.wiredDistributionNetworkContent = wiredDistributionNetworkContent;
    this.wiredDistributionNetworkImg = wiredDistributionNetworkImg;
    this.wiredDistributionNetworkTitle = wiredDistributionNetworkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectConnectNetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectConnectNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that bind gets the layout root and not the
    // parent. Attaching, when asked, is done on the next lines.
    View root = inflater.inflate(R.layout.activity_select_connect_net, parent, false);
    // parent is the one the caller passed. When attachToParent is true, it must be non-null for
    // addView to work.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup goes through bind, so a layout without a required id fails here at inflate time.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectConnectNetBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block knows which view was
    // missing.
    int id;
    // Any failed lookup leaves this labeled block with break, which skips the return and reaches
    // the throw.
    missingId: {
      id = R.id.blue_tool;
      // ViewBindings.findChildViewById searches the children of rootView and returns null if no
      // view has this id.
      ConstraintLayout blueTool = ViewBindings.findChildViewById(rootView, id);
      if (blueTool == null) {
        break missingId;
      }

      id = R.id.bluetool_img;
      ImageView bluetoolImg = ViewBindings.findChildViewById(rootView, id);
      if (bluetoolImg == null) {
        break missingId;
      }

      id = R.id.connect_blue_content;
      TextView connectBlueContent = ViewBindings.findChildViewById(rootView, id);
      if (connectBlueContent == null) {
        break missingId;
      }

      id = R.id.connect_blue_title;
      TextView connectBlueTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectBlueTitle == null) {
        break missingId;
      }

      // main needs no lookup because it is the root itself. This cast and the one in the return
      // assume the root is a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.wired_distribution_network;
      ConstraintLayout wiredDistributionNetwork = ViewBindings.findChildViewById(rootView, id);
      if (wiredDistributionNetwork == null) {
        break missingId;
      }

      id = R.id.wired_distribution_network_content;
      TextView wiredDistributionNetworkContent = ViewBindings.findChildViewById(rootView, id);
      if (wiredDistributionNetworkContent == null) {
        break missingId;
      }

      id = R.id.wired_distribution_network_img;
      ImageView wiredDistributionNetworkImg = ViewBindings.findChildViewById(rootView, id);
      if (wiredDistributionNetworkImg == null) {
        break missingId;
      }

      id = R.id.wired_distribution_network_title;
      TextView wiredDistributionNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (wiredDistributionNetworkTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views, so every field passed in is non-null.
      return new ActivitySelectConnectNetBinding((ConstraintLayout) rootView, blueTool, bluetoolImg,
          connectBlueContent, connectBlueTitle, main, wiredDistributionNetwork,
          wiredDistributionNetworkContent, wiredDistributionNetworkImg,
          wiredDistributionNetworkTitle);
    }
    // getResourceName turns the failed id into its resource name for the message. For example, if
    // the wired_distribution_network lookup failed, the name for R.id.wired_distribution_network
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

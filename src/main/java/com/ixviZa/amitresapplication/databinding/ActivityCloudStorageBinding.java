/*
 * Holds typed references to the views of the activity_cloud_storage layout, so callers need no
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each required child by id, one after another, and only then calls the private
 * constructor, which stores them all as final fields. The first missing view stops the lookups,
 * and bind throws a NullPointerException naming that id, so a returned binding never holds a null
 * view. getRoot returns the same ConstraintLayout that bind received.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView;

public final class ActivityCloudStorageBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cloudStorage;

  @NonNull
  public final ConstraintLayout controllerLayout;

  @NonNull
  public final ConstraintLayout date;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ConstraintLayout id1;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout loadingLayout2;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView loadingText;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView notice;

  @NonNull
  public final ImageView play;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageView record;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final TextView sdStorage;

  /**
   * If the view with id texture_view is of another class, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ZoomTextureView textureView;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final ImageView volume;

  /**
   * Only bind calls this, after every argument has been found non-null. The order of the arguments
   * in bind's final call must match this parameter list.
   */
  private ActivityCloudStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cloudStorage, @NonNull ConstraintLayout controllerLayout,
      @NonNull ConstraintLayout date, @NonNull TextView dateText, @NonNull ImageView fullscreen,
      @NonNull ConstraintLayout id1, @NonNull LinearLayout loadingLayout,
      @NonNull LinearLayout loadingLayout2, @NonNull ProgressBar loadingPb,
      @NonNull TextView loadingText, @NonNull ConstraintLayout main, @NonNull TextView notice,
      @NonNull ImageView play, @NonNull SeekBar progress, @NonNull ImageView record,
      @NonNull RecyclerView recyclerView, @NonNull ImageView screenshot, @NonNull TextView sdStorage,
      @NonNull ZoomTextureView textureView, @NonNull ConstraintLayout videoLayout,
      @NonNull ViewFlipper viewFlipper, @NonNull ImageView volume) {
    this.rootView = rootView;
    this.cloudStorage = cloudStorage;
    this.controllerLayout = controllerLayout;
    this.date = date;
    this.dateText = dateText;
    this.fullscreen = fullscreen;
    this.id1 = id1;
    this.loadingLayout = loadingLayout;
    this.loadingLayout2 = loadingLayout2;
    this.loadingPb = loadingPb;
    this.loadingText = loadingText;
    this.main = main;
    this.notice = notice;
    this.play = play;
    this.progress = progress;
    this.record = record;
    this.recyclerView = recyclerView;
    this.screenshot = screenshot;
    this.sdStorage = sdStorage;
    this.textureView = textureView;
    this.videoLayout = videoLayout;
    this.viewFlipper = viewFlipper;
    this.volume = volume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root rather than
    // parent. Attaching is done separately below, and bind works on that root.
    View root = inflater.inflate(R.layout.activity_cloud_storage, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudStorageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cloud_storage;
      TextView cloudStorage = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorage == null) {
        break missingId;
      }

      id = R.id.controller_layout;
      ConstraintLayout controllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayout == null) {
        break missingId;
      }

      id = R.id.date;
      ConstraintLayout date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.id1;
      ConstraintLayout id1 = ViewBindings.findChildViewById(rootView, id);
      if (id1 == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout2;
      LinearLayout loadingLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout2 == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The root itself is the main view, so there is no lookup and no null check. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.screenshot;
      ImageView screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      id = R.id.sd_storage;
      TextView sdStorage = ViewBindings.findChildViewById(rootView, id);
      if (sdStorage == null) {
        break missingId;
      }

      id = R.id.texture_view;
      ZoomTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.video_layout;
      ConstraintLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups above returned a view.
      return new ActivityCloudStorageBinding((ConstraintLayout) rootView, cloudStorage,
          controllerLayout, date, dateText, fullscreen, id1, loadingLayout, loadingLayout2,
          loadingPb, loadingText, main, notice, play, progress, record, recyclerView, screenshot,
          sdStorage, textureView, videoLayout, viewFlipper, volume);
    }
    // id still holds the last id tried. For example, if the notice lookup failed, id is
    // R.id.notice, and getResourceName turns it into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated copy of the item_device_layout resource and exposes its named child views as
 * typed final fields, so callers reach them without repeated id lookups. Control enters through
 * inflate, which builds the view tree and passes it on to bind, or straight through bind for a
 * tree that already exists. bind looks up each child by id in a fixed order and only calls the
 * private constructor once every lookup has returned a view. When a lookup fails, it throws and
 * names the first id it could not find. The root view must be a ConstraintLayout, because bind
 * casts it without checking.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.batteryview.BatteryView;
import com.example.chargingBatteryView.ChargingBatteryView;
import com.ixviZa.amitresapplication.R;
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView;

/**
 * Instances are immutable after construction, and all fields are non-null because bind only
 * constructs a binding after each lookup has succeeded.
 */
public final class ItemDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout IBZ472OfflineLayout;

  @NonNull
  public final TextView IBZ472OfflineLayoutContent1;

  @NonNull
  public final TextView IBZ472OfflineLayoutContent2;

  @NonNull
  public final TextView IBZ472OfflineLayoutContent3;

  @NonNull
  public final TextView IBZ472OfflineLayoutTitle;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final ChargingBatteryView changeIcon;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout leftBox;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout notification;

  @NonNull
  public final ImageView notificationImg;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final ImageView play;

  @NonNull
  public final LinearLayout playback;

  @NonNull
  public final ImageView playbackImg;

  @NonNull
  public final TextView playbackText;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final ConstraintLayout rightBox;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final ImageView settingsImg;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final ImageView signal;

  @NonNull
  public final ImageView snapshot;

  @NonNull
  public final ZoomTextureView textureView;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final TextView videoStream;

  /**
   * Private, so bind is the only way to get an instance; it stores references without checks, and
   * the parameter order must match the argument list built in bind.
   */
  private ItemDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout IBZ472OfflineLayout, @NonNull TextView IBZ472OfflineLayoutContent1,
      @NonNull TextView IBZ472OfflineLayoutContent2, @NonNull TextView IBZ472OfflineLayoutContent3,
      @NonNull TextView IBZ472OfflineLayoutTitle, @NonNull BatteryView batteryView,
      @NonNull LinearLayout box, @NonNull ChargingBatteryView changeIcon,
      @NonNull ImageView fullscreen, @NonNull ImageView icon, @NonNull ConstraintLayout leftBox,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar loadingPb,
      @NonNull TextView loadingText, @NonNull TextView name, @NonNull LinearLayout notification,
      @NonNull ImageView notificationImg, @NonNull TextView notificationText,
      @NonNull LinearLayout offlineLayout, @NonNull ImageView play, @NonNull LinearLayout playback,
      @NonNull ImageView playbackImg, @NonNull TextView playbackText, @NonNull TextView recordTime,
      @NonNull ConstraintLayout rightBox, @NonNull ConstraintLayout root,
      @NonNull LinearLayout settings, @NonNull ImageView settingsImg, @NonNull TextView settingsText,
      @NonNull LinearLayout share, @NonNull ImageView shareImg, @NonNull TextView shareText,
      @NonNull ImageView signal, @NonNull ImageView snapshot, @NonNull ZoomTextureView textureView,
      @NonNull FrameLayout videoLayout, @NonNull TextView videoStream) {
    this.rootView = rootView;
    this.IBZ472OfflineLayout = IBZ472OfflineLayout;
    this.IBZ472OfflineLayoutContent1 = IBZ472OfflineLayoutContent1;
    this.IBZ472OfflineLayoutContent2 = IBZ472OfflineLayoutContent2;
    this.IBZ472OfflineLayoutContent3 = IBZ472OfflineLayoutContent3;
    this.IBZ472OfflineLayoutTitle = IBZ472OfflineLayoutTitle;
    this.batteryView = batteryView;
    this.box = box;
    this.changeIcon = changeIcon;
    this.fullscreen = fullscreen;
    this.icon = icon;
    this.leftBox = leftBox;
    this.loadingLayout = loadingLayout;
    this.loadingPb = loadingPb;
    this.loadingText = loadingText;
    this.name = name;
    this.notification = notification;
    this.notificationImg = notificationImg;
    this.notificationText = notificationText;
    this.offlineLayout = offlineLayout;
    this.play = play;
    this.playback = playback;
    this.playbackImg = playbackImg;
    this.playbackText = playbackText;
    this.recordTime = recordTime;
    this.rightBox = rightBox;
    this.root = root;
    this.settings = settings;
    this.settingsImg = settingsImg;
    this.settingsText = settingsText;
    this.share = share;
    this.shareImg = shareImg;
    this.shareText = shareText;
    this.signal = signal;
    this.snapshot = snapshot;
    this.textureView = textureView;
    this.videoLayout = videoLayout;
    this.videoStream = videoStream;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent and
    // bind would then search the wrong view; parent is still passed so the root gets layout
    // parameters suited to it.
    View root = inflater.inflate(R.layout.item_device_layout, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent when bind runs, so a missing view throws after the tree has
    // been attached.
    return bind(root);
  }

  @NonNull
  public static ItemDeviceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // break missingId leaves the block with id holding the failed lookup, which skips the return.
    // For example, if loading_pb were absent, the twelve lookups before it succeed, id is set to
    // R.id.loading_pb, and the message names loading_pb.
    missingId: {
      id = R.id.IBZ472_offline_layout;
      // The result type is inferred from the local variable, so a view with this id but of another
      // class causes a ClassCastException rather than taking the missing-view path.
      LinearLayout IBZ472OfflineLayout = ViewBindings.findChildViewById(rootView, id);
      if (IBZ472OfflineLayout == null) {
        break missingId;
      }

      id = R.id.IBZ472_offline_layout_content1;
      TextView IBZ472OfflineLayoutContent1 = ViewBindings.findChildViewById(rootView, id);
      if (IBZ472OfflineLayoutContent1 == null) {
        break missingId;
      }

      id = R.id.IBZ472_offline_layout_content2;
      TextView IBZ472OfflineLayoutContent2 = ViewBindings.findChildViewById(rootView, id);
      if (IBZ472OfflineLayoutContent2 == null) {
        break missingId;
      }

      id = R.id.IBZ472_offline_layout_content3;
      TextView IBZ472OfflineLayoutContent3 = ViewBindings.findChildViewById(rootView, id);
      if (IBZ472OfflineLayoutContent3 == null) {
        break missingId;
      }

      id = R.id.IBZ472_offline_layout_title;
      TextView IBZ472OfflineLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (IBZ472OfflineLayoutTitle == null) {
        break missingId;
      }

      id = R.id.batteryView;
      // The id is looked up under rootView, and the view it finds must be a BatteryView from the
      // external library package.
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.box;
      LinearLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.change_icon;
      // Note that the id change_icon is bound to a ChargingBatteryView, not an ImageView, despite
      // its name.
      ChargingBatteryView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.leftBox;
      // leftBox and rightBox are looked up as ConstraintLayouts; a different layout class under
      // these ids would fail the implicit cast.
      ConstraintLayout leftBox = ViewBindings.findChildViewById(rootView, id);
      if (leftBox == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notification;
      LinearLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification_img;
      ImageView notificationImg = ViewBindings.findChildViewById(rootView, id);
      if (notificationImg == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.offline_layout;
      LinearLayout offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playback;
      LinearLayout playback = ViewBindings.findChildViewById(rootView, id);
      if (playback == null) {
        break missingId;
      }

      id = R.id.playback_img;
      ImageView playbackImg = ViewBindings.findChildViewById(rootView, id);
      if (playbackImg == null) {
        break missingId;
      }

      id = R.id.playback_text;
      TextView playbackText = ViewBindings.findChildViewById(rootView, id);
      if (playbackText == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.rightBox;
      ConstraintLayout rightBox = ViewBindings.findChildViewById(rootView, id);
      if (rightBox == null) {
        break missingId;
      }

      // This is the only view that is not found by id; the cast throws ClassCastException when the
      // given view is not a ConstraintLayout, before any of the later lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_img;
      ImageView settingsImg = ViewBindings.findChildViewById(rootView, id);
      if (settingsImg == null) {
        break missingId;
      }

      id = R.id.settings_text;
      TextView settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_img;
      ImageView shareImg = ViewBindings.findChildViewById(rootView, id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.signal;
      ImageView signal = ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      id = R.id.snapshot;
      ImageView snapshot = ViewBindings.findChildViewById(rootView, id);
      if (snapshot == null) {
        break missingId;
      }

      id = R.id.texture_view;
      // As with the other lookups, a null result stops the method here, and the remaining ids
      // after it are never checked.
      ZoomTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_stream;
      TextView videoStream = ViewBindings.findChildViewById(rootView, id);
      if (videoStream == null) {
        break missingId;
      }

      // Arguments are positional, so swapping two of the same type, such as two TextViews, would
      // still compile but leave fields pointing at the wrong views.
      return new ItemDeviceLayoutBinding((ConstraintLayout) rootView, IBZ472OfflineLayout,
          IBZ472OfflineLayoutContent1, IBZ472OfflineLayoutContent2, IBZ472OfflineLayoutContent3,
          IBZ472OfflineLayoutTitle, batteryView, box, changeIcon, fullscreen, icon, leftBox,
          loadingLayout, loadingPb, loadingText, name, notification, notificationImg,
          notificationText, offlineLayout, play, playback, playbackImg, playbackText, recordTime,
          rightBox, root, settings, settingsImg, settingsText, share, shareImg, shareText, signal,
          snapshot, textureView, videoLayout, videoStream);
    }
    // id is the first missing view in lookup order. getResourceName gives "package:type/entry", so
    // a missing R.id.share reads "com.ixviZa.amitresapplication:id/share".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the child views of the item_device_one_layout layout, so callers can
 * reach them without repeated lookups. The inflate methods build the view tree with a
 * LayoutInflater and pass it to bind. bind finds each required child by its resource id and hands
 * them all to the private constructor, which is the only way an instance is made. A lookup that
 * returns null stops binding and throws a NullPointerException naming the missing id, so an
 * instance never holds a null view. The root ConstraintLayout is held twice: as rootView behind
 * getRoot, and as the public root field.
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
 * Every field is final and set once by the constructor, but the views themselves stay mutable and
 * belong to the inflated tree, so holding this object keeps that whole tree reachable.
 */
public final class ItemDeviceOneLayoutBinding implements ViewBinding {
  /**
   * The same ConstraintLayout that bind received; getRoot returns it, and the public root field
   * refers to it as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind looks up this container and the four TextViews after it first, so a layout lacking any of
   * them fails on that id before any other child is checked.
   */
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

  /**
   * Refers to the same object as rootView. bind casts it rather than looking it up, so it has no
   * id of its own and can never be reported missing.
   */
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

  /**
   * Typed as ZoomTextureView rather than a plain TextureView, so callers can use its own methods
   * without a cast.
   */
  @NonNull
  public final ZoomTextureView textureView;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final TextView videoStream;

  /**
   * Private, so bind is the only way to build a binding. It assigns each argument unchanged and
   * checks nothing, relying on bind having already rejected nulls.
   */
  private ItemDeviceOneLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout IBZ472OfflineLayout, @NonNull TextView IBZ472OfflineLayoutContent1,
      @NonNull TextView IBZ472OfflineLayoutContent2, @NonNull TextView IBZ472OfflineLayoutContent3,
      @NonNull TextView IBZ472OfflineLayoutTitle, @NonNull BatteryView batteryView,
      @NonNull LinearLayout box, @NonNull ChargingBatteryView changeIcon,
      @NonNull ImageView fullscreen, @NonNull ImageView icon, @NonNull ConstraintLayout leftBox,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar loadingPb,
      @NonNull TextView loadingText, @NonNull TextView name, @NonNull LinearLayout notification,
      @NonNull ImageView notificationImg, @NonNull TextView notificationText,
      @NonNull LinearLayout offlineLayout, @NonNull ImageView play,
      @NonNull LinearLayout playback, @NonNull ImageView playbackImg,
      @NonNull TextView playbackText, @NonNull TextView recordTime,
      @NonNull ConstraintLayout rightBox, @NonNull ConstraintLayout root,
      @NonNull LinearLayout settings, @NonNull ImageView settingsImg,
      @NonNull TextView settingsText, @NonNull LinearLayout share, @NonNull ImageView shareImg,
      @NonNull TextView shareText, @NonNull ImageView signal, @NonNull ImageView snapshot,
      @NonNull ZoomTextureView textureView, @NonNull FrameLayout videoLayout,
      @NonNull TextView videoStream) {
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
    // Returns the top-level view that bind received, which is the view to add to a container or
    // set as content.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML get no parent
   * LayoutParams; the caller must supply params or add the view to a container that makes default
   * ones.
   */
  @NonNull
  public static ItemDeviceOneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static ItemDeviceOneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching. With a non-null parent the inflater still builds
    // LayoutParams from it, and the returned View is the layout root itself rather than parent,
    // which bind requires.
    View root = inflater.inflate(R.layout.item_device_one_layout, parent, false);
    if (attachToParent) {
      // Attaching here instead of through the inflater keeps root pointing at the inflated
      // ConstraintLayout, and the view keeps the LayoutParams made during inflation.
      parent.addView(root);
    }
    // bind may still throw if the layout lacks a required id; when attachToParent is true, the
    // view has already been added to parent by then.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere. It must be a ConstraintLayout holding every listed id;
   * otherwise it throws NullPointerException for a missing child or ClassCastException at the
   * cast.
   */
  @NonNull
  public static ItemDeviceOneLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the search.
    int id;
    // The labeled block lets each failed lookup jump past the return to the error code below. id
    // is declared outside the block so the failing id is still known there. Example: if loading_pb
    // is absent, id holds R.id.loading_pb when the break runs, and the message names that id.
    missingId: {
      id = R.id.IBZ472_offline_layout;
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      // The result is cast to the declared type on assignment, so a view of the wrong class throws
      // ClassCastException rather than breaking out.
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

      // No lookup is needed here, because the cast reuses rootView. It sits between rightBox and
      // settings, so a root that is not a ConstraintLayout, but whose earlier lookups all
      // succeeded, throws ClassCastException here. If any earlier child is missing, the
      // NullPointerException comes first.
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

      // Reached only when every lookup returned non-null. The argument order must match the
      // constructor's parameter list, since many parameters share a type and a swapped pair would
      // still compile.
      return new ItemDeviceOneLayoutBinding((ConstraintLayout) rootView, IBZ472OfflineLayout,
          IBZ472OfflineLayoutContent1, IBZ472OfflineLayoutContent2, IBZ472OfflineLayoutContent3,
          IBZ472OfflineLayoutTitle, batteryView, box, changeIcon, fullscreen, icon, leftBox,
          loadingLayout, loadingPb, loadingText, name, notification, notificationImg,
          notificationText, offlineLayout, play, playback, playbackImg, playbackText, recordTime,
          rightBox, root, settings, settingsImg, settingsText, share, shareImg, shareText, signal,
          snapshot, textureView, videoLayout, videoStream);
    }
    // getResourceName gives the full package:type/entry name of the last id tried, which is the
    // one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports only the first missing view, so a layout missing several ids shows
    // them one at a time as each is added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

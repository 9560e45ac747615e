/*
 * Binds the views of the item_device_two_layout resource to typed final fields, so callers can
 * reach each child without doing their own lookups. Callers either inflate the layout through one
 * of the two inflate methods, both of which end in bind, or call bind on a view tree they already
 * have. bind looks up every required child by id in a fixed order. The first id with no matching
 * view aborts the whole binding with a NullPointerException naming that id; otherwise bind hands
 * all the views to the private constructor. The object holds nothing beyond these references, and
 * getRoot returns the layout's root ConstraintLayout.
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
 * Instances exist only through bind, so every public field is non-null once an instance exists.
 * The fields are final and point into one view tree, so a different tree needs a new binding
 * rather than reassignment.
 */
public final class ItemDeviceTwoLayoutBinding implements ViewBinding {
  /**
   * Top view of the bound tree, returned by getRoot. bind stores this same object here and in the
   * public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fills this field from R.id.IBZ472_offline_layout and the next four fields from ids with
   * the same prefix, so each of those ids must stay in the layout for bind to succeed.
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
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout backLine;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final LinearLayout box;

  /**
   * Filled from R.id.change_icon, so the field name and the id differ in wording. Its type is
   * ChargingBatteryView.
   */
  @NonNull
  public final ChargingBatteryView changeIcon;

  @NonNull
  public final ConstraintLayout devStateList;

  @NonNull
  public final ImageView ethIcon;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView fullscreen2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout leftBox;

  /**
   * Filled from R.id.little_showLittleWindow, whose mixed underscore and camel case collapse into
   * this name. mainLittleShowLittleWindow likewise comes from main_little_showLittleWindow.
   */
  @NonNull
  public final ImageView littleShowLittleWindow;

  /**
   * Filled from R.id.loading_layout. loadingPb and loadingText come from loading_pb and
   * loading_text, and bind looks up each of the three separately under the root, so all three ids
   * must be present.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView mainLittleShowLittleWindow;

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
  public final LinearLayout offlineLayout2;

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
  public final ImageView refreshFullscreen;

  @NonNull
  public final ConstraintLayout rightBox;

  /**
   * Unlike every other public field, this one is not found by id: bind casts the root view itself
   * and stores it here, so this field and getRoot() hold the same object.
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
  public final FrameLayout sleepMask;

  @NonNull
  public final TextView sleepTitle;

  @NonNull
  public final ImageView snapshot;

  @NonNull
  public final ImageView snapshot2;

  /**
   * Filled from R.id.switching_layout, with switchingPb and switchingText from switching_pb and
   * switching_text. bind looks up each of them on its own, like the loading trio.
   */
  @NonNull
  public final LinearLayout switchingLayout;

  @NonNull
  public final ProgressBar switchingPb;

  @NonNull
  public final TextView switchingText;

  /**
   * Filled from R.id.texture_view, while textureView02 below comes from R.id.textureView02. Both
   * are typed as the app's ZoomTextureView.
   */
  @NonNull
  public final ZoomTextureView textureView;

  @NonNull
  public final ZoomTextureView textureView02;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final FrameLayout videoLayout2;

  @NonNull
  public final TextView videoStream;

  @NonNull
  public final TextView videoStream2;

  @NonNull
  public final TextView wakenUp;

  /**
   * Only bind calls this constructor. Many parameters share a type, such as the many TextViews, so
   * the argument order at the call in bind must match this list exactly. A swapped pair of
   * same-typed arguments still compiles and silently binds the wrong views.
   */
  private ItemDeviceTwoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout IBZ472OfflineLayout, @NonNull TextView IBZ472OfflineLayoutContent1,
      @NonNull TextView IBZ472OfflineLayoutContent2, @NonNull TextView IBZ472OfflineLayoutContent3,
      @NonNull TextView IBZ472OfflineLayoutTitle, @NonNull ImageView backBtn,
      @NonNull LinearLayout backLine, @NonNull BatteryView batteryView, @NonNull LinearLayout box,
      @NonNull ChargingBatteryView changeIcon, @NonNull ConstraintLayout devStateList,
      @NonNull ImageView ethIcon, @NonNull ImageView fullscreen, @NonNull ImageView fullscreen2,
      @NonNull ImageView icon, @NonNull ConstraintLayout leftBox,
      @NonNull ImageView littleShowLittleWindow, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingPb, @NonNull TextView loadingText,
      @NonNull ImageView mainLittleShowLittleWindow, @NonNull TextView name,
      @NonNull LinearLayout notification, @NonNull ImageView notificationImg,
      @NonNull TextView notificationText, @NonNull LinearLayout offlineLayout,
      @NonNull LinearLayout offlineLayout2, @NonNull ImageView play, @NonNull LinearLayout playback,
      @NonNull ImageView playbackImg, @NonNull TextView playbackText, @NonNull TextView recordTime,
      @NonNull ImageView refreshFullscreen, @NonNull ConstraintLayout rightBox,
      @NonNull ConstraintLayout root, @NonNull LinearLayout settings,
      @NonNull ImageView settingsImg, @NonNull TextView settingsText, @NonNull LinearLayout share,
      @NonNull ImageView shareImg, @NonNull TextView shareText, @NonNull ImageView signal,
      @NonNull FrameLayout sleepMask, @NonNull TextView sleepTitle, @NonNull ImageView snapshot,
      @NonNull ImageView snapshot2, @NonNull LinearLayout switchingLayout,
      @NonNull ProgressBar switchingPb, @NonNull TextView switchingText,
      @NonNull ZoomTextureView textureView, @NonNull ZoomTextureView textureView02,
      @NonNull FrameLayout videoLayout, @NonNull FrameLayout videoLayout2,
      @NonNull TextView videoStream, @NonNull TextView videoStream2, @NonNull TextView wakenUp) {
    this.rootView = rootView;
    this.IBZ472OfflineLayout = IBZ472OfflineLayout;
    this.IBZ472OfflineLayoutContent1 = IBZ472OfflineLayoutContent1;
    this.IBZ472OfflineLayoutContent2 = IBZ472OfflineLayoutContent2;
    this.IBZ472OfflineLayoutContent3 = IBZ472OfflineLayoutContent3;
    this.IBZ472OfflineLayoutTitle = IBZ472OfflineLayoutTitle;
    this.backBtn = backBtn;
    this.backLine = backLine;
    this.batteryView = batteryView;
    this.box = box;
    this.changeIcon = changeIcon;
    this.devStateList = devStateList;
    this.ethIcon = ethIcon;
    this.fullscreen = fullscreen;
    this.fullscreen2 = fullscreen2;
    this.icon = icon;
    this.leftBox = leftBox;
    this.littleShowLittleWindow = littleShowLittleWindow;
    this.loadingLayout = loadingLayout;
    this.loadingPb = loadingPb;
    this.loadingText = loadingText;
    this.mainLittleShowLittleWindow = mainLittleShowLittleWindow;
    this.name = name;
    this.notification = notification;
    this.notificationImg = notificationImg;
    this.notificationText = notificationText;
    this.offlineLayout = offlineLayout;
    this.offlineLayout2 = offlineLayout2;
    this.play = play;
    this.playback = playback;
    this.playbackImg = playbackImg;
    this.playbackText = playbackText;
    this.recordTime = recordTime;
    this.refreshFullscreen = refreshFullscreen;
    this.rightBox = rightBox;
    this.root = root;
    this.settings = settings;
    this.settingsImg = settingsImg;
    this.settingsText = settingsText;
    this.share = share;
    this.shareImg = shareImg;
    this.shareText = shareText;
    this.signal = signal;
    this.sleepMask = sleepMask;
    this.sleepTitle = sleepTitle;
    this.snapshot = snapshot;
    this.snapshot2 = snapshot2;
    this.switchingLayout = switchingLayout;
    this.switchingPb = switchingPb;
    this.switchingText = switchingText;
    this.textureView = textureView;
    this.textureView02 = textureView02;
    this.videoLayout = videoLayout;
    this.videoLayout2 = videoLayout2;
    this.videoStream = videoStream;
    this.videoStream2 = videoStream2;
    this.wakenUp = wakenUp;
  }

  /**
   * Satisfies ViewBinding by returning the stored root. It does no lookup and can be called
   * repeatedly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters derived from a container
   * and is not attached anywhere. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ItemDeviceTwoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTwoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that suit that container from the
    // root's layout attributes. attachToRoot is false so that the call returns the layout's own
    // root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_device_two_layout, parent, false);
    // Attaching is done by hand after inflating. Passing attachToParent as true requires a
    // non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup throws while the new view is already
    // inside parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in a fixed order and either returns a fully
   * populated binding or throws; it never returns null or a partial binding. rootView must be the
   * layout's root ConstraintLayout itself, not a container holding it, because the method later
   * casts rootView as the root.
   */
  @NonNull
  public static ItemDeviceTwoLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that just failed.
    int id;
    // Any missing view jumps to the end of this block and skips the constructor; the code after
    // the block turns the held id into an error. Reaching the return inside means every lookup
    // succeeded.
    missingId: {
      // Each step stores the id first and only then looks it up, which lets the error path report
      // the right id. Swapping those two lines would make a failure report the previous id
      // instead.
      id = R.id.IBZ472_offline_layout;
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

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_line;
      LinearLayout backLine = ViewBindings.findChildViewById(rootView, id);
      if (backLine == null) {
        break missingId;
      }

      id = R.id.batteryView;
      // The generic lookup result is assigned straight to BatteryView. A view that has the
      // batteryView id but is of another class therefore fails here with a ClassCastException, not
      // with the missing-id error.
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

      id = R.id.devStateList;
      ConstraintLayout devStateList = ViewBindings.findChildViewById(rootView, id);
      if (devStateList == null) {
        break missingId;
      }

      id = R.id.eth_icon;
      ImageView ethIcon = ViewBindings.findChildViewById(rootView, id);
      if (ethIcon == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.fullscreen2;
      ImageView fullscreen2 = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen2 == null) {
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

      id = R.id.little_showLittleWindow;
      ImageView littleShowLittleWindow = ViewBindings.findChildViewById(rootView, id);
      if (littleShowLittleWindow == null) {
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

      id = R.id.main_little_showLittleWindow;
      ImageView mainLittleShowLittleWindow = ViewBindings.findChildViewById(rootView, id);
      if (mainLittleShowLittleWindow == null) {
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

      id = R.id.offline_layout2;
      LinearLayout offlineLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout2 == null) {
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

      id = R.id.refresh_fullscreen;
      ImageView refreshFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (refreshFullscreen == null) {
        break missingId;
      }

      id = R.id.rightBox;
      ConstraintLayout rightBox = ViewBindings.findChildViewById(rootView, id);
      if (rightBox == null) {
        break missingId;
      }

      // The root is taken by a cast, not a lookup, and this step sits between the rightBox and
      // settings lookups. If rootView is not a ConstraintLayout, this throws a ClassCastException
      // here, before any later missing id such as settings could be reported.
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

      id = R.id.sleep_mask;
      FrameLayout sleepMask = ViewBindings.findChildViewById(rootView, id);
      if (sleepMask == null) {
        break missingId;
      }

      id = R.id.sleep_title;
      TextView sleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepTitle == null) {
        break missingId;
      }

      id = R.id.snapshot;
      ImageView snapshot = ViewBindings.findChildViewById(rootView, id);
      if (snapshot == null) {
        break missingId;
      }

      id = R.id.snapshot2;
      ImageView snapshot2 = ViewBindings.findChildViewById(rootView, id);
      if (snapshot2 == null) {
        break missingId;
      }

      id = R.id.switching_layout;
      LinearLayout switchingLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchingLayout == null) {
        break missingId;
      }

      id = R.id.switching_pb;
      ProgressBar switchingPb = ViewBindings.findChildViewById(rootView, id);
      if (switchingPb == null) {
        break missingId;
      }

      id = R.id.switching_text;
      TextView switchingText = ViewBindings.findChildViewById(rootView, id);
      if (switchingText == null) {
        break missingId;
      }

      id = R.id.texture_view;
      ZoomTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.textureView02;
      ZoomTextureView textureView02 = ViewBindings.findChildViewById(rootView, id);
      if (textureView02 == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_layout2;
      FrameLayout videoLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout2 == null) {
        break missingId;
      }

      id = R.id.video_stream;
      TextView videoStream = ViewBindings.findChildViewById(rootView, id);
      if (videoStream == null) {
        break missingId;
      }

      id = R.id.video_stream2;
      TextView videoStream2 = ViewBindings.findChildViewById(rootView, id);
      if (videoStream2 == null) {
        break missingId;
      }

      id = R.id.waken_up;
      TextView wakenUp = ViewBindings.findChildViewById(rootView, id);
      if (wakenUp == null) {
        break missingId;
      }

      // Every local here is non-null, because each null check above breaks out first. rootView is
      // cast again for the private rootView field, which gives the same object as root.
      return new ItemDeviceTwoLayoutBinding((ConstraintLayout) rootView, IBZ472OfflineLayout,
          IBZ472OfflineLayoutContent1, IBZ472OfflineLayoutContent2, IBZ472OfflineLayoutContent3,
          IBZ472OfflineLayoutTitle, backBtn, backLine, batteryView, box, changeIcon, devStateList,
          ethIcon, fullscreen, fullscreen2, icon, leftBox, littleShowLittleWindow, loadingLayout,
          loadingPb, loadingText, mainLittleShowLittleWindow, name, notification, notificationImg,
          notificationText, offlineLayout, offlineLayout2, play, playback, playbackImg, playbackText,
          recordTime, refreshFullscreen, rightBox, root, settings, settingsImg, settingsText, share,
          shareImg, shareText, signal, sleepMask, sleepTitle, snapshot, snapshot2, switchingLayout,
          switchingPb, switchingText, textureView, textureView02, videoLayout, videoLayout2,
          videoStream, videoStream2, wakenUp);
    }
    // Only reached through a break. For example, if the first five lookups succeed and back_btn is
    // absent, id holds R.id.back_btn and getResourceName returns its full name in
    // package:id/back_btn form, so the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers see a missing view as a runtime failure of bind or inflate,
    // rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_more_screen_sd layout so callers can reach
 * them without repeated lookups. The inflate overloads turn the layout resource into a view tree
 * and hand its root to bind. bind looks up each ID among that root's descendants and stops at the
 * first one it cannot find. Only when all 40 lookups succeed does bind call the private
 * constructor, which stores the root plus every child in final fields. A missing ID ends in a
 * NullPointerException naming that ID's resource, so the layout and this class must change
 * together.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView;
import com.ixviZa.amitresapplication.common.myview.TimelineView;
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView;

public final class ActivityMoreScreenSdBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind passes this same object both here and as the
   * public root field, so the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityListStateBtn;

  @NonNull
  public final ConstraintLayout activitySelected;

  @NonNull
  public final TextView cloudStorage;

  @NonNull
  public final ConstraintLayout controllerLayout;

  @NonNull
  public final ConstraintLayout controllerLayout2;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout date;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ConstraintLayout downLoadLayout;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView fullscreen2;

  @NonNull
  public final ConstraintLayout id1;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView littleShowLittleWindow;

  @NonNull
  public final LittleTimelineView littleTimeline;

  @NonNull
  public final ConstraintLayout littleTimelineBox;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout loadingLayout2;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout noneRecordLayout;

  @NonNull
  public final LinearLayout noneRecordLayout2;

  @NonNull
  public final TextView noneRecordText;

  @NonNull
  public final TextView noneRecordText2;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView play1;

  @NonNull
  public final ImageView record;

  @NonNull
  public final ImageView record2;

  @NonNull
  public final TextView recordTime;

  /**
   * Not found by ID: bind fills it by casting the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final ImageView screenshot2;

  @NonNull
  public final TextView sdStorage;

  @NonNull
  public final ImageView showLittleWindow;

  @NonNull
  public final ZoomTextureView textureView;

  @NonNull
  public final ZoomTextureView textureView2;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final ConstraintLayout videoLayout2;

  @NonNull
  public final ImageView volume;

  @NonNull
  public final ImageView volume2;

  /**
   * Private so that instances come only from bind, after every reference has been checked
   * non-null. The parameter order must match the argument order in bind's constructor call: many
   * neighbours share a type, so a swap would still compile and silently bind the wrong views.
   */
  private ActivityMoreScreenSdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityListStateBtn, @NonNull ConstraintLayout activitySelected,
      @NonNull TextView cloudStorage, @NonNull ConstraintLayout controllerLayout,
      @NonNull ConstraintLayout controllerLayout2, @NonNull TextView count,
      @NonNull LinearLayout date, @NonNull TextView dateText,
      @NonNull ConstraintLayout downLoadLayout, @NonNull ImageView fullscreen,
      @NonNull ImageView fullscreen2, @NonNull ConstraintLayout id1,
      @NonNull LinearLayout linearLayout, @NonNull ImageView littleShowLittleWindow,
      @NonNull LittleTimelineView littleTimeline, @NonNull ConstraintLayout littleTimelineBox,
      @NonNull LinearLayout loadingLayout, @NonNull LinearLayout loadingLayout2,
      @NonNull ProgressBar loadingPb, @NonNull TextView loadingText,
      @NonNull LinearLayout noneRecordLayout, @NonNull LinearLayout noneRecordLayout2,
      @NonNull TextView noneRecordText, @NonNull TextView noneRecordText2, @NonNull ImageView play,
      @NonNull ImageView play1, @NonNull ImageView record, @NonNull ImageView record2,
      @NonNull TextView recordTime, @NonNull ConstraintLayout root, @NonNull ImageView screenshot,
      @NonNull ImageView screenshot2, @NonNull TextView sdStorage,
      @NonNull ImageView showLittleWindow, @NonNull ZoomTextureView textureView,
      @NonNull ZoomTextureView textureView2, @NonNull TimelineView timeline,
      @NonNull ConstraintLayout videoLayout, @NonNull ConstraintLayout videoLayout2,
      @NonNull ImageView volume, @NonNull ImageView volume2) {
    this.rootView = rootView;
    this.activityListStateBtn = activityListStateBtn;
    this.activitySelected = activitySelected;
    this.cloudStorage = cloudStorage;
    this.controllerLayout = controllerLayout;
    this.controllerLayout2 = controllerLayout2;
    this.count = count;
    this.date = date;
    this.dateText = dateText;
    this.downLoadLayout = downLoadLayout;
    this.fullscreen = fullscreen;
    this.fullscreen2 = fullscreen2;
    this.id1 = id1;
    this.linearLayout = linearLayout;
    this.littleShowLittleWindow = littleShowLittleWindow;
    this.littleTimeline = littleTimeline;
    this.littleTimelineBox = littleTimelineBox;
    this.loadingLayout = loadingLayout;
    this.loadingLayout2 = loadingLayout2;
    this.loadingPb = loadingPb;
    this.loadingText = loadingText;
    this.noneRecordLayout = noneRecordLayout;
    this.noneRecordLayout2 = noneRecordLayout2;
    this.noneRecordText = noneRecordText;
    this.noneRecordText2 = noneRecordText2;
    this.play = play;
    this.play1 = play1;
    this.record = record;
    this.record2 = record2;
    this.recordTime = recordTime;
    this.root = root;
    this.screenshot = screenshot;
    this.screenshot2 = screenshot2;
    this.sdStorage = sdStorage;
    this.showLittleWindow = showLittleWindow;
    this.textureView = textureView;
    this.textureView2 = textureView2;
    this.timeline = timeline;
    this.videoLayout = videoLayout;
    this.videoLayout2 = videoLayout2;
    this.volume = volume;
    this.volume2 = volume2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind was given, not a wrapper.
    return rootView;
  }

  @NonNull
  public static ActivityMoreScreenSdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout root's layout parameters are not
    // resolved against any container, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreScreenSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach, because
    // inflating with true returns the parent rather than the new layout root, and bind needs that
    // root. Passing parent still lets the root's layout attributes become parameters for that
    // parent type.
    View root = inflater.inflate(R.layout.activity_more_screen_sd, parent, false);
    // Attachment is done by hand after inflation. With attachToParent true, a null parent fails
    // here with a NullPointerException, so that flag requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child ID is missing, bind throws at this point; when attaching, the root has already
    // been added to the parent by then.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate. The view must be a ConstraintLayout that contains
   * all 40 IDs; otherwise this method throws instead of returning.
   */
  @NonNull
  public static ActivityMoreScreenSdBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. Because it is set before each lookup, after a break
    // it still names the view that was not found.
    int id;
    // The labeled block serves as an early exit: any null lookup breaks out to the error path
    // below and skips the constructor call, while success returns from inside the block.
    missingId: {
      id = R.id.activity_list_state_btn;
      // The generic lookup casts the found view to the declared type, so a view with this ID but a
      // different class throws ClassCastException here rather than breaking out.
      TextView activityListStateBtn = ViewBindings.findChildViewById(rootView, id);
      // Checks run in declaration order, so when several IDs are missing only the first one is
      // reported; fixing it may reveal the next.
      if (activityListStateBtn == null) {
        break missingId;
      }

      id = R.id.activitySelected;
      ConstraintLayout activitySelected = ViewBindings.findChildViewById(rootView, id);
      if (activitySelected == null) {
        break missingId;
      }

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

      id = R.id.controller_layout2;
      ConstraintLayout controllerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayout2 == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.date;
      LinearLayout date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.downLoadLayout;
      ConstraintLayout downLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downLoadLayout == null) {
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

      id = R.id.id1;
      ConstraintLayout id1 = ViewBindings.findChildViewById(rootView, id);
      if (id1 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.little_showLittleWindow;
      ImageView littleShowLittleWindow = ViewBindings.findChildViewById(rootView, id);
      if (littleShowLittleWindow == null) {
        break missingId;
      }

      id = R.id.littleTimeline;
      // LittleTimelineView is a custom class. The layout entry for this ID must inflate to it, or
      // this assignment throws.
      LittleTimelineView littleTimeline = ViewBindings.findChildViewById(rootView, id);
      if (littleTimeline == null) {
        break missingId;
      }

      id = R.id.littleTimelineBox;
      ConstraintLayout littleTimelineBox = ViewBindings.findChildViewById(rootView, id);
      if (littleTimelineBox == null) {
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

      id = R.id.none_record_layout;
      LinearLayout noneRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (noneRecordLayout == null) {
        break missingId;
      }

      id = R.id.none_record_layout2;
      LinearLayout noneRecordLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (noneRecordLayout2 == null) {
        break missingId;
      }

      id = R.id.none_record_text;
      TextView noneRecordText = ViewBindings.findChildViewById(rootView, id);
      if (noneRecordText == null) {
        break missingId;
      }

      id = R.id.none_record_text2;
      TextView noneRecordText2 = ViewBindings.findChildViewById(rootView, id);
      if (noneRecordText2 == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play1;
      ImageView play1 = ViewBindings.findChildViewById(rootView, id);
      if (play1 == null) {
        break missingId;
      }

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.record2;
      ImageView record2 = ViewBindings.findChildViewById(rootView, id);
      if (record2 == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      // The root field is the bound view itself rather than a looked-up child, so it needs no null
      // check. The cast throws ClassCastException if the root is not a ConstraintLayout, even when
      // all 29 earlier lookups passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.screenshot;
      ImageView screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      id = R.id.screenshot2;
      ImageView screenshot2 = ViewBindings.findChildViewById(rootView, id);
      if (screenshot2 == null) {
        break missingId;
      }

      id = R.id.sd_storage;
      TextView sdStorage = ViewBindings.findChildViewById(rootView, id);
      if (sdStorage == null) {
        break missingId;
      }

      id = R.id.showLittleWindow;
      ImageView showLittleWindow = ViewBindings.findChildViewById(rootView, id);
      if (showLittleWindow == null) {
        break missingId;
      }

      id = R.id.texture_view;
      // The two ZoomTextureView fields are told apart only by ID. Swapping texture_view and
      // texture_view2 in the layout would still bind without error, but each field would hold the
      // other view.
      ZoomTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.texture_view2;
      ZoomTextureView textureView2 = ViewBindings.findChildViewById(rootView, id);
      if (textureView2 == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.video_layout;
      ConstraintLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_layout2;
      ConstraintLayout videoLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout2 == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume2;
      ImageView volume2 = ViewBindings.findChildViewById(rootView, id);
      if (volume2 == null) {
        break missingId;
      }

      // Reached only when all 40 lookups returned non-null. rootView is cast again here for the
      // private field, so rootView and root end up as one object.
      return new ActivityMoreScreenSdBinding((ConstraintLayout) rootView, activityListStateBtn,
          activitySelected, cloudStorage, controllerLayout, controllerLayout2, count, date,
          dateText, downLoadLayout, fullscreen, fullscreen2, id1, linearLayout,
          littleShowLittleWindow, littleTimeline, littleTimelineBox, loadingLayout, loadingLayout2,
          loadingPb, loadingText, noneRecordLayout, noneRecordLayout2, noneRecordText,
          noneRecordText2, play, play1, record, record2, recordTime, root, screenshot, screenshot2,
          sdStorage, showLittleWindow, textureView, textureView2, timeline, videoLayout,
          videoLayout2, volume, volume2);
    }
    // Turns the last ID tried into its full resource name. For example, a failure at record_time
    // yields a name ending in id/record_time, which points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. It means the layout no longer matches
    // this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

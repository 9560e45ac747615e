/*
 * View-binding holder for R.layout.activity_sd_storage, whose views include a ZoomTextureView, a
 * TimelineView, a LittleTimelineView, a RecyclerView, image buttons, loading panels and text
 * labels. inflate builds the tree from the layout and hands it to bind. bind looks up twenty-nine
 * views by id beneath the root in a fixed order and keeps each in a final field, while the root
 * itself, cast to ConstraintLayout, fills both rootView and main. If any id is missing, bind
 * throws a NullPointerException naming it and no holder is created, so every field of a built
 * holder holds a view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView;
import com.ixviZa.amitresapplication.common.myview.TimelineView;
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView;

/**
 * A view binding class for the view hierarchy specified by R.layout.activity_sd_storage.
 */
public final class ActivitySdStorageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as main, since bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityList;

  @NonNull
  public final TextView cloudStorage;

  @NonNull
  public final ConstraintLayout controllerLayout;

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
  public final ConstraintLayout id1;

  @NonNull
  public final LinearLayout linearLayout;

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

  /**
   * Not found by id: bind assigns the cast root here, so main and rootView are one view and
   * changes through either affect the other.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout noneRecordLayout;

  @NonNull
  public final TextView noneRecordText;

  @NonNull
  public final TextView notice;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView record;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final TextView sdStorage;

  @NonNull
  public final ZoomTextureView textureView;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final ImageView volume;

  /**
   * Private, so bind is the only way to build a holder. It passes the views in this order, with
   * rootView first and main later, both the same object.
   */
  private ActivitySdStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityList, @NonNull TextView cloudStorage,
      @NonNull ConstraintLayout controllerLayout, @NonNull TextView count,
      @NonNull LinearLayout date, @NonNull TextView dateText,
      @NonNull ConstraintLayout downLoadLayout, @NonNull ImageView fullscreen,
      @NonNull ConstraintLayout id1, @NonNull LinearLayout linearLayout,
      @NonNull LittleTimelineView littleTimeline, @NonNull ConstraintLayout littleTimelineBox,
      @NonNull LinearLayout loadingLayout, @NonNull LinearLayout loadingLayout2,
      @NonNull ProgressBar loadingPb, @NonNull TextView loadingText, @NonNull ConstraintLayout main,
      @NonNull LinearLayout noneRecordLayout, @NonNull TextView noneRecordText,
      @NonNull TextView notice, @NonNull ImageView play, @NonNull ImageView record,
      @NonNull TextView recordTime, @NonNull RecyclerView recyclerView,
      @NonNull ImageView screenshot, @NonNull TextView sdStorage,
      @NonNull ZoomTextureView textureView, @NonNull TimelineView timeline,
      @NonNull ConstraintLayout videoLayout, @NonNull ImageView volume) {
    this.rootView = rootView;
    this.activityList = activityList;
    this.cloudStorage = cloudStorage;
    this.controllerLayout = controllerLayout;
    this.count = count;
    this.date = date;
    this.dateText = dateText;
    this.downLoadLayout = downLoadLayout;
    this.fullscreen = fullscreen;
    this.id1 = id1;
    this.linearLayout = linearLayout;
    this.littleTimeline = littleTimeline;
    this.littleTimelineBox = littleTimelineBox;
    this.loadingLayout = loadingLayout;
    this.loadingLayout2 = loadingLayout2;
    this.loadingPb = loadingPb;
    this.loadingText = loadingText;
    this.main = main;
    this.noneRecordLayout = noneRecordLayout;
    this.noneRecordText = noneRecordText;
    this.notice = notice;
    this.play = play;
    this.record = record;
    this.recordTime = recordTime;
    this.recyclerView = recyclerView;
    this.screenshot = screenshot;
    this.sdStorage = sdStorage;
    this.textureView = textureView;
    this.timeline = timeline;
    this.videoLayout = videoLayout;
    this.volume = volume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot to a hierarchy
    // itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching happens through addView below. A true
    // attachToParent with a null parent therefore throws NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.activity_sd_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the tree was attached, and its lookups search only beneath root.
    return bind(root);
  }

  @NonNull
  public static ActivitySdStorageBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // In this labeled block, each failed lookup breaks out with id still naming that view and
    // skips all later lookups. Reaching the return means all twenty-nine views were found.
    missingId: {
      // ViewBindings.findChildViewById searches root's children and their subtrees but never root
      // itself, so the layout's top view cannot satisfy any of these ids.
      id = R.id.activity_list;
      FrameLayout activityList = ViewBindings.findChildViewById(rootView, id);
      if (activityList == null) {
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

      // An R.id constant compiles as long as any layout declares that id. Removing or renaming it
      // in activity_sd_storage alone therefore shows up as a runtime failure here, not a build
      // error.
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

      id = R.id.littleTimeline;
      // findChildViewById is generic, so the result's type comes from this assignment. A view that
      // has this id but a different class throws ClassCastException instead of breaking out to the
      // missing-view error.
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

      // loading_layout and loading_layout2 are separate ids with separate fields, and the absence
      // of either one fails the whole bind.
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

      // Needs no id even though it sits between lookups: the root is cast directly, so a root of
      // another type throws ClassCastException rather than the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.none_record_layout;
      LinearLayout noneRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (noneRecordLayout == null) {
        break missingId;
      }

      id = R.id.none_record_text;
      TextView noneRecordText = ViewBindings.findChildViewById(rootView, id);
      if (noneRecordText == null) {
        break missingId;
      }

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

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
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
      // Custom views from the myview package are found the same way as the platform ones, and
      // inflation has already constructed them by the time this lookup runs.
      ZoomTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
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

      id = R.id.volume;
      ImageView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // The arguments must follow the private constructor's parameter order exactly. Many share a
      // type, such as TextView, ImageView or ConstraintLayout, so a swap would still compile but
      // fill the wrong fields.
      return new ActivitySdStorageBinding((ConstraintLayout) rootView, activityList, cloudStorage,
          controllerLayout, count, date, dateText, downLoadLayout, fullscreen, id1, linearLayout,
          littleTimeline, littleTimelineBox, loadingLayout, loadingLayout2, loadingPb, loadingText,
          main, noneRecordLayout, noneRecordText, notice, play, record, recordTime, recyclerView,
          screenshot, sdStorage, textureView, timeline, videoLayout, volume);
    }
    // For example, if R.id.record_time is absent, every lookup up to record succeeds and id is
    // left as R.id.record_time. The message is then "Missing required view with ID: " followed by
    // that id's resource name ending in id/record_time.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing view, so
    // callers that guard bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

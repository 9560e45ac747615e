/*
 * Holds typed references to every view in the activity_manage_member layout so an activity can
 * reach them without repeated id lookups. Callers get an instance through inflate, which inflates
 * the layout and passes its root to bind. bind resolves each child by id and hands the results to
 * the private constructor, or throws naming the first id it could not find. All fields are final
 * and set once, so one binding always describes one inflated view tree, and getRoot returns that
 * tree's top ConstraintLayout.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixviZa.amitresapplication.R;

/**
 * This class allows access to the following resources:
 *
 * <ul>
 *   <li>{@link TextView} {@link #SettingTextCenter SettingTextCenter}</li>
 *   <li>{@link LinearLayout} {@link #deleteFamilyBox deleteFamilyBox}</li>
 *   <li>{@link TextView} {@link #deleteMember deleteMember}</li>
 *   <li>{@link LinearLayout} {@link #deleteMemberBox deleteMemberBox}</li>
 *   <li>{@link ImageView} {@link #dir3 dir3}</li>
 *   <li>{@link ImageView} {@link #dir4 dir4}</li>
 *   <li>{@link TextView} {@link #memberAccount memberAccount}</li>
 *   <li>{@link RelativeLayout} {@link #memberAccountBox memberAccountBox}</li>
 *   <li>{@link TextView} {@link #memberAccountText memberAccountText}</li>
 *   <li>{@link TextView} {@link #memberID memberID}</li>
 *   <li>{@link RelativeLayout} {@link #memberIDBox memberIDBox}</li>
 *   <li>{@link TextView} {@link #memberName memberName}</li>
 *   <li>{@link RelativeLayout} {@link #memberNameBox memberNameBox}</li>
 *   <li>{@link TextView} {@link #memberNameText memberNameText}</li>
 *   <li>{@link TextView} {@link #memberPermission memberPermission}</li>
 *   <li>{@link RelativeLayout} {@link #memberPermissionBox memberPermissionBox}</li>
 *   <li>{@link TextView} {@link #memberUIDText memberUIDText}</li>
 *   <li>{@link TextView} {@link #permissionText permissionText}</li>
 *   <li>{@link RelativeLayout} {@link #projectTransferBox projectTransferBox}</li>
 *   <li>{@link TextView} {@link #projectTransferText projectTransferText}</li>
 *   <li>{@link MaterialToolbar} {@link #toolbar toolbar}</li>
 * </ul>
 */
public final class ActivityManageMemberBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind casts the view it receives to fill this
   * field, so it is the same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView SettingTextCenter;

  @NonNull
  public final LinearLayout deleteFamilyBox;

  @NonNull
  public final TextView deleteMember;

  @NonNull
  public final LinearLayout deleteMemberBox;

  @NonNull
  public final ImageView dir3;

  @NonNull
  public final ImageView dir4;

  /**
   * Not found by id like the other fields: bind casts the root itself into this slot, so main and
   * rootView refer to one object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView memberAccount;

  @NonNull
  public final RelativeLayout memberAccountBox;

  @NonNull
  public final TextView memberAccountText;

  @NonNull
  public final TextView memberID;

  @NonNull
  public final RelativeLayout memberIDBox;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final RelativeLayout memberNameBox;

  @NonNull
  public final TextView memberNameText;

  @NonNull
  public final TextView memberPermission;

  @NonNull
  public final RelativeLayout memberPermissionBox;

  @NonNull
  public final TextView memberUIDText;

  @NonNull
  public final TextView permissionText;

  /**
   * Typed as ConstraintLayout, not a progress widget, so code using it gets a layout container and
   * must show or hide it as a view group.
   */
  @NonNull
  public final ConstraintLayout progressBar;

  @NonNull
  public final RelativeLayout projectTransferBox;

  @NonNull
  public final TextView projectTransferText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so an instance only comes from bind, which calls this after every lookup has returned
   * non-null; no field can be null. The parameter order must match the argument order in bind's
   * call, because several parameters share a type and a swap would still compile.
   */
  private ActivityManageMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView SettingTextCenter, @NonNull LinearLayout deleteFamilyBox,
      @NonNull TextView deleteMember, @NonNull LinearLayout deleteMemberBox, @NonNull ImageView dir3,
      @NonNull ImageView dir4, @NonNull ConstraintLayout main, @NonNull TextView memberAccount,
      @NonNull RelativeLayout memberAccountBox, @NonNull TextView memberAccountText,
      @NonNull TextView memberID, @NonNull RelativeLayout memberIDBox, @NonNull TextView memberName,
      @NonNull RelativeLayout memberNameBox, @NonNull TextView memberNameText,
      @NonNull TextView memberPermission, @NonNull RelativeLayout memberPermissionBox,
      @NonNull TextView memberUIDText, @NonNull TextView permissionText,
      @NonNull ConstraintLayout progressBar, @NonNull RelativeLayout projectTransferBox,
      @NonNull TextView projectTransferText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.SettingTextCenter = SettingTextCenter;
    this.deleteFamilyBox = deleteFamilyBox;
    this.deleteMember = deleteMember;
    this.deleteMemberBox = deleteMemberBox;
    this.dir3 = dir3;
    this.dir4 = dir4;
    this.main = main;
    this.memberAccount = memberAccount;
    this.memberAccountBox = memberAccountBox;
    this.memberAccountText = memberAccountText;
    this.memberID = memberID;
    this.memberIDBox = memberIDBox;
    this.memberName = memberName;
    this.memberNameBox = memberNameBox;
    this.memberNameText = memberNameText;
    this.memberPermission = memberPermission;
    this.memberPermissionBox = memberPermissionBox;
    this.memberUIDText = memberUIDText;
    this.permissionText = permissionText;
    this.progressBar = progressBar;
    this.projectTransferBox = projectTransferBox;
    this.projectTransferText = projectTransferText;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view passed to bind, typically handed to setContentView by the activity.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root gets no layout params from a container; this suits
   * an activity's content view.
   */
  @NonNull
  public static ActivityManageMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityManageMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, and adds the view itself below. A
    // non-null parent still supplies layout params for the root, and the root view is returned
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_manage_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout missing a required id fails at creation, not at
    // first use of a field.
    return bind(root);
  }

  /**
   * The view must be a ConstraintLayout, because it is cast to fill main and rootView.
   * findChildViewById searches the root's descendants, so a view nested at any depth is found.
   */
  @NonNull
  public static ActivityManageMemberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below and skip the
    // constructor. Because id is reassigned before each lookup, it still holds the failing one at
    // that point. For example, if memberIDBox is absent, the lookups up to memberID succeed, id
    // equals R.id.memberIDBox, and the message names that resource.
    missingId: {
      id = R.id.SettingTextCenter;
      TextView SettingTextCenter = ViewBindings.findChildViewById(rootView, id);
      if (SettingTextCenter == null) {
        break missingId;
      }

      id = R.id.deleteFamilyBox;
      LinearLayout deleteFamilyBox = ViewBindings.findChildViewById(rootView, id);
      if (deleteFamilyBox == null) {
        break missingId;
      }

      id = R.id.deleteMember;
      TextView deleteMember = ViewBindings.findChildViewById(rootView, id);
      if (deleteMember == null) {
        break missingId;
      }

      id = R.id.deleteMemberBox;
      LinearLayout deleteMemberBox = ViewBindings.findChildViewById(rootView, id);
      if (deleteMemberBox == null) {
        break missingId;
      }

      id = R.id.dir3;
      ImageView dir3 = ViewBindings.findChildViewById(rootView, id);
      if (dir3 == null) {
        break missingId;
      }

      id = R.id.dir4;
      ImageView dir4 = ViewBindings.findChildViewById(rootView, id);
      if (dir4 == null) {
        break missingId;
      }

      // The cast happens after the dir4 lookup. A missing earlier child therefore reports its id
      // first, while a non-ConstraintLayout root with all earlier children present fails here with
      // a ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.memberAccount;
      TextView memberAccount = ViewBindings.findChildViewById(rootView, id);
      if (memberAccount == null) {
        break missingId;
      }

      id = R.id.memberAccountBox;
      RelativeLayout memberAccountBox = ViewBindings.findChildViewById(rootView, id);
      if (memberAccountBox == null) {
        break missingId;
      }

      id = R.id.memberAccountText;
      TextView memberAccountText = ViewBindings.findChildViewById(rootView, id);
      if (memberAccountText == null) {
        break missingId;
      }

      id = R.id.memberID;
      TextView memberID = ViewBindings.findChildViewById(rootView, id);
      if (memberID == null) {
        break missingId;
      }

      id = R.id.memberIDBox;
      RelativeLayout memberIDBox = ViewBindings.findChildViewById(rootView, id);
      if (memberIDBox == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.memberNameBox;
      RelativeLayout memberNameBox = ViewBindings.findChildViewById(rootView, id);
      if (memberNameBox == null) {
        break missingId;
      }

      id = R.id.memberNameText;
      TextView memberNameText = ViewBindings.findChildViewById(rootView, id);
      if (memberNameText == null) {
        break missingId;
      }

      id = R.id.memberPermission;
      TextView memberPermission = ViewBindings.findChildViewById(rootView, id);
      if (memberPermission == null) {
        break missingId;
      }

      id = R.id.memberPermissionBox;
      RelativeLayout memberPermissionBox = ViewBindings.findChildViewById(rootView, id);
      if (memberPermissionBox == null) {
        break missingId;
      }

      id = R.id.memberUIDText;
      TextView memberUIDText = ViewBindings.findChildViewById(rootView, id);
      if (memberUIDText == null) {
        break missingId;
      }

      id = R.id.permissionText;
      TextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The generic lookup returns whatever type the caller's variable expects. If the view with
      // this id is not a ConstraintLayout, the assignment throws a ClassCastException instead of
      // the missing-id error.
      ConstraintLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.projectTransferBox;
      RelativeLayout projectTransferBox = ViewBindings.findChildViewById(rootView, id);
      if (projectTransferBox == null) {
        break missingId;
      }

      id = R.id.projectTransferText;
      TextView projectTransferText = ViewBindings.findChildViewById(rootView, id);
      if (projectTransferText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, so both the root and main
      // arguments carry the same object.
      return new ActivityManageMemberBinding((ConstraintLayout) rootView, SettingTextCenter,
          deleteFamilyBox, deleteMember, deleteMemberBox, dir3, dir4, main, memberAccount,
          memberAccountBox, memberAccountText, memberID, memberIDBox, memberName, memberNameBox,
          memberNameText, memberPermission, memberPermissionBox, memberUIDText, permissionText,
          progressBar, projectTransferBox, projectTransferText, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for a readable message. It throws Resources.NotFoundException if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message ends with the resource name
    // found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

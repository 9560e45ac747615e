/*
 * Binds the family-or-device management layout R.layout.activity_manage_family_or_dev, exposing
 * its ConstraintLayout root and seventeen views as public final fields. inflate builds the tree
 * and always ends in bind. bind resolves sixteen children by id in a fixed order and reuses the
 * root for the main field. Any absent child stops binding at the first miss with a
 * NullPointerException, so a partly built binding never reaches the caller.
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

import com.ixviZa.amitresapplication.R;

public final class ActivityManageFamilyOrDevBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout deleteFamilyBox;

  @NonNull
  public final TextView deleteFamilyText;

  @NonNull
  public final TextView familyNameText;

  @NonNull
  public final LinearLayout leaveFamilyBox;

  @NonNull
  public final TextView leaveFamilyText;

  /**
   * Typed as plain View, so a widget of any class under R.id.line satisfies bind.
   */
  @NonNull
  public final View line;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView memberListTitle;

  @NonNull
  public final LinearLayout myHomeBox;

  @NonNull
  public final TextView noneMember;

  @NonNull
  public final ImageView openSign;

  @NonNull
  public final ImageView openSign2;

  @NonNull
  public final RelativeLayout settingFamily01;

  @NonNull
  public final RelativeLayout settingFamily02;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView shareTitle;

  /**
   * A ConstraintLayout child found by id, separate from both the root and main. A view of another
   * class under R.id.swipeRefreshLayout fails the typed assignment in bind.
   */
  @NonNull
  public final ConstraintLayout swipeRefreshLayout;

  /**
   * Only bind calls this, after all sixteen lookups succeed, so no field is ever null.
   */
  private ActivityManageFamilyOrDevBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout deleteFamilyBox, @NonNull TextView deleteFamilyText,
      @NonNull TextView familyNameText, @NonNull LinearLayout leaveFamilyBox,
      @NonNull TextView leaveFamilyText, @NonNull View line, @NonNull ConstraintLayout main,
      @NonNull TextView memberListTitle, @NonNull LinearLayout myHomeBox,
      @NonNull TextView noneMember, @NonNull ImageView openSign, @NonNull ImageView openSign2,
      @NonNull RelativeLayout settingFamily01, @NonNull RelativeLayout settingFamily02,
      @NonNull TextView shareText, @NonNull TextView shareTitle,
      @NonNull ConstraintLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.deleteFamilyBox = deleteFamilyBox;
    this.deleteFamilyText = deleteFamilyText;
    this.familyNameText = familyNameText;
    this.leaveFamilyBox = leaveFamilyBox;
    this.leaveFamilyText = leaveFamilyText;
    this.line = line;
    this.main = main;
    this.memberListTitle = memberListTitle;
    this.myHomeBox = myHomeBox;
    this.noneMember = noneMember;
    this.openSign = openSign;
    this.openSign2 = openSign2;
    this.settingFamily01 = settingFamily01;
    this.settingFamily02 = settingFamily02;
    this.shareText = shareText;
    this.shareTitle = shareTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageFamilyOrDevBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false); the returned tree has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageFamilyOrDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only lends layout params and addView attaches when asked. A
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_manage_family_or_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageFamilyOrDevBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each step stores the id before its lookup, so a break leaves the failing id in place. For
    // example, with noneMember absent, the eight earlier lookups pass, id equals R.id.noneMember,
    // and the message names noneMember.
    missingId: {
      id = R.id.deleteFamilyBox;
      LinearLayout deleteFamilyBox = ViewBindings.findChildViewById(rootView, id);
      if (deleteFamilyBox == null) {
        break missingId;
      }

      id = R.id.deleteFamilyText;
      TextView deleteFamilyText = ViewBindings.findChildViewById(rootView, id);
      if (deleteFamilyText == null) {
        break missingId;
      }

      id = R.id.familyNameText;
      TextView familyNameText = ViewBindings.findChildViewById(rootView, id);
      if (familyNameText == null) {
        break missingId;
      }

      id = R.id.leaveFamilyBox;
      LinearLayout leaveFamilyBox = ViewBindings.findChildViewById(rootView, id);
      if (leaveFamilyBox == null) {
        break missingId;
      }

      id = R.id.leaveFamilyText;
      TextView leaveFamilyText = ViewBindings.findChildViewById(rootView, id);
      if (leaveFamilyText == null) {
        break missingId;
      }

      id = R.id.line;
      // The generic lookup infers View here, so this check tests only that the view is present,
      // not its widget class.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast here, after six lookups. A root of another class throws
      // ClassCastException instead of the missing-id error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.memberListTitle;
      TextView memberListTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberListTitle == null) {
        break missingId;
      }

      id = R.id.myHomeBox;
      LinearLayout myHomeBox = ViewBindings.findChildViewById(rootView, id);
      if (myHomeBox == null) {
        break missingId;
      }

      id = R.id.noneMember;
      TextView noneMember = ViewBindings.findChildViewById(rootView, id);
      if (noneMember == null) {
        break missingId;
      }

      id = R.id.openSign;
      ImageView openSign = ViewBindings.findChildViewById(rootView, id);
      if (openSign == null) {
        break missingId;
      }

      id = R.id.openSign2;
      ImageView openSign2 = ViewBindings.findChildViewById(rootView, id);
      if (openSign2 == null) {
        break missingId;
      }

      id = R.id.settingFamily01;
      RelativeLayout settingFamily01 = ViewBindings.findChildViewById(rootView, id);
      if (settingFamily01 == null) {
        break missingId;
      }

      id = R.id.settingFamily02;
      RelativeLayout settingFamily02 = ViewBindings.findChildViewById(rootView, id);
      if (settingFamily02 == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.shareTitle;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      ConstraintLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. rootView fills two slots, as the root and
      // as main.
      return new ActivityManageFamilyOrDevBinding((ConstraintLayout) rootView, deleteFamilyBox,
          deleteFamilyText, familyNameText, leaveFamilyBox, leaveFamilyText, line, main,
          memberListTitle, myHomeBox, noneMember, openSign, openSign2, settingFamily01,
          settingFamily02, shareText, shareTitle, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, a layout out of step with the binding fails at bind time, before any
    // field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

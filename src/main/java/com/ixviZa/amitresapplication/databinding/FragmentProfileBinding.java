/*
 * Gives typed, non-null access to the views of the fragment_profile layout, so callers can use
 * them without repeated id lookups. Both inflate methods create the layout and pass its root to
 * bind. bind can also be called on a root inflated elsewhere. Either way, bind finds all eighteen
 * child views by id and hands them to the private constructor. An instance exists only after every
 * lookup succeeds, so each public field holds a view for the life of the object. The root has to
 * be a FrameLayout, because bind casts it to that type.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field below is final and set once by the constructor, so it always points at
   * the view found under the matching id in bind.
   */
  @NonNull
  public final TextView SettingTextChangePw;

  @NonNull
  public final LinearLayout accountFirst;

  @NonNull
  public final TextView accountFirstContent;

  @NonNull
  public final TextView accountFirstTitle;

  @NonNull
  public final TextView accountQRCode;

  @NonNull
  public final LinearLayout accountSecond;

  @NonNull
  public final TextView appAllBindWX;

  @NonNull
  public final TextView appAllChangeMob;

  @NonNull
  public final Button buttonEXIT;

  @NonNull
  public final LinearLayout codeLine;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView moreHelp;

  @NonNull
  public final LinearLayout nickLine;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textViewFW;

  @NonNull
  public final TextView userClear;

  /**
   * Private, so instances can only come from bind, which has already checked that none of the
   * arguments is null.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull TextView SettingTextChangePw, @NonNull LinearLayout accountFirst,
      @NonNull TextView accountFirstContent, @NonNull TextView accountFirstTitle,
      @NonNull TextView accountQRCode, @NonNull LinearLayout accountSecond,
      @NonNull TextView appAllBindWX, @NonNull TextView appAllChangeMob,
      @NonNull Button buttonEXIT, @NonNull LinearLayout codeLine, @NonNull ImageView imageView12,
      @NonNull ProgressBar loading, @NonNull TextView moreHelp, @NonNull LinearLayout nickLine,
      @NonNull TextView nickText, @NonNull TextView textView33, @NonNull TextView textViewFW,
      @NonNull TextView userClear) {
    this.rootView = rootView;
    this.SettingTextChangePw = SettingTextChangePw;
    this.accountFirst = accountFirst;
    this.accountFirstContent = accountFirstContent;
    this.accountFirstTitle = accountFirstTitle;
    this.accountQRCode = accountQRCode;
    this.accountSecond = accountSecond;
    this.appAllBindWX = appAllBindWX;
    this.appAllChangeMob = appAllChangeMob;
    this.buttonEXIT = buttonEXIT;
    this.codeLine = codeLine;
    this.imageView12 = imageView12;
    this.loading = loading;
    this.moreHelp = moreHelp;
    this.nickLine = nickLine;
    this.nickText = nickText;
    this.textView33 = textView33;
    this.textViewFW = textViewFW;
    this.userClear = userClear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // left false. Inflating with attach true would return the parent instead of the new view, so
    // attaching is done by hand below and bind always receives the root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The views are looked up in the fixed order below, so if several are missing only the first is
   * reported; for example, with both loading and userClear absent, the message names loading.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.SettingTextChangePw;
      TextView SettingTextChangePw = ViewBindings.findChildViewById(rootView, id);
      if (SettingTextChangePw == null) {
        break missingId;
      }

      id = R.id.account_first;
      LinearLayout accountFirst = ViewBindings.findChildViewById(rootView, id);
      if (accountFirst == null) {
        break missingId;
      }

      id = R.id.account_first_content;
      TextView accountFirstContent = ViewBindings.findChildViewById(rootView, id);
      if (accountFirstContent == null) {
        break missingId;
      }

      // This id is spelled account__first_title with two underscores while the field is
      // accountFirstTitle, so search the layout for the id, not the field name.
      id = R.id.account__first_title;
      TextView accountFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountFirstTitle == null) {
        break missingId;
      }

      id = R.id.accountQRCode;
      TextView accountQRCode = ViewBindings.findChildViewById(rootView, id);
      if (accountQRCode == null) {
        break missingId;
      }

      id = R.id.account_second;
      LinearLayout accountSecond = ViewBindings.findChildViewById(rootView, id);
      if (accountSecond == null) {
        break missingId;
      }

      id = R.id.appAllBindWX;
      TextView appAllBindWX = ViewBindings.findChildViewById(rootView, id);
      if (appAllBindWX == null) {
        break missingId;
      }

      id = R.id.appAllChangeMob;
      TextView appAllChangeMob = ViewBindings.findChildViewById(rootView, id);
      if (appAllChangeMob == null) {
        break missingId;
      }

      id = R.id.buttonEXIT;
      Button buttonEXIT = ViewBindings.findChildViewById(rootView, id);
      if (buttonEXIT == null) {
        break missingId;
      }

      id = R.id.code_line;
      LinearLayout codeLine = ViewBindings.findChildViewById(rootView, id);
      if (codeLine == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.more_help;
      TextView moreHelp = ViewBindings.findChildViewById(rootView, id);
      if (moreHelp == null) {
        break missingId;
      }

      id = R.id.nick_line;
      LinearLayout nickLine = ViewBindings.findChildViewById(rootView, id);
      if (nickLine == null) {
        break missingId;
      }

      id = R.id.nick_text;
      TextView nickText = ViewBindings.findChildViewById(rootView, id);
      if (nickText == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textViewFW;
      TextView textViewFW = ViewBindings.findChildViewById(rootView, id);
      if (textViewFW == null) {
        break missingId;
      }

      id = R.id.userClear;
      TextView userClear = ViewBindings.findChildViewById(rootView, id);
      if (userClear == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, for instance when a
      // view from another layout that contains the same ids is passed in.
      return new FragmentProfileBinding((FrameLayout) rootView, SettingTextChangePw, accountFirst,
          accountFirstContent, accountFirstTitle, accountQRCode, accountSecond, appAllBindWX,
          appAllChangeMob, buttonEXIT, codeLine, imageView12, loading, moreHelp, nickLine, nickText,
          textView33, textViewFW, userClear);
    }
    // Turns the numeric id into a readable name of the form package:id/entry, so the exception
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, thrown before any binding object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

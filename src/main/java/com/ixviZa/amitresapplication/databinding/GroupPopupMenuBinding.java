/*
 * Holds the views of the group pop-up menu layout: a ListView of groups and a manage text view
 * under a LinearLayout root. inflate builds the tree from group_popup_menu and passes its root to
 * bind. bind finds both children by id and throws with the first one that is absent.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixviZa.amitresapplication.R;

public final class GroupPopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView groupList;

  @NonNull
  public final TextView groupManage;

  private GroupPopupMenuBinding(@NonNull LinearLayout rootView, @NonNull ListView groupList,
      @NonNull TextView groupManage) {
    this.rootView = rootView;
    this.groupList = groupList;
    this.groupManage = groupManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the menu's own view. When attachToParent is
    // true, root is added to parent by hand, and parent then must not be null.
    View root = inflater.inflate(R.layout.group_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPopupMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.group_list;
      ListView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.group_manage;
      TextView groupManage = ViewBindings.findChildViewById(rootView, id);
      if (groupManage == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new GroupPopupMenuBinding((LinearLayout) rootView, groupList, groupManage);
    }
    // getResourceName gives the full resource name of the id, such as the group_manage entry when
    // only the list was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

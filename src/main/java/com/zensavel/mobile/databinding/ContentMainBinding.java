/*
 * Wraps a content_main root and its two required children for direct field access. bind looks up
 * each child by id in turn. The first one missing stops the lookup, and its id names the view in
 * the thrown NullPointerException.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding class for the content_main layout, included by activity_main: the bottom tabs
 * and the unread count of the support chat.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatUnreadCount;

  @NonNull
  public final TabLayout tabs;

  private ContentMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView chatUnreadCount,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.chatUnreadCount = chatUnreadCount;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the missing
    // view. For example, a root with chatUnreadCount but no tabs throws with the resource name of
    // R.id.tabs.
    int id;
    missingId: {
      id = R.id.chatUnreadCount;
      TextView chatUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (chatUnreadCount == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root class throws ClassCastException
      // here.
      return new ContentMainBinding((RelativeLayout) rootView, chatUnreadCount, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

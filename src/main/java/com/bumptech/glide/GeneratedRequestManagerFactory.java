/*
 * Supplies Glide with request managers of the app's own subclass, passing Glide's arguments
 * through unchanged.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import phosphorus.appusage.utils.icon.AppIconRequestManager;

/**
 * Builds the app's AppIconRequestManager wherever Glide needs a RequestManager, so the cast in
 * GlideApp.with holds.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    // Every argument goes straight to the subclass constructor; nothing is cached, so each call
    // returns a new manager.
    return new AppIconRequestManager(glide, lifecycle, treeNode, context);
  }
}

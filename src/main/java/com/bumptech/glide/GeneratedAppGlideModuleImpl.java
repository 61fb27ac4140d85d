/*
 * Forwards Glide's configuration calls to one GlideModule made per instance, and supplies the
 * factory that decides which RequestManager class Glide builds. Each override either delegates
 * unchanged to that module or returns a fixed answer. No other modules are excluded.
 */
package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import phosphorus.appusage.utils.icon.GlideModule;

/**
 * The glue Glide's annotation processor would write for the app's GlideModule. Glide loads it by
 * this name with a (Context) constructor; it hands the options and registrations on to GlideModule
 * and makes every RequestManager an AppIconRequestManager.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideModule appGlideModule;

  /**
   * The Context argument is not kept or used; only the module instance is built here.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideModule();
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // Always empty, so no module is skipped.
    return Collections.emptySet();
  }

  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory on each call; it holds no state, so every instance behaves the same.
    return new GeneratedRequestManagerFactory();
  }
}

/*
 * Static facade over Glide that cannot be instantiated. Each method forwards its arguments
 * unchanged to the matching Glide static method. The with overloads also cast the returned request
 * manager to GlideRequests. get returns Glide's global singleton, and the init and tearDown
 * methods replace or reset that singleton for tests.
 */
package com.valdarex.baselibrary2.utils.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry point that forwards every call to Glide and casts the result to GlideRequests.
 */
public final class GlideApp {
  private GlideApp() { }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * cacheName selects a subdirectory of the cache folder. The result may be null, as the
   * annotation marks.
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  @Deprecated
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context,
      @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /**
   * After tearDown, the next get or with call builds a new Glide instance.
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    Glide.tearDown();
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // Each with overload casts to GlideRequests, which throws if Glide returns another request
    // manager type.
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull android.support.v4.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    // The extra cast through Object changes nothing at runtime. The same GlideRequests check
    // applies as in the other overloads.
    return (GlideRequests) (Object) Glide.with(view);
  }
}

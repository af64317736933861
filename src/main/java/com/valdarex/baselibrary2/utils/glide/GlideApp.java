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
import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;

import java.io.File;

/**
 * Static entry point that forwards every call to g_2 and casts the result to GlideRequests.
 */
public final class GlideApp {
  private GlideApp() { }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    // Returns null when the cache directory cannot be obtained.
    return g_2.a(context);
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return g_2.a(context, cacheName);
  }

  @NonNull
  public static g_2 get(@NonNull Context context) {
    return g_2.b(context);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  @Deprecated
  public static void init(g_2 glide) {
    // The cast to Glide must succeed at runtime or this throws ClassCastException.
    g_2.init((Glide) glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context,
      @NonNull h_2 builder) {
    // Cast through Object so the compiler accepts h_2 as a GlideBuilder; a mismatch fails at
    // runtime.
    g_2.init(context, (GlideBuilder) (Object) builder);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    // Only for tests; later calls get a freshly built instance.
    g_2.tearDown();
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // Each with overload casts to GlideRequests, which throws if g_2 returns another request
    // manager type.
    return (GlideRequests) g_2.c(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) g_2.a(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) g_2.a(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) g_2.a(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull android.support.v4.app.Fragment fragment) {
    return (GlideRequests) g_2.a(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    // Cast through Object because the declared return type is unrelated to GlideRequests.
    return (GlideRequests) (Object) g_2.with(view);
  }
}

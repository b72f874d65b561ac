/*
 * Subclass of n that passes a value set through n(T) to its observers at most once. n(T) raises
 * the consumed flag before handing the value on, and each wrapped observer forwards only if it can
 * switch the flag from true to false atomically.
 */
package com.evlenix.tips.billing;

import android.util.Log;

import androidx.lifecycle.g;
import androidx.lifecycle.n;
import androidx.lifecycle.o;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends n<T> {
  private final AtomicBoolean consumed = new AtomicBoolean(false);

  @Override
  public void h(g owner, final o<? super T> observer) {
    if (g()) {
      Log.w("qqSingleLiveEvent",
        "Multiple observers registered but only one will be notified of changes.");
    }
    // Wrap the observer so each value is delivered only once.
    super.h(owner, new o<T>() {
      @Override
      public void a(T t) {
        // With several observers, the wrapper that flips the flag first gets the value and the
        // rest skip it, which is what the registration warning refers to.
        if (consumed.compareAndSet(true, false)) {
          observer.a(t);
        }
      }
    });
  }

  @Override
  public void n(T t) {
    consumed.set(true);
    super.n(t);
  }
}

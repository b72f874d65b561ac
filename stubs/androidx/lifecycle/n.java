// Stand-in for the shortened name of androidx.lifecycle's MutableLiveData, as the code calls it:
// it hands on to the real MutableLiveData.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class n<T> extends MutableLiveData<T> {

  /** Observes; the owner is not used, the observer stays until the process ends. */
  public void h(g owner, final o<? super T> observer) {
    observeForever(observer::a);
  }

  public T e() {
    return getValue();
  }

  public boolean g() {
    return hasObservers();
  }

  public void n(T value) {
    setValue(value);
  }

  /** Posts n(value) to the main looper, so that an override of n runs there. */
  public void l(final T value) {
    // Every call posts its own value, unlike postValue, which dispatches only the last of several
    // pending values.
    new Handler(Looper.getMainLooper()).post(() -> n(value));
  }
}

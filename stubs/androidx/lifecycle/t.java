// Stand-in for the shortened name of androidx.lifecycle's Transformations.
package androidx.lifecycle;

import androidx.arch.core.util.Function;

public class t {
  /** An n that holds the function of each value of the source. */
  public static <X, Y> n<Y> a(LiveData<X> source, final Function<X, Y> function) {
    final n<Y> result = new n<>();
    source.observeForever(value -> result.n(function.apply(value)));
    return result;
  }
}

// Stand-in for the shortened name of androidx.lifecycle's Observer.
package androidx.lifecycle;

public interface o<T> {
  void a(T t);
}

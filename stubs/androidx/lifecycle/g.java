// Stand-in for the shortened name of androidx.lifecycle's LifecycleOwner.
package androidx.lifecycle;

public interface g {
  d_2 a();
}

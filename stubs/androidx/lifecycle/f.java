// Stand-in for the shortened name of androidx.lifecycle's LifecycleObserver (a marker).
package androidx.lifecycle;

public interface f {
}

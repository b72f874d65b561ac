// Stand-in for the shortened name of androidx.lifecycle's Lifecycle, with its events.
package androidx.lifecycle;

public abstract class d_2 {
  public enum b_2 { ON_CREATE, ON_DESTROY }
}

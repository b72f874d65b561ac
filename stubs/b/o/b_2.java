// Stand-in for the shortened name of the multidex application base; hands on to the real one.
package b.o;

import androidx.multidex.MultiDexApplication;

public class b_2 extends MultiDexApplication {
}

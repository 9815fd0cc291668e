// Stand-in for the support library's small map (shrunken name p).
package android.support.v4.h;

import java.util.HashMap;

public class p<K, V> extends HashMap<K, V> {
}

// Stand-in for Guava's transformed-entries multimap (Multimaps.TransformedEntriesMultimap) under the shrinker's name l7.t1_2: y = its entry transformer.
package l7;

import collect.view.m1_2;

public class t1_2 {
    /** transformer */
    public m1_2 y;
}

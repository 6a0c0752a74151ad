/*
 * Orders objects by a primary comparator and breaks ties by comparing the keys a KeySelector
 * extracts from both objects.
 */
package unnamed;

import java.util.Comparator;

public final class FallbackKeyComparator implements Comparator {
    final Comparator<Object> primary;
    final KeySelector keySelector;
    final Comparator<Object> tieBreaker;

    public FallbackKeyComparator(Comparator<Object> primary, Comparator<Object> tieBreaker, KeySelector keySelector) {
        this.primary = primary;
        this.tieBreaker = tieBreaker;
        this.keySelector = keySelector;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object t1) {
        int primaryResult = primary.compare(obj, t1);
        // A nonzero primary result, such as -2, is returned unchanged; only a zero triggers key
        // extraction, so the selector runs only for ties.
        return primaryResult == 0 ? tieBreaker.compare(keySelector.invoke(obj), keySelector.invoke(t1)) : primaryResult;
    }
}

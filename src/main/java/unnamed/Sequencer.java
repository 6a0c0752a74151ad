/*
 * Sized, positioned sequence whose advance step takes a VolleyError and may rethrow it.
 */
package unnamed;

import com.android.volley.VolleyError;

public interface Sequencer {
    int size();

    int position();

    void advance(VolleyError error) throws VolleyError;
}

/*
 * Abstract writer whose write(object) forwards to writeWithCallback with a null
 * ActivityOptionsCompat; subclasses supply the writing itself, getSerializer's
 * ActivityResultContract and close.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

public abstract class AbstractWriter {
    public abstract void close();

    public abstract ActivityResultContract getSerializer();

    public void write(@SuppressLint(value={"UnknownNullness"}) Object object) {
        this.writeWithCallback(object, null);
    }

    public abstract void writeWithCallback(@SuppressLint(value={"UnknownNullness"}) Object object, ActivityOptionsCompat callback);
}

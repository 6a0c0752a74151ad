package unnamed;

import android.annotation.SuppressLint;

public abstract class AbstractWriter {
    public abstract void close();

    public abstract Serializer getSerializer();

    /**
     * The same as writeWithCallback with no callback.
     */
    public void write(@SuppressLint(value={"UnknownNullness"}) Object object) {
        this.writeWithCallback(object, null);
    }

    public abstract void writeWithCallback(@SuppressLint(value={"UnknownNullness"}) Object object, WriteCallback callback);
}

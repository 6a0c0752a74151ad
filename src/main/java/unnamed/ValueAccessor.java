package unnamed;

/**
 * Exposes one value in several primitive and object forms with descriptive metadata, a set check
 * and a reset. DEFAULT is the shared ValueAccessorDefaults instance, and UNSET (-1) and INVALID
 * (-3) are int constants available to implementers.
 */
public interface ValueAccessor {
    public static final int UNSET = -1;
    public static final int INVALID = -3;
    public static final ValueAccessorDefaults DEFAULT = ValueAccessorDefaults.INSTANCE;

    public int getFlags();

    public char getCharValue();

    public byte getByteValue();

    public ValueSource getSource();

    public void reset();

    public String getName();

    public int getPosition();

    public long getLongValue();

    public Object getObject();

    public int getCount();

    public boolean isSet();

    public float getScale();

    public Object getValue();

    public short getShortValue();

    public double getDoubleValue();

    public ValueKind getKind();
}

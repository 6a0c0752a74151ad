/*
 * Holds powers of double machine epsilon, and ln 2, as static constants.
 */
package unnamed;

public final class FloatingPointConstants {
    public static final double SQRT_EPSILON;
    public static final double INV_FOURTH_ROOT_EPSILON;
    public static final double LN_2 = Math.log(2.0);
    public static final FloatingPointConstants INSTANCE = new FloatingPointConstants();
    public static final double EPSILON = Math.ulp(1.0);
    /**
     * SQRT_EPSILON is assigned inside this initializer so FOURTH_ROOT_EPSILON, declared next,
     * reads it set: EPSILON is 2^-52, SQRT_EPSILON 2^-26, so this is 2^26 = 67108864.
     */
    public static final double INV_SQRT_EPSILON = 1 / (SQRT_EPSILON = Math.sqrt(EPSILON));
    public static final double FOURTH_ROOT_EPSILON = Math.sqrt(SQRT_EPSILON);

    static {
        // FOURTH_ROOT_EPSILON is 2^-13, so this is 8192.
        INV_FOURTH_ROOT_EPSILON = 1 / FOURTH_ROOT_EPSILON;
    }

    private FloatingPointConstants() {
    }
}

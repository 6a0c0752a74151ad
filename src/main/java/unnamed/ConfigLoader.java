package unnamed;

/**
 * Created before each upload; it holds no settings and has no methods the screens call.
 */
public class ConfigLoader {
}

/*
 * Setters b, d and c each return the builder for chaining; a() produces the result.
 */
package unnamed;

import java.util.Set;

/** Builder for {@link z73}. */
public abstract class y73 {

  public abstract y73 b(long value);

  public abstract y73 d(long value);

  public abstract y73 c(Set<a83> values);

  public abstract z73 a();
}

/*
 * Map interface that also extends bz1 and gn1, narrowing d() and c().
 */
package unnamed;

import java.util.Map;

public interface y72 extends Map, bz1, gn1 {

  @Override
  Map<Object, Object> d();

  @Override
  Object c(Object key);
}

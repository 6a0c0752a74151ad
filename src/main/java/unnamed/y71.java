/*
 * Abstract type with one method, a(), returning a long.
 */
package unnamed;

public abstract class y71 {

  public abstract long a();
}

/*
 * Callback interface whose four methods each take an a72 source first.
 */
package unnamed;

public interface y62 {

  void a(a72 source, int value);

  void b(a72 source, int first, int second, float amount);

  void c(a72 source, int first, int second);

  void d(a72 source, int value, boolean flag, float amount);
}

/*
 * Reads one transform object from reader into an x7, then drops every property that still equals
 * its default so only set properties stay non-null. The key table a maps each key to a case by its
 * index, and table b handles the one nested key. The helpers a to f decide which parsed values
 * count as default.
 */
package unnamed;

import android.graphics.PointF;

import java.io.EOFException;

public final class y7 {

  private y7() {}

  /**
   * A key's index here selects the switch case in g: a is 0, p is 1, s is 2, rz is 3, r is 4, o is
   * 5, so is 6, eo is 7, sk is 8, sa is 9.
   */
  private static final km1 a = km1.a("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
  private static final km1 b = km1.a("k");

  /** True if the value is absent or holds only the default. */
  private static boolean a(o7 animatableTransformPosition) {
    return animatableTransformPosition == null
        || (animatableTransformPosition.c()
            && ((PointF) ((np1) animatableTransformPosition.b().get(0)).b).equals(0f, 0f));
  }

  /**
   * Same test as a, except that a t7 instance never counts as default.
   */
  private static boolean b(z7 animatablePointValue) {
    return animatablePointValue == null
        || (!(animatablePointValue instanceof t7)
            && animatablePointValue.c()
            && ((PointF) ((np1) animatablePointValue.b().get(0)).b).equals(0f, 0f));
  }

  /** True if the value is absent or holds only the default. */
  private static boolean c(l7 animatableFloatValue) {
    return animatableFloatValue == null
        || (animatableFloatValue.c()
            && ((Float) ((np1) animatableFloatValue.b().get(0)).b).floatValue() == 0f);
  }

  /** True if the value is absent or holds only the default. */
  private static boolean d(r7 animatableScaleValue) {
    return animatableScaleValue == null
        || (animatableScaleValue.c()
            && ((q73) ((np1) animatableScaleValue.b().get(0)).b).a(1f, 1f));
  }

  /** True if the value is absent or holds only the default. */
  private static boolean e(l7 animatableFloatValue) {
    return animatableFloatValue == null
        || (animatableFloatValue.c()
            && ((Float) ((np1) animatableFloatValue.b().get(0)).b).floatValue() == 0f);
  }

  /** True if the value is absent or holds only the default. */
  private static boolean f(l7 animatableFloatValue) {
    return animatableFloatValue == null
        || (animatableFloatValue.c()
            && ((Float) ((np1) animatableFloatValue.b().get(0)).b).floatValue() == 0f);
  }

  public static x7 g(mm1 reader, lw1 composition) throws EOFException, jm1 {
    l7 rotation = null;
    o7 position = null;
    z7 anchor = null;
    r7 scale = null;
    l7 skew = null;
    l7 skewAngle = null;
    n7 opacity = null;
    l7 startOpacity = null;
    l7 endOpacity = null;

    // The same flag decides whether reader.e() runs after the loop, so the call before the loop
    // and the call after it always come as a pair.
    boolean skipProperties = reader.m() == lm1.BEGIN_OBJECT;
    if (skipProperties) {
      reader.c();
    }
    while (reader.f()) {
      switch (reader.o(a)) {
        // Key a holds a nested object; only its k entry is kept, as the position, and every other
        // entry goes to reader.t() and reader.v().
        case 0:
          reader.c();
          while (reader.f()) {
            switch (reader.o(b)) {
              case 0:
                position = p7.a(reader, composition);
                break;
              default:
                reader.t();
                reader.v();
            }
          }
          reader.e();
          break;
        case 1:
          anchor = p7.b(reader, composition);
          break;
        case 2:
          scale = a8.j(reader, composition);
          break;
        case 3:
          // With no break, rz records the warning and then falls through to case 4, so it is read
          // as the rotation.
          composition.a("Lottie doesn't support 3D layers.");
        case 4:
          rotation = a8.f(reader, composition, false);
          // Makes sure the first entry exists and has a non-null b, so later reads of entry 0,
          // such as in c(), have a value; a replaced entry holds 0, which c() then treats as
          // default.
          if (rotation.b().isEmpty()) {
            rotation.b().add(new np1(composition, 0f, 0f, null, 0f, composition.f()));
          } else if (((np1) rotation.b().get(0)).b == null) {
            rotation.b().set(0, new np1(composition, 0f, 0f, null, 0f, composition.f()));
          }
          break;
        case 5:
          opacity = a8.h(reader, composition);
          break;
        case 6:
          startOpacity = a8.f(reader, composition, false);
          break;
        case 7:
          endOpacity = a8.f(reader, composition, false);
          break;
        case 8:
          skew = a8.f(reader, composition, false);
          break;
        case 9:
          skewAngle = a8.f(reader, composition, false);
          break;
        default:
          reader.t();
          reader.v();
      }
    }
    if (skipProperties) {
      reader.e();
    }
    // Example: a position whose first entry is the point (0,0) and for which c() holds becomes
    // null, and so does a scale at (1,1). Opacity, start opacity and end opacity are never
    // dropped.
    if (a(position)) {
      position = null;
    }
    if (b(anchor)) {
      anchor = null;
    }
    if (c(rotation)) {
      rotation = null;
    }
    if (d(scale)) {
      scale = null;
    }
    if (f(skew)) {
      skew = null;
    }
    if (e(skewAngle)) {
      skewAngle = null;
    }
    return new x7(position, anchor, scale, rotation, opacity, startOpacity, endOpacity, skew, skewAngle);
  }
}

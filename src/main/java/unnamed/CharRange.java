package unnamed;

public final class CharRange extends BaseCharRange implements BoundedRange, OpenEndedRange {
   public static final CompanionHelper e = new CompanionHelper(null);
   private static final CharRange f;

   static {
      // Start after end, so this range is empty.
      f = new CharRange('\u0001', '\u0000');
   }

   public CharRange(char start, char endInclusive) {
      super(start, endInclusive, 1);
   }

   // Returns the shared empty range.
   public static final CharRange l() {
      return f;
   }

   @Override
	public Character a() {
      return Character.valueOf(this.getFirst());
   }

   @Override
	public Character e() {
      return Character.valueOf(this.getLast());
   }

   @Override
	public Character g() {
      if (this.getLast() == '\uffff') {
         throw new IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.".toString());
      } else {
         return (char)(this.getLast() + 1);
      }
   }

	public boolean m(char value) {
      return MathUtils.compare(this.getFirst(), value) <= 0 && MathUtils.compare(value, this.getLast()) <= 0;
   }

   @Override
   public boolean contains(Comparable value) {
      return this.m((Character)value);
   }

   @Override
	public boolean isEmpty() {
      return MathUtils.compare(this.getFirst(), this.getLast()) > 0;
   }

   @Override
	public boolean equals(Object other) {
      if (!(other instanceof CharRange)) {
         return false;
      } else {
         return this.isEmpty() && ((CharRange)other).isEmpty() || this.getFirst() == ((CharRange)other).getFirst() && this.getLast() == ((CharRange)other).getLast();
      }
   }

   @Override
	public int hashCode() {
      return !this.isEmpty() ? this.getFirst() * 31 + this.getLast() : -1;
   }

   @Override
	public String toString() {
      return this.getFirst() + ".." + this.getLast();
   }

	public static void p() {
   }
}

/*
 * Encodes an UnsignedByteArray as a sequence of byte elements, one per index, under its
 * descriptor. The Object-typed overrides unwrap the boxed array to its raw byte[] storage and pass
 * it to the byte[]-typed methods, and empty() boxes a zero-length array. The private constructor
 * leaves the static instance as the only one.
 */
package unnamed;

public final class UnsignedByteArraySerializer extends ElementSerializer {
   public static final UnsignedByteArraySerializer instance = new UnsignedByteArraySerializer();

   private UnsignedByteArraySerializer() {
      super(Descriptors.serializerOf(BuiltinSerializers.INSTANCE));
   }

   @Override
   public void writeContent(ContentEncoder encoder, Object content, int size) {
      writeBytes(encoder, ((UnsignedByteArray) content).getStorage(), size);
   }

   /**
    * Counts from the array itself after the null check; no separate size is kept by this
    * serializer.
    */
   public int contentSize(byte[] content) {
      MathUtils.checkParameter(content, "$this$collectionSize");
      return UnsignedByteArray.size(content);
   }

   public byte[] emptyContent() {
      return UnsignedByteArray.create(0);
   }

   public void readContentElement(ValueAccessor decoder, int index, UnsignedByteArrayBuilder builder, boolean checkIndex) {
      MathUtils.checkParameter(decoder, "decoder");
      MathUtils.checkParameter(builder, "builder");
      this.getDescriptor();
      decoder.readNext();
      throw null;
   }

   /**
    * The builder starts from the given storage, and the second constructor argument is null.
    */
   public UnsignedByteArrayBuilder toContentBuilder(byte[] content) {
      MathUtils.checkParameter(content, "$this$toBuilder");
      return new UnsignedByteArrayBuilder(content, null);
   }

   /**
    * Writes indices 0 to size-1 in order, each byte as its own element, and size 0 writes nothing.
    * The encoder is cast to ElementEncoder, so any other encoder type throws ClassCastException.
    */
   public void writeBytes(ContentEncoder encoder, byte[] content, int size) {
      MathUtils.checkParameter(encoder, "encoder");
      MathUtils.checkParameter(content, "content");
      int index = 0;
      while (index < size) {
         ElementDescriptor descriptor = this.getDescriptor();
         ElementEncoder elementEncoder = (ElementEncoder) encoder;
         elementEncoder.elementAt(descriptor, index).writeByte(UnsignedByteArray.get(content, index));
         ++index;
      }
   }

   @Override
   public int collectionSize(Object content) {
      return contentSize(((UnsignedByteArray) content).getStorage());
   }

   @Override
   public void readElement(ValueAccessor decoder, int index, Object builder, boolean checkIndex) {
      readContentElement(decoder, index, (UnsignedByteArrayBuilder) builder, checkIndex);
   }

   @Override
   public Object toBuilder(Object content) {
      return toContentBuilder(((UnsignedByteArray) content).getStorage());
   }

   @Override
   public Object empty() {
      return UnsignedByteArray.box(this.emptyContent());
   }

   @Override
   public void readArrayElement(ValueAccessor decoder, int index, ArrayBuilder builder, boolean checkIndex) {
      readContentElement(decoder, index, (UnsignedByteArrayBuilder) builder, checkIndex);
   }
}

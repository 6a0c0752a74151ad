/*
 * Builder that returns itself from putBuffer so calls chain, and produces Frames; newFrame just
 * fills a new Frame through fillFrame.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FrameBuilder extends qm {

    public FrameBuilder putBuffer(int n, int i, ByteBuffer byteBuffer) {
        b(n, i, byteBuffer);
        return this;
    }

    public Frame newFrame(int n) {
        return fillFrame(new Frame(), n);
    }

    public Frame fillFrame(Frame frame, int n) {
        return frame.assign(Frame.x(a(n), d), d);
    }

}

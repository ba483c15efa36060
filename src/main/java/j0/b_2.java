package j0;

import java.nio.ByteBuffer;

/** A flatbuffer table: its position, vtable start and size, and buffer. */
public class b_2 {
    public int a;
    public int b;
    public int c;
    public ByteBuffer d;
}

package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stores a String as its UTF-8 length and bytes, so texts longer than writeUTF allows fit too.
 */
public class ObjectCodec {
    public static void write(Object obj, DataOutputStream out) throws IOException {
        byte[] bytes = ((String) obj).getBytes("UTF-8");
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    public static Object read(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, "UTF-8");
    }
}

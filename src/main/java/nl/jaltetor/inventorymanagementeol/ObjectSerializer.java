package nl.jaltetor.inventorymanagementeol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a serializable object into plain text, so it can be stored in a string setting.
 */
public class ObjectSerializer {

    /**
     * Java-serializes the object and returns the bytes as lowercase hex text, two characters a
     * byte.
     */
    public static String serialize(Serializable obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        out.close();

        StringBuilder text = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            text.append(Character.forDigit((b >> 4) & 0xF, 16));
            text.append(Character.forDigit(b & 0xF, 16));
        }
        return text.toString();
    }
}

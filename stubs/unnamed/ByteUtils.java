// Stand-in for the Taibite Bluetooth lock SDK's byte helper (see BleHelper): a lock's advertised data as text,
// its bytes in hex.
package unnamed;

public class ByteUtils {

    public static String decode(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                text.append(String.format("%02X", b & 0xFF));
            }
        }
        return text.toString();
    }
}

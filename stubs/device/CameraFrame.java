// Stand-in for what the phone's camera (a device) sees when it is held over a code: the preview frame
// of a QR code holding the given text, drawn with zxing's encoder in the camera's NV21 format (the
// luminance plane, then the colour plane at grey). Under Robolectric the camera delivers no frames of
// its own; a test hands this frame to the preview callback the app set (ShadowCamera.invokePreviewCallback).
package device;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

public class CameraFrame {

    public static byte[] of(String text, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        try {
            int side = Math.min(width, height) * 2 / 3;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        frame[(top + y) * width + left + x] = 0;
                    }
                }
            }
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        return frame;
    }
}

/*
 * Starts the camera preview on construction and asks for frames one at a time, each arriving as a
 * DECODE message. Each frame is decoded whole. On a result, decoding stops and the result goes to
 * the activity; otherwise the next frame is requested. restartPreviewAndDecode resumes after a
 * result and quit stops scanning, and the decoding flag makes frames that arrive in between be
 * ignored.
 */
package cn.bm.shareelbmcx.zxing.decode;

import android.os.Handler;
import android.os.Message;

import cn.bm.shareelbmcx.ui.activity.QRCodeAct;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import unnamed.CameraManager;

/**
 * 扫码页的解码：向相机要一帧预览，读出其中的二维码交给扫码页；读不出时再要下一帧
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;

    private final QRCodeAct activity;
    private final QRCodeReader reader = new QRCodeReader();
    private boolean decoding;

    public CaptureActivityHandler(QRCodeAct activity) {
        this.activity = activity;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    // 重新开始扫码
    public void restartPreviewAndDecode() {
        decoding = true;
        CameraManager.get().requestPreviewFrame(this, DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != DECODE || !decoding) {
            return;
        }
        // The frame bytes come in obj, with the width in arg1 and the height in arg2.
        Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
        if (result != null) {
            decoding = false;
            activity.handleResult(result);
        } else {
            CameraManager.get().requestPreviewFrame(this, DECODE);
        }
    }

    private Result decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // reset in finally clears the reader's state after success and failure alike.
            reader.reset();
        }
    }

    public void quit() {
        decoding = false;
        removeMessages(DECODE);
        CameraManager.get().stopPreview();
    }
}

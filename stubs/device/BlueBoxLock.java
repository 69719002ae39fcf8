// Stand-in for a bike's Bluetooth box (a device): a Bluetooth LE peripheral with one service, holding
// a characteristic the app writes frames to and one that notifies the box's answers. It keeps the bike's
// lock, its battery box, battery and position, and answers the frames the app builds and parses
// (BlueBoxUtils, BlueboxAddressHelper): type, length, payload, and a checksum byte, the sum of the bytes
// before it. 0x20 locks the bike (payload ending 01) or unlocks it (00), 0x24 the battery box likewise;
// both are answered [type, 1, 0]. 0x21 is answered with the status: battery percent, signal, flags (bit1:
// the motor runs) and the voltage in mV, big-endian. 0x32 is answered with the position: 4 bytes, then
// longitude and latitude as little-endian floats. A frame that does not check gets no answer; while the
// box is set not to answer, it takes frames and does nothing with them. serve() wraps the app's GATT callback, so that whatever
// connects the app to the box (in tests, Robolectric's Bluetooth) hands the box each frame written.
package device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BlueBoxLock {

    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public boolean locked = true;
    public boolean batteryLocked = true;
    /** Battery in percent, signal strength, voltage in mV. */
    public int battery = 80, signal = 25, voltage = 48000;
    public float lng = 117.227f, lat = 31.82f;
    /** False: the box takes frames but does and answers nothing. */
    public boolean answers = true;
    /** Each frame written to the box, in hex. */
    public final List<String> frames = new ArrayList<>();

    public final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    public final BluetoothGattCharacteristic writer = new BluetoothGattCharacteristic(WRITE,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    public final BluetoothGattCharacteristic notifier = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BlueBoxLock() {
        notifier.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writer);
        service.addCharacteristic(notifier);
    }

    /** The app's GATT callback, with the box answering each frame the app writes. */
    public BluetoothGattCallback serve(final BluetoothGattCallback app) {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(gatt, characteristic, status);
                final byte[] answer = answer(characteristic.getValue());
                if (answer != null) {
                    handler.post(() -> {
                        notifier.setValue(answer);
                        app.onCharacteristicChanged(gatt, notifier, answer);
                    });
                }
            }
        };
    }

    /** The box's answer to a frame, null for none. */
    byte[] answer(byte[] frame) {
        StringBuilder hex = new StringBuilder();
        for (byte b : frame) {
            hex.append(String.format("%02X", b));
        }
        frames.add(hex.toString());
        int last = frame.length - 1;
        if (!answers || frame.length < 3 || frame.length != (frame[1] & 0xFF) + 3 || sum(frame, last) != frame[last]) {
            return null;
        }
        byte command = frame[last - 1];
        switch (frame[0]) {
            case 0x20:
                locked = command == 1;
                return frame(0x20, new byte[]{0});
            case 0x24:
                batteryLocked = command == 1;
                return frame(0x24, new byte[]{0});
            case 0x21:
                return frame(0x21, ByteBuffer.allocate(7).put((byte) battery).put((byte) signal)
                        .put((byte) (locked ? 0 : 0x02)).putInt(voltage).array());
            case 0x32:
                return frame(0x32, ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(0).putFloat(lng).putFloat(lat).array());
            default:
                return null;
        }
    }

    private static byte[] frame(int type, byte[] payload) {
        byte[] frame = new byte[payload.length + 3];
        frame[0] = (byte) type;
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        frame[frame.length - 1] = sum(frame, frame.length - 1);
        return frame;
    }

    private static byte sum(byte[] bytes, int count) {
        byte sum = 0;
        for (int i = 0; i < count; i++) {
            sum += bytes[i];
        }
        return sum;
    }
}

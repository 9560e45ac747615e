/*
 * Stand-in for a camera's pairing side, the part that is told which Wi-Fi to join:
 * - Bluetooth, seen by the phone through Robolectric's Bluetooth shadows: the camera advertises
 *   "<len><sn><len><key><len><baseModel>" (two-digit byte lengths) as manufacturer data and serves a
 *   GATT service with a write and a notify characteristic; "1<len><ssid><len><password><len><key>"
 *   written to it is answered "ok" over the notify characteristic.
 * - Its hotspot "IPC_<sn>": "<len><ssid><len><password><len><key>" sent over UDP to 127.0.0.1 is
 *   answered "ok" to the sender.
 * - Its lens: a QR code holding the hotspot text, shown to the camera.
 * Once told, the camera joins that Wi-Fi and logs in to the cloud stand-in with the key it was given.
 */
package cloud;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PairingCamera {

    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Company id the advertisement carries its data under (0xFFFF: none, for tests). */
    static final int COMPANY_ID = 0xFFFF;
    /** Time the camera takes to join a Wi-Fi network. */
    static final long JOIN_MS = 1000;

    final String sn, key, baseModel;
    final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The network the camera was told to join, or null. */
    public volatile String ssid;

    private PairingCamera(String sn, String key, String baseModel, BluetoothDevice device) {
        this.sn = sn;
        this.key = key;
        this.baseModel = baseModel;
        this.device = device;
    }

    /** The camera is switched on near the phone: a BLE scan of the phone's adapter (switched on) finds it. */
    public static PairingCamera powerOn(String sn, String key, String baseModel) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int h = sn.hashCode();
        BluetoothDevice device = adapter.getRemoteDevice(String.format("02:00:%02X:%02X:%02X:%02X",
                (h >>> 24) & 0xff, (h >>> 16) & 0xff, (h >>> 8) & 0xff, h & 0xff));
        PairingCamera camera = new PairingCamera(sn, key, baseModel, device);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setGattConnectionInterceptor(camera::accept);
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(camera.advertisement()), -50,
                System.nanoTime()));
        return camera;
    }

    private byte[] advertisement() {
        byte[] data = fields(sn, key, baseModel).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        // Nothing here keeps the advertisement within the 31 bytes that a legacy BLE advertising
        // packet holds, so in this stub a long serial number, key or model still parses and is
        // found by the scan.
        ad.write(data.length + 3);
        ad.write(0xFF); // manufacturer specific data
        ad.write(COMPANY_ID & 0xff);
        ad.write(COMPANY_ID >> 8);
        ad.write(data, 0, data.length);
        return ad.toByteArray();
    }

    private static String fields(String... values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            sb.append(String.format("%02d", v.getBytes(StandardCharsets.UTF_8).length)).append(v);
        }
        return sb.toString();
    }

    /** "<len><a><len><b>...", or null when the text is not exactly [count] such fields. */
    private static List<String> parse(String text, int count) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < bytes.length) {
            if (i + 2 > bytes.length) {
                return null;
            }
            int length;
            try {
                length = Integer.parseInt(new String(bytes, i, 2, StandardCharsets.UTF_8));
            } catch (NumberFormatException e) {
                return null;
            }
            i += 2;
            if (length < 0 || i + length > bytes.length) {
                return null;
            }
            out.add(new String(bytes, i, length, StandardCharsets.UTF_8));
            i += length;
        }
        return out.size() == count ? out : null;
    }

    /** Takes the Wi-Fi settings; after JOIN_MS the camera is on that network and logs in to the cloud. */
    private boolean told(String text) {
        List<String> f = parse(text, 3);
        if (f == null) {
            return false;
        }
        ssid = f.get(0);
        String givenKey = f.get(2);
        Thread join = new Thread(() -> {
            try {
                Thread.sleep(JOIN_MS);
            } catch (InterruptedException e) {
                return;
            }
            CloudStandIn.deviceLogin(sn, givenKey);
        }, "camera-" + sn);
        join.setDaemon(true);
        join.start();
        return true;
    }

    // ------------------------------------------------------------------ Bluetooth

    /** A phone opens a GATT connection to the camera: it offers its service, then the link comes up. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(shadow.getGattCallback(), notify));
        // The link comes up after connectGatt has returned, as the Bluetooth stack reports it.
        main.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /** The phone's callback, with the camera reading what the phone writes. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;
        private final BluetoothGattCharacteristic notify;

        Link(BluetoothGattCallback phone, BluetoothGattCharacteristic notify) {
            this.phone = phone;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            phone.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            phone.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            phone.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            phone.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            phone.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String text = new String(characteristic.getValue(), StandardCharsets.UTF_8);
            phone.onCharacteristicWrite(gatt, characteristic, status);
            if (WRITE.equals(characteristic.getUuid()) && text.startsWith("1") && told(text.substring(1))) {
                // The answer reaches the phone whether or not it wrote the notify characteristic's
                // CCCD descriptor, whereas the Bluetooth specification lets a GATT server send
                // notifications only after the client has enabled them there.
                main.post(() -> phone.onCharacteristicChanged(gatt, notify, "ok".getBytes(StandardCharsets.UTF_8)));
            }
        }
    }

    // ------------------------------------------------------------------ hotspot and lens

    /** The camera opens its hotspot: its pairing service listens on UDP 127.0.0.1:[port]. */
    public void openHotspot(int port) throws SocketException {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(() -> {
            byte[] buf = new byte[512];
            while (!socket.isClosed()) {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(in);
                    if (told(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8))) {
                        byte[] ok = "ok".getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(ok, ok.length, in.getSocketAddress()));
                        socket.close();
                    }
                } catch (java.io.IOException e) {
                    break;
                }
            }
        }, "hotspot-" + sn);
        t.setDaemon(true);
        t.start();
    }

    /** The camera's lens reads a QR code shown to it; false when it holds no Wi-Fi settings. */
    public boolean readQr(Bitmap qr) {
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                    Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            return told(text);
        } catch (com.google.zxing.ReaderException e) {
            return false;
        }
    }
}

/*
 * A test screen that talks to a Bluetooth box whose address is typed into inputEdit. blueButton
 * calls connect(), which only opens a connection and reports through ConnectCallback. sendButton
 * and bt1 call BlueBoxConnector.connectAndRun with a Runnable that writes a fixed hex command,
 * plus an anonymous callback that toasts a "true"/"false" result and then disconnects. bt2 to bt6
 * never connect and only write over a connection already held. The connection field ties these
 * paths together and is closed in onDestroy.
 */
package cn.bm.shareelbmcx.ui;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnection;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnector;
import cn.bm.shareelbmcx.bluebox.BlueBoxUtils;
import cn.bm.shareelbmcx.bluebox.BlueboxAddressHelper;

public class BlueToothTestActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blue_tooth_test);
        blueButton = (Button) findViewById(R.id.bt_blue);
        sendButton = (Button) findViewById(R.id.bt_send);
        button1 = (Button) findViewById(R.id.bt1);
        button2 = (Button) findViewById(R.id.bt2);
        button3 = (Button) findViewById(R.id.bt3);
        button4 = (Button) findViewById(R.id.bt4);
        button5 = (Button) findViewById(R.id.bt5);
        button6 = (Button) findViewById(R.id.bt6);
        inputEdit = (EditText) findViewById(R.id.et_input);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在连接。。。");
        blueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connect();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks only that Bluetooth is on, skipping connect()'s hardware and BLE checks;
                // when it is off the click does nothing and gives no feedback.
                if (BlueBoxUtils.isBluetoothEnabled()) {
                    // A live connection makes the press a no-op apart from the log line, so no
                    // command is sent while connected.
                    if (connection != null && connection.isConnected()) {
                        Log.i("", "蓝牙已经是连接状态");
                        return;
                    }
                    // The trimmed text is the box address, passed through
                    // BlueboxAddressHelper.formatAddress, and is also kept in the command field.
                    command = inputEdit.getText().toString().trim();
                    progressDialog.show();
                    connection = BlueBoxConnector.connectAndRun(BlueboxAddressHelper.formatAddress(command), BlueToothTestActivity.this, new BlueBoxConnection.BlueBoxCallback() {
                        @Override
                        public void onConnectFailed() {
                            // Every callback dismisses the progress dialog, so whichever fires
                            // first hides it.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onConnected() {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onResult(Object data) {
                            progressDialog.dismiss();
                            Log.i("", "锁车回调方法");
                            // The cast assumes the result is a String; only exact "true" or
                            // "false" produce a toast, and any other non-empty text is ignored.
                            String result = (String) data;
                            if (!TextUtils.isEmpty(result)) {
                                if ("true".equals(result)) {
                                    Toast.makeText(BlueToothTestActivity.this, "指令发送成功", Toast.LENGTH_SHORT).show();
                                } else if ("false".equals(result)) {
                                    Toast.makeText(BlueToothTestActivity.this, "指令发送失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Disconnecting after the single result makes each press one connect,
                            // one command and one reply.
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }

                        @Override
                        public void onDisconnected() {
                            progressDialog.dismiss();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // sendCommand writes through the connection field, which holds
                            // connectAndRun's return value only once that call has returned.
                            sendCommand("20050A0A05050144");
                        }
                    });
                }
            }
        });
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
    }

    Button blueButton;
    Button sendButton;
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    Button button5;
    Button button6;
    EditText inputEdit;
    /**
     * Last address text read from inputEdit; sendCommand's parameter of the same name hides this
     * field inside that method.
     */
    String command = "";

    /**
     * The one connection shared by all buttons; null until the first connect attempt, replaced on
     * each new attempt, checked before every write and closed in onDestroy.
     */
    BlueBoxConnection connection;
    ProgressDialog progressDialog;

    public void connect() {
        // Each failed check returns silently, so the dialog is shown only after Bluetooth support,
        // BLE support and the enabled state all pass.
        if (!BlueBoxUtils.isBluetoothSupported() || !isBleSupported()) {
            return;
        }
        if (!BlueBoxUtils.isBluetoothEnabled()) {
            return;
        }
        if (connection != null && connection.isConnected()) {
            Log.i("", "蓝牙已经是连接状态");
            return;
        }
        command = inputEdit.getText().toString().trim();
        progressDialog.show();
        // No command is written here; ConnectCallback only toasts the connect outcome and, on the
        // first result, disconnects.
        connection = BlueBoxConnector.connect(BlueboxAddressHelper.formatAddress(command), this, new ConnectCallback());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt1:
                // Same connect, write, reply and disconnect cycle as sendButton, differing only in
                // the fixed command and the log text.
                if (BlueBoxUtils.isBluetoothEnabled()) {
                    if (connection != null && connection.isConnected()) {
                        Log.i("", "蓝牙已经是连接状态");
                        return;
                    }
                    command = inputEdit.getText().toString().trim();
                    progressDialog.show();
                    connection = BlueBoxConnector.connectAndRun(BlueboxAddressHelper.formatAddress(command), BlueToothTestActivity.this, new BlueBoxConnection.BlueBoxCallback() {
                        @Override
                        public void onConnectFailed() {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onConnected() {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onResult(Object data) {
                            progressDialog.dismiss();
                            Log.i("", "开锁回调方法");
                            String result = (String) data;
                            if (!TextUtils.isEmpty(result)) {
                                if ("true".equals(result)) {
                                    Toast.makeText(BlueToothTestActivity.this, "指令发送成功", Toast.LENGTH_SHORT).show();
                                } else if ("false".equals(result)) {
                                    Toast.makeText(BlueToothTestActivity.this, "指令发送失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }

                        @Override
                        public void onDisconnected() {
                            progressDialog.dismiss();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            sendCommand("20050A0A05050043");
                        }
                    });
                }
                break;
            case R.id.bt2:
                // These cases do not connect; they write over whatever connection is held, and
                // sendCommand does nothing while connection is null.
                sendCommand("");
                break;
            case R.id.bt3:
                sendCommand("");
                break;
            case R.id.bt4:
                sendCommand("");
                break;
            case R.id.bt5:
                sendCommand("");
                break;
            case R.id.bt6:
                sendCommand("");
                break;
            default:
                break;
        }

    }

    public void sendCommand(String command) {
        // Guards only against null; it does not check isConnected before writing.
        if (connection != null) {
            connection.write(command.trim());
        }
    }

    /**
     * Typed to String so onResult needs no cast; only connect() uses it.
     */
    private class ConnectCallback implements BlueBoxConnection.BlueBoxCallback<String> {
        @Override
        public void onConnectFailed() {
            progressDialog.dismiss();
            Log.i("", "");
            Toast.makeText(BlueToothTestActivity.this, "与盒子连接失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onConnected() {
            progressDialog.dismiss();
            Log.i("", "");
            Toast.makeText(BlueToothTestActivity.this, "与盒子连接成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(String data) {
            progressDialog.dismiss();
            if (!TextUtils.isEmpty(data)) {
                if ("true".equals(data)) {
                    Toast.makeText(BlueToothTestActivity.this, "指令发送成功", Toast.LENGTH_SHORT).show();
                } else if ("false".equals(data)) {
                    Toast.makeText(BlueToothTestActivity.this, "指令发送失败", Toast.LENGTH_SHORT).show();
                }
            }
            // Disconnects after the first result, so a connection opened by connect() serves a
            // single reply.
            connection.disconnect();
        }

        @Override
        public void onDisconnected() {
            progressDialog.dismiss();
            Log.i("", "");
        }
    }

    private boolean isBleSupported() {
        // Build.VERSION.SDK is the API level as a string; 18 (Android 4.3) is the first level with
        // BLE APIs, and the feature check confirms the hardware has BLE.
        return Integer.valueOf(Build.VERSION.SDK).intValue() >= 18 && getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connection != null) {
            // Releases the connection when the screen is destroyed, even if a callback already
            // disconnected it.
            connection.close();
        }
    }
}

/*
 * Builds a BlueBoxConnection with the callback and an optional task, starts connecting, and
 * returns it right away, so the caller can write commands or disconnect while the results arrive
 * through the callback.
 */
package cn.bm.shareelbmcx.bluebox;

import android.content.Context;

/**
 * 连接车辆蓝牙盒子
 */
public class BlueBoxConnector {

    /**
     * 连接盒子
     * @param address 盒子的蓝牙地址（BlueboxAddressHelper.formatAddress）
     * @return 这次连接，用来写指令、断开
     */
    public static BlueBoxConnection connect(String address, Context context, BlueBoxConnection.BlueBoxCallback callback) {
        return connectAndRun(address, context, callback, null);
    }

    /**
     * 连接盒子，连上后执行 task（如写一条指令）
     */
    public static BlueBoxConnection connectAndRun(String address, Context context, BlueBoxConnection.BlueBoxCallback callback, Runnable task) {
        BlueBoxConnection connection = new BlueBoxConnection(callback, task);
        connection.connect(address, context);
        return connection;
    }
}

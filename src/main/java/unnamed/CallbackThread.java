/*
 * Runs one callback on its own thread: when the thread starts, it passes the message captured at
 * construction to onMessage.
 */
package unnamed;

final class CallbackThread extends Thread {

    final NetworkDetector.Callback callback;
    final String message;

    CallbackThread(NetworkDetector.Callback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override public void run() {
        callback.onMessage(message);
    }
}

/*
 * Runs a NetworkRequest with a user context in three ways: asynchronously with a Future, Handler
 * and ResponseListener, synchronously returning a NetworkResponse, or remotely.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Future;

public interface NetworkCaller {
    Future<NetworkResponse> executeAsync(NetworkRequest networkRequest, Object userContext, Handler callbackHandler, ResponseListener callback);
    NetworkResponse execute(NetworkRequest networkRequest, Object userContext);

    anetwork.channel.aidl.a executeRemote(NetworkRequest networkRequest, Object userContext);
}

/*
 * Groups four single-method callback interfaces, each extending BaseCallback, that each receive
 * one piece of a network result together with an Object context argument.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Single-method callback interfaces.
 */
public class Callbacks {

    /** Callback for response code and headers */
    public interface HeaderInterceptor extends BaseCallback {
        /**
         * Receives the numeric response code and the headers keyed by name, each name mapping to a
         * list of values; it returns a boolean.
         */
        boolean onHeaders(int code, Map<String, List<String>> headers, Object context);
    }

    public interface ResponseCallback extends BaseCallback {
        void onResponse(NetworkResponses.ResponseMeta meta, Object context);
    }

    public interface ProgressCallback extends BaseCallback {
        void onProgress(NetworkResponses.RawResponse response, Object context);
    }

    public interface ChannelCallback extends BaseCallback {
        void onChannelResult(anetwork.channel.aidl.j channel, Object context);
    }
}

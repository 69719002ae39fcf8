/*
 * Wraps network detection as a Callable, so it can be submitted wherever one is expected. call
 * returns the Integer that detectNetwork gives for the stored context, and any exception from it
 * propagates.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

class ContextCallable implements Callable<Integer> {

    final NetworkDetector loader;
    final Context context;

    ContextCallable(NetworkDetector networkLoader, Context context) {
        this.loader = networkLoader;
        this.context = context;
    }

    public Integer computeValue() throws Exception {
        Integer state;
        state = loader.detectNetwork(context);
        return state;
    }

    @Override
    public Integer call() throws Exception {
        return computeValue();
    }

}

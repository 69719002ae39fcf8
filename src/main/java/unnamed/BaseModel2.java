/*
 * Base for models that collect their request subscriptions in one CompositeSubscription.
 * unsubscribe() cancels them all, and any subscription added after that is cancelled at once.
 */
package unnamed;

import rx.subscriptions.CompositeSubscription;

public class BaseModel2 implements BaseModel {
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public interface ResultCallback<T> {
        void onResult(T data);
    }

    public interface ErrorCallback<T> {
        void onError(Throwable t);
    }

    @Override
    public void unsubscribe() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}

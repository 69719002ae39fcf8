/*
 * Adapts ErrorCallback to onErrorResponse, wrapping any Throwable that is not an Exception, such
 * as an Error, in a new Exception.
 */
package unnamed;

/**
 * 请求失败的回调
 */
public abstract class HttpFailed implements BaseModel2.ErrorCallback<Throwable> {

    @Override
    public void onError(Throwable t) {
        onErrorResponse(t instanceof Exception ? (Exception) t : new Exception(t));
    }

    public abstract void onErrorResponse(Exception error);
}

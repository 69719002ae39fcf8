/*
 * Adapts ResultCallback to onResponse, passing each result through unchanged.
 */
package unnamed;

/**
 * 请求成功的回调
 */
public abstract class HttpSuccess<T> implements BaseModel2.ResultCallback<T> {

    @Override
    public void onResult(T data) {
        onResponse(data);
    }

    public abstract void onResponse(T data);
}

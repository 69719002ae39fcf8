package unnamed;

/**
 * RxJava 2 的结果回调
 */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
}

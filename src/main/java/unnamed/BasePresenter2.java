/*
 * Abstract presenter base that keeps the constructor's view in a protected field for subclasses.
 */
package unnamed;

public abstract class BasePresenter2<T> implements BasePresenter{

    protected T view;

    public BasePresenter2(T view) {
        this.view = view;
    }
}

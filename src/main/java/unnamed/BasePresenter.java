package unnamed;

/**
 * 基类 Presenter
 */
public interface  BasePresenter {
    void start2();
}

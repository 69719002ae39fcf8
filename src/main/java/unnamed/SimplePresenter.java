package unnamed;

public class SimplePresenter extends BasePresenter2<SimpleView> implements SimplePresenterApi {

    SimpleModel model = new EmptyRepository();

    public SimplePresenter(SimpleView view) {
        super(view);
    }


    @Override
    public void start2() {
        model.release();
    }
}

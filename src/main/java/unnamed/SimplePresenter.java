/*
 * Presenter for the empty contract: it owns an EmptyRepository model and its only behavior is
 * unsubscribing that model in start2.
 */
package unnamed;

public class SimplePresenter extends BasePresenter2<EmptyContract.EmptyView> implements EmptyContract.EmptyPresenter {

    EmptyContract.EmptyModel model = new EmptyRepository();

    public SimplePresenter(EmptyContract.EmptyView view) {
        super(view);
    }


    @Override
    public void start2() {
        model.unsubscribe();
    }
}

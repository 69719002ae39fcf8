/*
 * Builds every screen in one fixed order of hooks, binds its annotated views, and acts as the view
 * that presenters drive: navigation, toasts, log lines, the loading dialog and resources. Each
 * lifecycle callback pushes its event into two behavior subjects, one for RxJava 1 and one for
 * RxJava 2. bindToLifecycle turns these subjects into a LifecycleBinding, which ends a stream at
 * the matching opposite event. Subclasses override initLayout through initListener, and onCreate
 * calls them only after sending CREATE.
 */
package cn.bm.shareelbmcx.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bm.shareelbmcx.ui.widget.LoadingDialog;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.io.Serializable;

import unnamed.BaseView;

/**
 * The base of every screen: builds it through its hooks (initLayout, initToolbar,
 * initViews, initData, initListener), binds its annotated views, and implements
 * what the presenters ask of a view.
 */
public class BaseAct<P> extends AppCompatActivity implements BaseView, View.OnClickListener {

    protected P presenter;
    // the face of money amounts; null is the default face
    protected Typeface typeFace;

    /**
     * Behavior subjects replay the latest event to each new subscriber, so a binding made partway
     * through the lifecycle learns the current state; event() feeds both subjects every time.
     */
    private final rx.subjects.BehaviorSubject<ActivityEvent> lifecycle = rx.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<com.trello.rxlifecycle2.android.ActivityEvent> lifecycle2 =
            io.reactivex.subjects.BehaviorSubject.create();

    /**
     * Built on the first showLoading call and reused; null until then.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before the hooks run, so a stream bound in initData or initListener starts from
        // CREATE and is ended at DESTROY.
        event(ActivityEvent.CREATE);
        initLayout();
        // Must follow initLayout, because the views to bind exist only once the content view is
        // set.
        bindViews(this, getWindow().getDecorView());
        initToolbar();
        initViews();
        initData(savedInstanceState);
        initListener(savedInstanceState);
    }

    // sets the screen's layout
    protected void initLayout() {
    }

    protected void initToolbar() {
    }

    protected void initViews() {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void initListener(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Binds target's annotated views under source: through its ButterKnife 8 binding
     * (X_ViewBinding) where it has one, else through ButterKnife 7 (X$$ViewBinder).
     */
    public static void bindViews(Object target, View source) {
        Class<?> type = target.getClass();
        try {
            // Looks up a generated class named after the exact runtime class, such as
            // PaySuccessActivity_ViewBinding, and calls its (target, View) constructor, which does
            // the binding.
            Class.forName(type.getName() + "_ViewBinding").getConstructor(type, View.class).newInstance(target, source);
        } catch (ClassNotFoundException e) {
            // When no generated class of that name exists, ButterKnife.bind is used instead.
            ButterKnife.bind(target, source);
        } catch (ReflectiveOperationException e) {
            // Any other reflection failure, including an exception thrown inside the binding
            // constructor, is rethrown unchecked with the class name.
            throw new RuntimeException("Unable to bind views for " + type.getName(), e);
        }
    }

    // until the opposite lifecycle event, on RxJava 1 and RxJava 2 alike
    public <T> LifecycleBinding<T> bindToLifecycle() {
        return new LifecycleBinding<>(RxLifecycleAndroid.<T>bindActivity(lifecycle),
                com.trello.rxlifecycle2.android.RxLifecycleAndroid.<T>bindActivity(lifecycle2));
    }

    private void event(ActivityEvent event) {
        lifecycle.onNext(event);
        // Maps by constant name, so the two ActivityEvent enums must keep the same names, or
        // valueOf throws IllegalArgumentException.
        lifecycle2.onNext(com.trello.rxlifecycle2.android.ActivityEvent.valueOf(event.name()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        event(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        event(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // The teardown events are sent before the super call, so bound streams end while the
        // activity is still in its current state.
        event(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        event(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        event(ActivityEvent.DESTROY);
        // Dismisses a dialog that is still showing, so it does not outlive its window.
        hideLoading();
        super.onDestroy();
    }

    // screens that listen to their own views' clicks handle them here
    @Override
    public void onClick(View v) {
    }

    @Override
    public void startAct(Class cls, Serializable serializable) {
        Intent intent = new Intent(this, cls);
        if (serializable != null) {
            // The target screen reads this under the key "data"; with a null value no extra is
            // put, and the target gets null.
            intent.putExtra("data", serializable);
        }
        startActivity(intent);
    }

    @Override
    public void finishAct() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLog(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    @Override
    public void showLoading(boolean isClean) {
        // The dialog is created once per activity and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).build();
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when loading was never shown or is already dismissed, so onDestroy can call
        // it at any time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showEmptyView(String message) {
    }

    @Override
    public void hideEmptyView() {
    }

    @Override
    public void showJson(Object json) {
    }

    @Override
    public int getResourceColor(int resourceID) {
        return ContextCompat.getColor(this, resourceID);
    }

    @Override
    public String getResourceString(int resourceID) {
        return getString(resourceID);
    }

    // dims the screen behind a dialog (alpha below 1) or lights it again (1)
    public void setWindowTranslucent(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Applies to the whole window; the attributes must be set back for the change to take
        // effect.
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    // animates the view's layout height ("height") from start to end, in duration ms
    public void performAnimate(View target, int start, int end, String property, int duration) {
        // ObjectAnimator finds the setter by name ("set" plus the capitalised property) on
        // LayoutWrapper, which has only setHeight, so property must be "height". For example,
        // start 0, end 200 and duration 300 grow the layout height from 0 to 200 px in 300 ms.
        ObjectAnimator.ofInt(new LayoutWrapper(target), property, start, end).setDuration(duration).start();
    }

    // the layout height as a property ObjectAnimator can set
    public static class LayoutWrapper {
        private final View target;

        LayoutWrapper(View target) {
            this.target = target;
        }

        public int getHeight() {
            // Requires the view to have layout params, so it must already sit in a layout or have
            // them set.
            return target.getLayoutParams().height;
        }

        public void setHeight(int height) {
            target.getLayoutParams().height = height;
            // Without requestLayout, the new height would not be measured until some other change
            // triggers a layout pass.
            target.requestLayout();
        }
    }

    public void hideInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Hiding the soft keyboard needs a window token, so nothing is hidden when no view has
        // focus.
        if (manager != null && focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A lifecycle binding that composes onto RxJava 1 and RxJava 2 observables.
     */
    public static class LifecycleBinding<T> implements rx.Observable.Transformer<T, T>, io.reactivex.ObservableTransformer<T, T> {

        private final rx.Observable.Transformer<T, T> transformer;
        private final io.reactivex.ObservableTransformer<T, T> transformer2;

        public LifecycleBinding(rx.Observable.Transformer<T, T> transformer, io.reactivex.ObservableTransformer<T, T> transformer2) {
            this.transformer = transformer;
            this.transformer2 = transformer2;
        }

        @Override
        public rx.Observable<T> call(rx.Observable<T> observable) {
            // Each side only forwards to the transformer from its own library, so the same binding
            // composes onto either observable type.
            return transformer.call(observable);
        }

        @Override
        public io.reactivex.ObservableSource<T> apply(io.reactivex.Observable<T> observable) {
            return transformer2.apply(observable);
        }
    }
}

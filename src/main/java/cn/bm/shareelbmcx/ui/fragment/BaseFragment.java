/*
 * Base fragment that publishes each lifecycle step to two behavior subjects, one for RxLifecycle 1
 * and one for RxLifecycle 2, so bindToLifecycle can end subscriptions together with the fragment.
 * It also tracks whether the fragment is really in sight by combining the resumed state, the
 * user-visible hint and the hidden flag. It calls onFirstShow once and onVisibilityChanged on each
 * change. BaseView calls are answered with Android helpers: intents, toasts and resource lookups.
 */
package cn.bm.shareelbmcx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bm.shareelbmcx.ui.activity.BaseAct;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.io.Serializable;

import unnamed.BaseView;

/**
 * The base of the app's fragments: inflates getLayoutId(), binds the annotated views,
 * then runs createPresenter, initView and initData; reports when it is shown or hidden.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * A behavior subject replays its latest event, so a binding made partway through the lifecycle
     * starts from the current state.
     */
    private final rx.subjects.BehaviorSubject<FragmentEvent> lifecycle = rx.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<com.trello.rxlifecycle2.android.FragmentEvent> lifecycle2 =
            io.reactivex.subjects.BehaviorSubject.create();

    private View rootView;
    /**
     * Last reported visibility; changeVisibility compares against it so repeated triggers report
     * only once.
     */
    private boolean visible;
    /**
     * Set on first sight and never cleared, so onFirstShow runs at most once per fragment
     * instance.
     */
    private boolean shown;

    public abstract int getLayoutId();

    protected void createPresenter() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    // the fragment came into sight (true) or went out of it (false)
    protected void onVisibilityChanged(boolean visible) {
    }

    // the first time the fragment comes into sight
    protected void onFirstShow() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        BaseAct.bindViews(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW goes out before the hooks, so RxLifecycle ends anything bound during them at
        // the matching DESTROY_VIEW.
        event(FragmentEvent.CREATE_VIEW);
        // Order matters: the presenter exists before initView and initData, which may use it.
        createPresenter();
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    public <T> BaseAct.LifecycleBinding<T> bindToLifecycle() {
        // Both transformers are fed by the same events, so streams from either Rx version stop
        // together.
        return new BaseAct.LifecycleBinding<>(RxLifecycleAndroid.<T>bindFragment(lifecycle),
                com.trello.rxlifecycle2.android.RxLifecycleAndroid.<T>bindFragment(lifecycle2));
    }

    private void event(FragmentEvent event) {
        lifecycle.onNext(event);
        // The second enum is looked up by name, which requires both libraries to name their events
        // the same; valueOf throws otherwise.
        lifecycle2.onNext(com.trello.rxlifecycle2.android.FragmentEvent.valueOf(event.name()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        event(FragmentEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        event(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        event(FragmentEvent.RESUME);
        // The fragment counts as seen only when it is resumed, flagged visible to the user and not
        // hidden.
        changeVisibility(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy events go out before the super call, so bound streams end before
        // the framework tears the fragment down.
        event(FragmentEvent.PAUSE);
        changeVisibility(false);
        super.onPause();
    }

    @Override
    public void onStop() {
        event(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        event(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        event(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume reads it back through
        // getUserVisibleHint.
        if (isResumed()) {
            changeVisibility(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            changeVisibility(!hidden && getUserVisibleHint());
        }
    }

    private void changeVisibility(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        // onFirstShow runs before the first onVisibilityChanged(true).
        if (visible && !shown) {
            shown = true;
            onFirstShow();
        }
        onVisibilityChanged(visible);
    }

    @Override
    public void startAct(Class cls, Serializable serializable) {
        Intent intent = new Intent(getActivity(), cls);
        if (serializable != null) {
            // The extra goes under the key data; a null object sends the intent without it.
            intent.putExtra("data", serializable);
        }
        startActivity(intent);
    }

    @Override
    public void finishAct() {
        // getActivity is null once the fragment is detached, so the call is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLog(String msg) {
    }

    @Override
    public void showLoading(boolean isClean) {
    }

    @Override
    public void hideLoading() {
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
        return ContextCompat.getColor(getContext(), resourceID);
    }

    @Override
    public String getResourceString(int resourceID) {
        return getString(resourceID);
    }
}

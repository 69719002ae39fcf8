// Stand-in for RxPermissions for RxJava 1 (com.tbruyelle.rxpermissions), which is not served:
// asks for permissions through the platform and emits whether all of them were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;

import rx.Observable;

public class RxPermissions {

    private final Activity activity;

    private RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public static RxPermissions getInstance(Activity activity) {
        return new RxPermissions(activity);
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(subscriber -> PermissionRequest.ask(activity, permissions, granted -> {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }));
    }
}

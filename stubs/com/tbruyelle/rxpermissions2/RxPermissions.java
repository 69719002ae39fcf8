// Stand-in for RxPermissions for RxJava 2 (com.tbruyelle.rxpermissions2), which is not served:
// asks for permissions through the platform and emits whether all of them were granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

import com.tbruyelle.rxpermissions.PermissionRequest;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> PermissionRequest.ask(activity, permissions, granted -> {
            emitter.onNext(granted);
            emitter.onComplete();
        }));
    }
}

/*
 * Lets Rx streams be cut off on pause: untilPause exposes a PublishSubject and pause emits true
 * into it, so only subscribers already attached receive the signal.
 */
package com.galratix.idol.subscription;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SubscriptionController {

    private PublishSubject<Boolean> rxTerminator = PublishSubject.create();

    public void pause() {
        rxTerminator.onNext(true);
    }

    public Observable<Boolean> untilPause() {
        return rxTerminator;
    }

}

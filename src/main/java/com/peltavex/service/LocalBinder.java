/*
 * Returned from onBind to hand a bound client the MyUserBookService instance, so the client can
 * call scheduleReviewCount directly.
 */
package com.peltavex.service;

import android.os.Binder;

/**
 * an encapsulated class of subject Service, for the calling activity to cast to
 * in its ServiceConnection object.
 */
public final class LocalBinder extends Binder {

    private MyUserBookService service;

    public LocalBinder(MyUserBookService s) {
        service = s;
    }

    public final MyUserBookService getService() {
        return service;
    }
}

package com.dramerio.model.thridpart.eventbus;

/**
 * Thread in which an event is delivered to a subscriber.
 */
public enum ThreadMode {

    /**
     * Delivers in the posting thread; no switch happens for these subscribers.
     */
    PostThread,

    MainThread,

    BackgroundThread,

    Async

}

// Part of the stand-in for the app's HTTP API server (the product's back end cannot be had).
// One class per feature part implements Api and registers its endpoints; StubServer.PARTS lists them.
package com.dramerio.stubserver;

public interface Api {
    void register(Router r);
}

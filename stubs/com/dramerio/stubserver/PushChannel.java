// Part of the stand-in for the app's push server (push-message.srv.example, to which the app's own
// push client www.dramerio.com.push.base.UPush connects in private-cloud builds): hands a message
// to the push client running in this process, the native stand-in libDramerio_Push
// (stubs/native/dramerio_push.c), when the client runs under the given registration id.
package com.dramerio.stubserver;

public class PushChannel {

    private static native boolean deliver(String registrationId, String message);

    /** {"alert":alert,"extras":extras} to the client of that id; false when no such client runs here. */
    static boolean send(String registrationId, String alert, String extras) {
        com.google.gson.JsonObject m = new com.google.gson.JsonObject();
        m.addProperty("alert", alert);
        m.addProperty("extras", extras);
        try {
            return deliver(registrationId, m.toString());
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}

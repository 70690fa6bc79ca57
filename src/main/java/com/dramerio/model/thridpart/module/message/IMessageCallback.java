/*
 * Receives the concrete CMessage that a provider reports through onUpdateMessage.
 */
package com.dramerio.model.thridpart.module.message;

public interface IMessageCallback {
    void onUpdateMessage(CMessage message);
}

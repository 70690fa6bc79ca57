/*
 * Fixed-value IMessage: the constructor stores all four values, and since there are no setters the
 * getters always return exactly what was passed, nulls included.
 */
package com.dramerio.model.thridpart.module.message;

public class CMessage implements IMessage {
    private String mMessageID;
    private String mMessageTitle;
    private String mMessageTime;
    /**
     * Untyped payload; a reader must know its runtime type and cast it before use.
     */
    private Object mMessageObject;

    public CMessage(String messageID, String messageTitle, String messageTime, Object messageObject) {
        mMessageID = messageID;
        mMessageTitle = messageTitle;
        mMessageTime = messageTime;
        mMessageObject = messageObject;
    }

    @Override
    public String getMessageID() {
        return mMessageID;
    }

    @Override
    public String getMessageTitle() {
        return mMessageTitle;
    }

    @Override
    public String getMessageTime() {
        return mMessageTime;
    }

    @Override
    public Object getMessageObject() {
        return mMessageObject;
    }
}

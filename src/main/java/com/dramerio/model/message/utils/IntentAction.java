/*
 * Intent string constants for the message module: CODE and VALUE are empty, KEY names intent
 * extras, and ACTION adds two activity actions.
 */
package com.dramerio.model.message.utils;

public interface IntentAction {

    interface CODE {

    }

    interface VALUE {

    }

    interface KEY {
        String KEY_MESSAGE_TYPE = "key_message_type";
        String KEY_MESSAGE_TITLE = "key_message_title";
    }

    /**
     * Extends the shared ACTION constants, so callers reach both sets through this one interface.
     */
    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {
        String MESSAGE_LIST = "com.dramerio.view.activity.action.MessageListActivity";
        String MESSAGE_ITEM_SYSTEM = "com.dramerio.view.activity.action.MessageListSystemActivity";
    }
}

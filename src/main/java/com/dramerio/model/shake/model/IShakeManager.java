/*
 * Defines the single asynchronous entry point for fetching shake pictures through an
 * IShakePicsCallback.
 */
package com.dramerio.model.shake.model;

import com.dramerio.model.shake.db.bean.IShakePics;
import com.dramerio.model.shake.model.interf.IShakePicsCallback;

import java.util.List;

public interface IShakeManager {

    void requestShakePics(IShakePicsCallback<List<IShakePics>> callback);
}

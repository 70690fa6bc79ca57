/*
 * Holds a screen count, starting at 1, and an initially empty channel list.
 */
package com.dramerio.view.entity;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;

import java.util.ArrayList;
import java.util.List;

public class PlayerEntity {

    private int screenNum = 1;

    private List<IStoreChannel> storeChannels = new ArrayList<>();
}

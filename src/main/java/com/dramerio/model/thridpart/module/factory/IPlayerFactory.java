/*
 * Declares two Context-based media entry points: starting playback for an IStorePlayer, and
 * opening a preview over a list of IShotPicture items.
 */
package com.dramerio.model.thridpart.module.factory;

import android.content.Context;

import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStorePlayer;

import java.util.ArrayList;

public interface IPlayerFactory {

    public void startPlayer(Context context, IStorePlayer player);

    /**
     * The index, the total and the list are passed separately, and the signature does not tie
     * total to alImages.size().
     */
    public void startPicturePreviewActivity(Context context, int currentIndex, int total, ArrayList<IShotPicture> alImages);

}

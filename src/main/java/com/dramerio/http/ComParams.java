/*
 * Holds a cloud player key constant and a cloud playlist URL whose base comes from
 * Common.getNewUrl.
 */
package com.dramerio.http;

import com.dramerio.model.thridpart.http.Common;

public interface ComParams {
    String cloudPlayerkey = "YOUR_CLOUD_PLAYER_KEY";

    interface URL {
        String cloud_play = Common.getNewUrl("https://playlist.example") + "/video/playlist.m3u8";
    }
}

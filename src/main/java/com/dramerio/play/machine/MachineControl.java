/*
 * Converts between pass-through command bytes and objects with one shared Gson instance:
 * setPlayerControl builds a UTF-8 JSON playback command, and ParseMachineControl reads a device
 * reply into a VSTResponse.
 */
package com.dramerio.play.machine;

import com.dramerio.play.struct.PlayControl;
import com.dramerio.play.struct.VSTResponse;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备透传命令的组包与解析（JSON）
 */
public class MachineControl {
    private static final MachineControl single = new MachineControl();
    private final Gson mGson = new Gson();

    private MachineControl() {
    }

    public static MachineControl getInstance() {
        return single;
    }

    /**
     * Produces {"control": value, "channel": channel, "playSpeed": {"level": speed, "wholeFrame":
     * "1" or "0", "userId": id}}; HashMap gives no fixed key order in the JSON.
     */
    public byte[] setPlayerControl(String channel, PlayControl control, String speed, boolean wholeFrame, String userId) {
        Map<String, Object> playSpeed = new HashMap<>();
        playSpeed.put("level", speed);
        playSpeed.put("wholeFrame", wholeFrame ? "1" : "0");
        playSpeed.put("userId", userId);
        Map<String, Object> cmd = new HashMap<>();
        cmd.put("control", control.getValue());
        cmd.put("channel", channel);
        cmd.put("playSpeed", playSpeed);
        return mGson.toJson(cmd).getBytes(Charset.forName("UTF-8"));
    }

    public VSTResponse ParseMachineControl(byte[] data, int len) {
        if (data == null || len <= 0) {
            return null;
        }
        try {
            // Only the first len bytes are decoded, capped at the array length; malformed JSON
            // yields null rather than an exception.
            return mGson.fromJson(new String(data, 0, Math.min(len, data.length), Charset.forName("UTF-8")), VSTResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}

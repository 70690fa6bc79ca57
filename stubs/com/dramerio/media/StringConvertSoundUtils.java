// Stand-in for the sound-wave Wi-Fi pairing encoder (native in the device SDK, not served): turns the bytes into
// a playable 16-bit mono 16 kHz WAV, one 40 ms tone a 4-bit nibble (1 kHz + nibble * 200 Hz), 80 ms start tone.
package com.dramerio.media;

import java.io.ByteArrayOutputStream;

public class StringConvertSoundUtils {
    private static final int RATE = 16000;
    private static StringConvertSoundUtils sInstance;

    public static synchronized StringConvertSoundUtils getInstance() {
        if (sInstance == null) sInstance = new StringConvertSoundUtils();
        return sInstance;
    }

    public byte[] stringConvertSound(byte[] data, int len) {
        if (data == null || len <= 0) return null;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        tone(pcm, 3800, 80);
        for (int i = 0; i < len && i < data.length; i++) {
            tone(pcm, 1000 + ((data[i] >> 4) & 0xF) * 200, 40);
            tone(pcm, 1000 + (data[i] & 0xF) * 200, 40);
        }
        byte[] body = pcm.toByteArray();
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write('R'); wav.write('I'); wav.write('F'); wav.write('F'); le(wav, 36 + body.length, 4);
        wav.write('W'); wav.write('A'); wav.write('V'); wav.write('E');
        wav.write('f'); wav.write('m'); wav.write('t'); wav.write(' '); le(wav, 16, 4); le(wav, 1, 2); le(wav, 1, 2);
        le(wav, RATE, 4); le(wav, RATE * 2, 4); le(wav, 2, 2); le(wav, 16, 2);
        wav.write('d'); wav.write('a'); wav.write('t'); wav.write('a'); le(wav, body.length, 4);
        wav.write(body, 0, body.length);
        return wav.toByteArray();
    }

    private static void tone(ByteArrayOutputStream out, int hz, int ms) {
        int n = RATE * ms / 1000;
        for (int i = 0; i < n; i++) le(out, (int) (Math.sin(2 * Math.PI * hz * i / RATE) * 12000), 2);
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xFF);
    }
}

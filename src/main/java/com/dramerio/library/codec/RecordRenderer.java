/*
 * Records microphone PCM on whichever thread runs it, encodes it to AAC through CAACEncoder, and
 * passes the results to an OnAudioRecordListener through a Handler. run reports the volume every
 * tenth read and appends encoded bytes to an accumulator, which is handed out once it reaches
 * 100000 bytes. stopRecord ends the loop after one last encoder call with empty input, and the
 * leftover bytes are then either sent or reported as a failure.
 */
package com.dramerio.library.codec;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.frame.lib.log.F;
import com.frame.lib.log.L;
import com.frame.lib.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordRenderer implements Runnable {
    private static final int HANDLER_FLAG_SEND = 1;
    private static final int HANDLER_FLAG_TIMESHORT = 2;
    private static final int HANDLER_FLAG_CANCEL = 3;
    private static final int HANDLER_FLAG_onVolume = 4;

    private static final int SAMPLERATE_IN_HZ = 8000;
    private static final int CHANNEL_CONFIG = 1;   //  单通道
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;  //  16位
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;  //  数据来源为话筒
    private static final int ENCODER_LENGTH = 2048;  //  每次送入编码器的字节数

    private AudioRecord mAudioRecord;
    private OnAudioRecordListener mListener;

    private int mBufferSize;
    private boolean mIsRecord = false;
    private boolean mIsCannel = false;

    private CAACEncoder mCaacEncoder;

    public RecordRenderer(OnAudioRecordListener l) {
        mListener = l;
        mCaacEncoder = new CAACEncoder();
    }

    private void create() {
        try {
            mBufferSize = AudioRecord.getMinBufferSize(SAMPLERATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
            mAudioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLERATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, mBufferSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False only while run executes, from just before recording starts until the recorder and
     * encoder are released.
     */
    private boolean mIsRealExit = true;

    public boolean isRealExit() {
        return mIsRealExit;
    }

    /**
     * Only clears the flag; run notices it on its next pass and makes one final flushing pass
     * before leaving the loop.
     */
    public void stopRecord() {
        mIsRecord = false;
    }

    /**
     * Does not end recording by itself: it blocks further deliveries, and recording continues
     * until stopRecord is called.
     */
    public void cannelRecord() {
        mIsCannel = true;
    }

    private boolean isEmpty(byte[] data) {
        if (data == null || data.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * RecordRenderer, and listener calls run there. Each message first removes any still-queued
     * messages of the same kind.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mHandler.removeMessages(msg.what);
            switch (msg.what) {
                case HANDLER_FLAG_SEND:
                    if (mListener != null) {
                    	mListener.onAudioRecord((byte[])msg.obj);
                    }
                    break;
                case HANDLER_FLAG_TIMESHORT:
                    if (mListener != null) {
                        mListener.onRecordFail(1);
                    }
                    break;
                case HANDLER_FLAG_CANCEL:
                    if (mListener != null) {
                        mListener.onRecordFail(2);
                    }
                    break;
                case HANDLER_FLAG_onVolume:
                    if (mListener != null) {
                        mListener.onVolume(msg.arg1);
                    }
                    break;
            }
        }
    };

    @Override
    public void run() {
        create();
        mIsRecord = true;
        mIsCannel = false;
        mIsRealExit = false;
        mAudioRecord.startRecording();
        mCaacEncoder.Init(SAMPLERATE_IN_HZ, 1);

        // 存放缓冲区
        byte[] buffer = new byte[mBufferSize];
        byte[] data = null;
        boolean getdata = false;//  是否已发送过数据

        // Each read is fed to the encoder in 2048-byte slices plus a shorter tail; for example, a
        // 5000-byte buffer gives two full slices and a 904-byte last one.
        int srcLength = mBufferSize/ENCODER_LENGTH;
        int srcLengthLastPkg = mBufferSize%ENCODER_LENGTH;
        byte[] src = new byte[ENCODER_LENGTH];
        byte[] emptyByte = new byte[0];

        int recordtimes = 0;
        L.i("dramerio","mBufferSize= "+mBufferSize);
        do {
            if (mIsRecord) {
                mAudioRecord.read(buffer, 0, mBufferSize);
                recordtimes++;
                // Every 10th read reports the volume as 10·log10 of the mean squared 16-bit
                // sample, rounded to an int.
                if (recordtimes % 10 == 0) {

                    long v = 0;
                    short[] tmpBuf = Util.getShorts(buffer);
                    int len =  tmpBuf.length;
                    for(int i = 0; i < tmpBuf.length; i++) {
                        v += tmpBuf[i] * tmpBuf[i];

                    }


                    double volume = 10*Math.log10((double) v/len);
                    Message msg = mHandler.obtainMessage();
                    msg.what = HANDLER_FLAG_onVolume;
                    msg.arg1 = (int) Math.round(volume);
                    mHandler.sendMessage(msg);
                }
                for (int i = 0; i < srcLength; i++) {
                    System.arraycopy(buffer, i*ENCODER_LENGTH, src, 0, ENCODER_LENGTH);
                    data = encoder(data, null, src);
                }
                if (srcLengthLastPkg > 0) {
                    byte[] srcLast = new byte[srcLengthLastPkg];
                    System.arraycopy(buffer, srcLength*ENCODER_LENGTH, srcLast, 0, srcLengthLastPkg);
                    data = encoder(data, null, srcLast);
                }
            } else {//  已停止录音
                data = encoder(data, null, emptyByte);
                buffer = null;
            }
            if (data != null) {
                // Mid-recording delivery happens only once at least 100000 bytes have built up and
                // only if recording wasn't cancelled; each chunk sent is also appended to the log
                // file, and the accumulator starts over.
                if ((data != null) && (data != null) && !mIsCannel && data.length >= 100000) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = HANDLER_FLAG_SEND;
                    msg.obj = data;
                    writeLogToFile(data);
                    mHandler.sendMessage(msg);
                    data = null;
                    getdata = true;
                }
            }
        } while(!isEmpty(emptyByte) ||!isEmpty(buffer));
        // If recording was cancelled or no bytes are left, the listener gets code 1
        // (HANDLER_FLAG_TIMESHORT), or code 2 if cancelled, but only when no chunk was sent
        // earlier. A remainder under 500 bytes gives code 1 if nothing was sent before and is
        // otherwise dropped; anything larger is sent.
        if ((mIsCannel) || data == null || data.length <= 0) {
            if (!mIsCannel) {
                if (!getdata) {
                    mHandler.sendEmptyMessage(HANDLER_FLAG_TIMESHORT);
                }
            } else {
                if (!getdata) {
                    mHandler.sendEmptyMessage(HANDLER_FLAG_CANCEL);
                }
            }
        } else {
            if (data.length < 500) {
                if (!getdata) {
                    mHandler.sendEmptyMessage(HANDLER_FLAG_TIMESHORT);
                }
            } else {
                Message msg = mHandler.obtainMessage();
                msg.what = HANDLER_FLAG_SEND;
                msg.obj = data;
                writeLogToFile(data);
                mHandler.sendMessage(msg);
            }
        }

        mAudioRecord.stop();
        mAudioRecord.release();
        mCaacEncoder.Close();
        mAudioRecord = null;
        mIsRealExit = true;
    }

    /**
     * Appends each sent chunk to sendVoice.acc in the logcat directory, creating the file if it is
     * missing; IO errors are only printed.
     */
    private static void writeLogToFile(byte[] dd) {
        File logFile = new File(F.getLogcatFile().getPath(), "sendVoice.acc");
        FileOutputStream fos = null;
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            fos = new FileOutputStream(logFile, true);
            fos.write(dd);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Encodes temp and returns source with the encoded bytes appended; the src argument is ignored
     * and overwritten. An empty encoder result leaves source as it was, and an empty source is
     * replaced by the encoder output, even if that output is null.
     */
    private byte[] encoder(byte[] source, byte[] src, byte[] temp){
        src = mCaacEncoder.Encoder(temp);
        if(isEmpty(source)){
            source = src;
        }else{
            if (!isEmpty(src)) {
                byte[] data = new byte[source.length + src.length];
                System.arraycopy(source, 0, data, 0, source.length);
                System.arraycopy(src, 0, data, source.length, src.length);
                source = data;
            }
        }
        return source;
    }

    public interface OnAudioRecordListener {
        void onAudioRecord(byte[] buffer);
        void onRecordFail(int code);
        void onVolume(int volume);
    }
}

/*
 * Writes raw bytes to a file through a buffered stream. A constructor given open true creates the
 * stream at once, and the three-argument one can delete an existing file first. mOpened then gates
 * every write and close, and is cleared when the stream cannot be created and after close.
 */
package com.dramerio.play.support;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogFile {
	private BufferedOutputStream mOutputStream;
	private File mFile;
	private boolean mOpened = false;
	private String TAG = "__LogFile";
	
	public LogFile(String fileName, boolean open) {
		mOpened = open;
		if (mOpened) {
			open(fileName, open);
		}
	}
	
	public LogFile(String fileName, boolean open, boolean deleteOld) {
		mOpened = open;
		if (mOpened) {
			if (deleteOld) {
				// delete
				File file = new File(fileName);
				if (file.exists())
					file.delete();
			}
			open(fileName, open);
		}
	}
	
	private void open(String fileName, boolean open){
		mFile = FUtils.createFile(fileName);
		try {
			// FileOutputStream without an append flag truncates the file, so earlier content is
			// replaced.
			mOutputStream = new BufferedOutputStream(new FileOutputStream(mFile));
			L.d("_fanlin", "opened: "+mFile.getAbsolutePath());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mOpened = false;
		}
	}
	
	public void write(byte[] bytes, int length){
		// If opening failed, mOpened is cleared, so a write after a failed open does nothing.
		if (mOpened) {
			try {
				mOutputStream.write(bytes, 0, length);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void close() {
		if (mOpened) {
			try {
				mOutputStream.flush();
				mOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Cleared even when already false, so repeated close calls do nothing.
		mOpened = false;
	}
}

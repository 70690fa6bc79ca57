/*
 * Looks up Android resource ids by reflection over the app's generated R class, and reads whole
 * asset files into byte arrays; failures print a stack trace and yield 0 or null.
 */
package com.dramerio.play.support;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class MResource {
	public static final String string_voiceshort="c4player_store_player_voiceshort";
	public static final String string_voicecancel="c4player_store_player_voicecancel";

	public static int getIdByName(Context context, String className, String name) {
		String packageName = context.getPackageName();
		Class r = null;
		int id = 0;
		try {
			Class<?>[] nestedClasses = Class.forName(packageName + ".R").getClasses();
			for (int i = 0; i < nestedClasses.length; i++) {
				// A nested class name such as com.example.R$layout splits at '$' to layout, which
				// is then compared with className.
				String typeName = nestedClasses[i].getName().split("\\$")[1];
				if (typeName.equals(className)) {
					r = nestedClasses[i];
					break;
				}
			}
			if(r != null){
				Field field = r.getField(name);
				// Resource ids are static fields, so getInt ignores its object argument.
				id = field.getInt(r);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static byte[] getByteArray(Context c, String name){
		try {
			InputStream inputStream = c.getResources().getAssets().open(name);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			int len = 0;
			byte[] bs = new byte[1024*4];
			// Copies in 4 KB chunks until read returns -1; a 10,000-byte asset is read as 4096,
			// 4096 and 1808 bytes.
			while(-1 != (len = inputStream.read(bs))){
				outputStream.write(bs, 0, len);
			}
			return outputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}

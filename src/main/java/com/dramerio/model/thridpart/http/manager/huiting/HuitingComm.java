/*
 * Builds the full request addresses for the audio and Bluetooth device endpoints that
 * HuitingManager calls. Each path constant in Api is appended to a fixed host, and the joined
 * string is passed with the argument "1" to builderUrl, inherited from Common. HuitingManager then
 * either appends a query string to the returned address (GET calls) or posts to it unchanged (POST
 * calls).
 */
package com.dramerio.model.thridpart.http.manager.huiting;

import com.dramerio.model.thridpart.http.Common;

public class HuitingComm extends Common {

	/**
	 * Every path ends in '?', so a query string can be concatenated directly after it with no
	 * separator logic. A path that lost its '?' would break the GET calls in HuitingManager, which
	 * append nvu.toString(...) straight onto the address.
	 */
	public interface Api {

		String Audio_List = "/intel_listen/audio/list?";
		String Audio_Content = "/intel_listen/audio/content?";
		String Audio_Video_List = "/intel_listen/audio/audio_video_list?";
		String Audio_Device_List = "/intel_listen/device/audio_list?";
		String Audio_Detail = "/intel_listen/audio/detail?";
		String Audio_Transfer = "/intel_listen/audio/transfer?";
		String Audio_Transfer_Status = "/intel_listen/audio/transfer_status?";
		String Audio_Audio_tt = "/intel_listen/device/audio_tt?";
		String Audio_bind_store = "/intel_listen/device/audio_bind_store?";
		String Audio_unbind_store = "/intel_listen/device/audio_unbind_store?";
		String Audio_alias = "/intel_listen/device/audio_alias?";
		String Audio_video_bluetooth_list = "/intel_listen/device/video_bluetooth_list?";
		String Audio_device_statistics = "/intel_listen/device/statistics?";

		/**
		 * These three Bluetooth and video paths have builders of their own below; HuitingManager
		 * sends the bind call by POST and the other two by GET.
		 */
		String Bluetooth_bind_video = "/intel_listen/device/bluetooth_bind_video?";
		String Bluetooth_unbind_store = "/intel_listen/device/bluetooth_unbind_store?";
		String Video_bluetooth_unbind_log = "/intel_listen/device/video_bluetooth_unbind_log?";

		/**
		 * The Bluetooth list and bind-store paths live under the same device prefix as the audio
		 * device paths above.
		 */
		String Bluetooth_list = "/intel_listen/device/bluetooth_list?";
		String Bluetooth_bind_store = "/intel_listen/device/bluetooth_bind_store?";
	}

	/**
	 * Each builder below follows this same shape and differs only in the Api constant it uses.
	 * Adding an endpoint means adding a constant and a matching builder.
	 */
	public static String build_Audio_List() {
		return builderUrl("https://service.example" + Api.Audio_List, "1");
	}

	public static String build_Audio_Content() {
		return builderUrl("https://service.example" + Api.Audio_Content, "1");
	}

	public static String build_Audio_Video_List() {
		return builderUrl("https://service.example" + Api.Audio_Video_List, "1");
	}

	public static String build_Audio_Device_List() {
		return builderUrl("https://service.example" + Api.Audio_Device_List, "1");
	}

	public static String build_Audio_Detail() {
		return builderUrl("https://service.example" + Api.Audio_Detail, "1");
	}

	public static String build_Audio_Transfer() {
		return builderUrl("https://service.example" + Api.Audio_Transfer, "1");
	}

	public static String build_Audio_Transfer_Status() {
		return builderUrl("https://service.example" + Api.Audio_Transfer_Status, "1");
	}

	public static String build_Audio_Audio_tt() {
		return builderUrl("https://service.example" + Api.Audio_Audio_tt, "1");
	}

	public static String build_Audio_bind_store() {
		return builderUrl("https://service.example" + Api.Audio_bind_store, "1");
	}

	public static String build_Audio_unbind_store() {
		return builderUrl("https://service.example" + Api.Audio_unbind_store, "1");
	}

	public static String build_Audio_alias() {
		return builderUrl("https://service.example" + Api.Audio_alias, "1");
	}

	public static String build_Audio_video_bluetooth_list() {
		return builderUrl("https://service.example" + Api.Audio_video_bluetooth_list, "1");
	}

	public static String build_Audio_device_statistics() {
		return builderUrl("https://service.example" + Api.Audio_device_statistics, "1");
	}

	public static String build_Bluetooth_bind_video() {
		return builderUrl("https://service.example" + Api.Bluetooth_bind_video, "1");
	}

	public static String build_Bluetooth_unbind_store() {
		return builderUrl("https://service.example" + Api.Bluetooth_unbind_store, "1");
	}

	public static String build_Video_bluetooth_unbind_log() {
		return builderUrl("https://service.example" + Api.Video_bluetooth_unbind_log, "1");
	}

	public static String build_Bluetooth_list() {
		return builderUrl("https://service.example" + Api.Bluetooth_list, "1");
	}

	/**
	 * Unlike the other builders this one has no build_ prefix; HuitingManager.bluetoothBindStore
	 * is the caller that uses it.
	 */
	public static String bluetooth_bind_store() {
		return builderUrl("https://service.example" + Api.Bluetooth_bind_store, "1");
	}
}

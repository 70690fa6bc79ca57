/*
 * Wraps each audio and Bluetooth device endpoint in an asynchronous call. Each method takes
 * request parameters in a NameValueUtils and a BaseIF callback, builds an HttpRequest whose
 * listener checks the parsed response, turns it into a GsonRequest for the address from
 * HuitingComm, and adds it to the shared HttpManager request queue. GET calls append the
 * parameters to the address, and POST calls send nvu.params as the body. Success is reported only
 * when the response code is "0"; both transport failures and non-zero codes reach the caller's
 * onFailed.
 */
package com.dramerio.model.thridpart.http.manager.huiting;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioAudioTTEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioBindStoreEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioContentEntiry;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioDetailEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioDeviceListEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioListEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioStatisticsEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioTransferEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioTransferStatusEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoBTEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoEntiry;
import com.dramerio.model.thridpart.http.manager.huiting.entity.BluetoothBindStoreEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.BluetoothListEntity;
import com.dramerio.model.thridpart.http.manager.huiting.entity.BluetoothUnbindLogEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class HuitingManager {
	/**
	 * Created lazily on the first getInstance call and reused afterwards. The class has no other
	 * fields, so sharing it carries no state from one request to the next.
	 */
	private static HuitingManager mInstance;

	/**
	 * Synchronized so that two threads making the first call at the same moment cannot each create
	 * an instance; every later call returns the same object.
	 */
	public static synchronized HuitingManager getInstance() {
		if (null == mInstance) {
			mInstance = new HuitingManager();
		}
		return mInstance;
	}

	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private HuitingManager() {
	}

	/**
	 * Fetches the audio list by GET. It is the only method here that renders the query with
	 * nvu.toString(true); every other GET passes false.
	 */
	public void GetAudioList(NameValueUtils nvu, final BaseIF<AudioListEntity> listener) {
		// The listener is built first, then createGsonRequestByGet turns it into a request for the
		// HuitingComm address with the rendered parameters appended after its trailing '?'. The
		// anonymous TypeToken subclass keeps the generic type available at runtime so Gson can
		// parse the body into AudioListEntity.
		GsonRequest request = new HttpRequest<AudioListEntity>(new HttpRequest.RequestListener<AudioListEntity>() {
			@Override
			public void onRequestSuccess(AudioListEntity entity) {
				if (entity != null) {
					// Success means exactly the string code "0". The comparison is called on the
					// literal, so a null code simply fails the test without a
					// NullPointerException.
					if ("0".equals(entity.getCode())) {
						listener.onSuccess(entity);
					} else {
						// A business error is turned into a VolleyEntity carrying the server's
						// code and message and sent down the same path as transport errors. For
						// example, a response with code "-1" and msg "bad param" reaches the
						// caller as onFailed with a VolleyEntity holding "-1" and "bad param".
						onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
					}
				} else {
					// A response that parsed to null also fails, but with a null VolleyEntity, so
					// onFailed implementations must handle a null argument.
					onRequestFailed(null);
				}
			}

			// Called by the request layer on transport or parse errors, and from onRequestSuccess
			// above on non-zero codes or a null body. It is therefore the single point where
			// onFailed is invoked.
			@Override
			public void onRequestFailed(VolleyEntity entity) {
				// The failure path skips notification when no listener was given.
				if (listener != null) {
					listener.onFailed(entity);
				}
			}
		}).createGsonRequestByGet(HuitingComm.build_Audio_List() + nvu.toString(true), new TypeToken<AudioListEntity>() {
		});
		// Queuing returns at once; the network work and both callbacks happen later, driven by the
		// shared queue. The caller must not expect a result when this method returns.
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Same request shape as GetAudioList, but against the audio content address, with
	 * nvu.toString(false) as the query.
	 */
	public void GetAudioContent(NameValueUtils nvu, final BaseIF<AudioContentEntiry> listener) {
		GsonRequest request = new HttpRequest<AudioContentEntiry>(new HttpRequest.RequestListener<AudioContentEntiry>() {
			@Override
			public void onRequestSuccess(AudioContentEntiry entiry) {
				if (entiry != null) {
					if ("0".equals(entiry.getCode())) {
						listener.onSuccess(entiry);
					} else {
						onRequestFailed(new VolleyEntity(entiry.getCode(), entiry.getMsg()));
					}
				} else {
					onRequestFailed(null);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity entity) {
				if (listener != null) {
					listener.onFailed(entity);
				}
			}
		}).createGsonRequestByGet(HuitingComm.build_Audio_Content() + nvu.toString(false), new TypeToken<AudioContentEntiry>() {
		});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Reads the audio/video list by GET; the code "0" check and error routing match GetAudioList.
	 */
	public void GetAudioVideoList(NameValueUtils nvu, final BaseIF<AudioVideoEntiry> listener) {
		GsonRequest request = new HttpRequest<AudioVideoEntiry>(new HttpRequest.RequestListener<AudioVideoEntiry>() {
			@Override
			public void onRequestSuccess(AudioVideoEntiry entiry) {
				if (entiry != null) {
					if ("0".equals(entiry.getCode())) {
						listener.onSuccess(entiry);
					} else {
						onRequestFailed(new VolleyEntity(entiry.getCode(), entiry.getMsg()));
					}
				} else {
					onRequestFailed(null);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity entity) {
				if (listener != null) {
					listener.onFailed(entity);
				}
			}
		}).createGsonRequestByGet(HuitingComm.build_Audio_Video_List() + nvu.toString(false), new TypeToken<AudioVideoEntiry>() {
		});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Reads the device-level audio list by GET and applies the same code "0" rule.
	 */
	public void GetAudioDeviceList(NameValueUtils nvu, final BaseIF<AudioDeviceListEntity> listener) {
		GsonRequest request = new HttpRequest<AudioDeviceListEntity>(
				new HttpRequest.RequestListener<AudioDeviceListEntity>() {
					@Override
					public void onRequestSuccess(AudioDeviceListEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByGet(HuitingComm.build_Audio_Device_List() + nvu.toString(false),
						new TypeToken<AudioDeviceListEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Fetches audio detail by GET. The parameters the caller put in nvu are the only input that
	 * shapes the request.
	 */
	public void GetAudioDetail(NameValueUtils nvu, final BaseIF<AudioDetailEntity> listener) {
		GsonRequest request = new HttpRequest<AudioDetailEntity>(
				new HttpRequest.RequestListener<AudioDetailEntity>() {
					@Override
					public void onRequestSuccess(AudioDetailEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByGet(HuitingComm.build_Audio_Detail() + nvu.toString(false),
						new TypeToken<AudioDetailEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * First of the POST calls. The parameters travel in nvu.params as the request body rather than
	 * in the address, so the HuitingComm address is used unchanged, trailing '?' included.
	 */
	public void audioTransfer(NameValueUtils nvu, final BaseIF<AudioTransferEntity> listener) {
		// createGsonRequestByPost receives null as its third argument, and every POST method in
		// this class passes null in the same slot.
		GsonRequest request = new HttpRequest<AudioTransferEntity>(
				new HttpRequest.RequestListener<AudioTransferEntity>() {
					@Override
					public void onRequestSuccess(AudioTransferEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByPost(HuitingComm.build_Audio_Transfer(), nvu.params, null,
						new TypeToken<AudioTransferEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Queries transfer status by GET, while audioTransfer reaches its endpoint by POST. The two
	 * methods therefore place their parameters differently: query string here, body there.
	 */
	public void audioTransferStatus(NameValueUtils nvu, final BaseIF<AudioTransferStatusEntity> listener) {
		GsonRequest request = new HttpRequest<AudioTransferStatusEntity>(
				new HttpRequest.RequestListener<AudioTransferStatusEntity>() {
					@Override
					public void onRequestSuccess(AudioTransferStatusEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByGet(HuitingComm.build_Audio_Transfer_Status() + nvu.toString(false),
						new TypeToken<AudioTransferStatusEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Sends a GET to the Audio_Audio_tt address and parses the response into AudioAudioTTEntity.
	 */
	public void GetAudioAudioTT(NameValueUtils nvu, final BaseIF<AudioAudioTTEntity> listener) {
		GsonRequest request = new HttpRequest<AudioAudioTTEntity>(
				new HttpRequest.RequestListener<AudioAudioTTEntity>() {
					@Override
					public void onRequestSuccess(AudioAudioTTEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByGet(HuitingComm.build_Audio_Audio_tt() + nvu.toString(false), new TypeToken<AudioAudioTTEntity>() {
		});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Binds audio by POST and parses an AudioBindStoreEntity, whereas bluetoothBindStore reaches
	 * its bind endpoint by GET.
	 */
	public void AudioBindStore(NameValueUtils nvu, final BaseIF<AudioBindStoreEntity> listener) {
		GsonRequest request = new HttpRequest<AudioBindStoreEntity>(
				new HttpRequest.RequestListener<AudioBindStoreEntity>() {
					@Override
					public void onRequestSuccess(AudioBindStoreEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByPost(HuitingComm.build_Audio_bind_store(), nvu.params, null,
						new TypeToken<AudioBindStoreEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * The unbind call parses into the plain BaseEntity, so the caller receives only the code and
	 * message; reaching onSuccess means the server returned code "0".
	 */
	public void AudioUnbindStore(NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
		GsonRequest request = new HttpRequest<BaseEntity>(
				new HttpRequest.RequestListener<BaseEntity>() {
					@Override
					public void onRequestSuccess(BaseEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByPost(HuitingComm.build_Audio_unbind_store(), nvu.params, null,
						new TypeToken<BaseEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Sends a POST to the alias address. Like AudioUnbindStore, its result carries nothing beyond
	 * BaseEntity.
	 */
	public void AudioAlias(NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
		GsonRequest request = new HttpRequest<BaseEntity>(
				new HttpRequest.RequestListener<BaseEntity>() {
					@Override
					public void onRequestSuccess(BaseEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByPost(HuitingComm.build_Audio_alias(), nvu.params, null,
						new TypeToken<BaseEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Sends a GET to the Audio_video_bluetooth_list address and parses the response into
	 * AudioVideoBTEntity.
	 */
	public void GetAudioVideoBTList(NameValueUtils nvu, final BaseIF<AudioVideoBTEntity> listener) {
		GsonRequest request = new HttpRequest<AudioVideoBTEntity>(
				new HttpRequest.RequestListener<AudioVideoBTEntity>() {
					@Override
					public void onRequestSuccess(AudioVideoBTEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByGet(HuitingComm.build_Audio_video_bluetooth_list() + nvu.toString(false),
						new TypeToken<AudioVideoBTEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Statistics are requested by POST, unlike the list and detail reads above, so the caller's
	 * values must be in nvu.params rather than in a query string.
	 */
	public void AudioDeviceStatistics(NameValueUtils nvu, final BaseIF<AudioStatisticsEntity> listener) {
		GsonRequest request = new HttpRequest<AudioStatisticsEntity>(
				new HttpRequest.RequestListener<AudioStatisticsEntity>() {
					@Override
					public void onRequestSuccess(AudioStatisticsEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByPost(HuitingComm.build_Audio_device_statistics(), nvu.params, null,
						new TypeToken<AudioStatisticsEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Sends a POST to the Bluetooth_bind_video address, with BaseEntity as the result type.
	 */
	public void bluetoothBindVideo(NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
		GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity entity) {
				if (entity != null) {
					if ("0".equals(entity.getCode())) {
						listener.onSuccess(entity);
					} else {
						onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
					}
				} else {
					onRequestFailed(null);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity entity) {
				if (listener != null) {
					listener.onFailed(entity);
				}
			}
		}).createGsonRequestByPost(HuitingComm.build_Bluetooth_bind_video(), nvu.params, null,
				new TypeToken<BaseEntity>() {
				});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Sends a GET to the address from build_Bluetooth_unbind_store, with the parameters in the
	 * query string, and parses a BaseEntity.
	 */
	public void bluetoothUnbindVideo(NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
		GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
			@Override
			public void onRequestSuccess(BaseEntity entity) {
				if (entity != null) {
					if ("0".equals(entity.getCode())) {
						listener.onSuccess(entity);
					} else {
						onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
					}
				} else {
					onRequestFailed(null);
				}
			}

			@Override
			public void onRequestFailed(VolleyEntity entity) {
				if (listener != null) {
					listener.onFailed(entity);
				}
			}
		}).createGsonRequestByGet(HuitingComm.build_Bluetooth_unbind_store() + nvu.toString(false),
				new TypeToken<BaseEntity>() {
				});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Reads the unbind log by GET into BluetoothUnbindLogEntity.
	 */
	public void videoBluetoothUnbindLog(NameValueUtils nvu, final BaseIF<BluetoothUnbindLogEntity> listener) {
		GsonRequest request = new HttpRequest<BluetoothUnbindLogEntity>(
				new HttpRequest.RequestListener<BluetoothUnbindLogEntity>() {
					@Override
					public void onRequestSuccess(BluetoothUnbindLogEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByGet(HuitingComm.build_Video_bluetooth_unbind_log() + nvu.toString(false),
						new TypeToken<BluetoothUnbindLogEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Lists Bluetooth devices by GET into BluetoothListEntity.
	 */
	public void bluetoothList(NameValueUtils nvu, final BaseIF<BluetoothListEntity> listener) {
		GsonRequest request = new HttpRequest<BluetoothListEntity>(
				new HttpRequest.RequestListener<BluetoothListEntity>() {
					@Override
					public void onRequestSuccess(BluetoothListEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByGet(HuitingComm.build_Bluetooth_list() + nvu.toString(false),
						new TypeToken<BluetoothListEntity>() {
						});
		HttpManager.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Uses HuitingComm.bluetooth_bind_store, the one builder without the build_ prefix, and sends
	 * by GET with the parameters in the query string, unlike AudioBindStore's POST.
	 */
	public void bluetoothBindStore(NameValueUtils nvu, final BaseIF<BluetoothBindStoreEntity> listener) {
		GsonRequest request = new HttpRequest<BluetoothBindStoreEntity>(
				new HttpRequest.RequestListener<BluetoothBindStoreEntity>() {
					@Override
					public void onRequestSuccess(BluetoothBindStoreEntity entity) {
						if (entity != null) {
							if ("0".equals(entity.getCode())) {
								listener.onSuccess(entity);
							} else {
								onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
							}
						} else {
							onRequestFailed(null);
						}
					}

					@Override
					public void onRequestFailed(VolleyEntity entity) {
						if (listener != null) {
							listener.onFailed(entity);
						}
					}
				}).createGsonRequestByGet(HuitingComm.bluetooth_bind_store() + nvu.toString(false),
						new TypeToken<BluetoothBindStoreEntity>() {
						});
		// As in every method here, the request is dispatched only once it is added to the shared
		// queue. Without this line the request would be built but never run, and the listener
		// would never be called.
		HttpManager.getInstance().getRequestQueue().add(request);
	}
}

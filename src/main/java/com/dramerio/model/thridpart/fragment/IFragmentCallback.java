/*
 * Callbacks a fragment uses to tell its host about clicks, optionally passing a show flag.
 */
package com.dramerio.model.thridpart.fragment;

/**
 * fragment接口回调
 *
 */
public interface IFragmentCallback {

	public abstract void onFragmentToClick();

	public abstract void onFragmentToClick(boolean show);

	public abstract void onFragmentToClick_Anyan(boolean show);
}

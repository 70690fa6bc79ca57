/*
 * A contract for a host that swaps BaseFragment instances in a container; the three-argument
 * replace chooses whether the back stack records the change.
 */
package com.dramerio.model.thridpart.fragment;

/**
 * 添加和删除fragment接口
 *
 */
public interface IBaseFragmentController {
	public void replaceFragment(int container, BaseFragment basefragment, boolean addtobackstack);

	public void replaceFragment(int container, BaseFragment basefragment);

	public void addFragment(int container, BaseFragment basefragment);

	public void removeFragment(int container, BaseFragment basefragment);
}

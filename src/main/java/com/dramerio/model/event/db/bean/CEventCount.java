/*
 * Holds four integer event counters (all, waiting, mine, destroy), each stored and returned
 * unchanged through an IEventCount setter and getter pair. Every counter reads 0 until it is set,
 * and accessor names drop the field's _count suffix.
 */
package com.dramerio.model.event.db.bean;

public class CEventCount implements IEventCount {

	private int all_count;
	private int wait_count;
	private int my_count;
	private int destroy;

	@Override
	public void setMy(int my) {
		my_count = my;
	}

	@Override
	public int getMy() {
		return my_count;
	}

	@Override
	public void setWait(int wait) {
		wait_count = wait;

	}

	@Override
	public int getWait() {
		return wait_count;
	}

	@Override
	public void setAll(int all) {
		all_count = all;

	}

	@Override
	public int getAll() {
		return all_count;
	}

	@Override
	public void setDestroy(int destroy) {
		this.destroy = destroy;
	}

	@Override
	public int getDestroy() {

		return this.destroy;
	}
}

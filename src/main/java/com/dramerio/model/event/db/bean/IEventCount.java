/*
 * Declares int getter/setter pairs for four event tallies named my, wait, destroy and all.
 */
package com.dramerio.model.event.db.bean;

public interface IEventCount {

	public void setMy(int my);

	public int getMy();

	public void setWait(int wait);

	public int getWait();

	public void setDestroy(int des);

	public int getDestroy();

	public void setAll(int all);

	public int getAll(); 

}

package com.lanbetro;

/**
 * Stand-in for the CA client's sender settings (gateway address and SMS port), not part of this
 * tree.
 */
public class Pair {
	private String first;
	private String second;

	public void setFirst(String first) {
		this.first = first;
	}

	public void setSecond(String second) {
		this.second = second;
	}
}

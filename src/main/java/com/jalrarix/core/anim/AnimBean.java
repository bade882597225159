/*
 * An immutable pair of animation resource ids, set once at construction and read through getIn and
 * getOut.
 */
package com.jalrarix.core.anim;

/**
 * A pair of animation resources: the one for the view coming in and the one for the view going
 * out.
 */
public class AnimBean {
	private final int in;
	private final int out;

	public AnimBean(int in, int out) {
		this.in = in;
		this.out = out;
	}

	public int getIn() {
		return in;
	}

	public int getOut() {
		return out;
	}
}

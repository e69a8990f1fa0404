/*
 * Stand-in for GifImage of the gif4j light GIF library, which no package registry serves:
 * the frames of a GIF with the delay between them and the loop count. Written from its caller,
 * ImageExporter.
 */
package com.gif4j.light;

import java.util.ArrayList;
import java.util.List;

public class GifImage {

	private final List<GifFrame> frames = new ArrayList<GifFrame>();

	private int defaultDelay = 100;

	private int loopNumber = -1;

	public void addGifFrame(GifFrame frame) {
		frames.add(frame);
	}

	/**
	 * @param delay the time each frame is shown, in milliseconds; 100 unless set.
	 */
	public void setDefaultDelay(int delay) {
		this.defaultDelay = delay;
	}

	/**
	 * @param loopNumber how many times the animation repeats, 0 for ever; unless set the GIF
	 * carries no loop count and is played once.
	 */
	public void setLoopNumber(int loopNumber) {
		this.loopNumber = loopNumber;
	}

	List<GifFrame> getFrames() {
		return frames;
	}

	int getDefaultDelay() {
		return defaultDelay;
	}

	int getLoopNumber() {
		return loopNumber;
	}
}

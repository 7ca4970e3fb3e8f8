package com.quararex.woa;

/**
 * 性能测量扩展工具
 */
public class Stopwatch {

	/** 起始时间 **/
	private long startTime;
	/** 结束时间 **/
	private long endTime;

	/**
	 * Constructor of Stopwatch.
	 */
	private Stopwatch() {
	}

	/**
	 * 初始化
	 * 
	 * @return Stopwatch 
	 */
	public static Stopwatch create() {
		return new Stopwatch();
	}

	/**
	 * 开始时间
	 * 
	 * @return Stopwatch 
	 */
	public Stopwatch start() {
		this.startTime = System.currentTimeMillis();
		return this;
	}

	/**
	 * 结束时间
	 * 
	 * @return Stopwatch
	 */
	public Stopwatch stop() {
		this.endTime = System.currentTimeMillis();
		return this;
	}

	/**
	 * 开始时间
	 * @return long 
	 */
	public long getStartTime() {
		return this.startTime;
	}

	/**
	 * 结束时间
	 * @return long 
	 */
	public long getEndTime() {
		return this.endTime;
	}

	/**
	 * 差值时间
	 * @return long 
	 */
	public long getElapsed() {
		// Before stop() is called, endTime is 0, so this value is negative. Call start() and then
		// stop() first.
		return this.endTime - this.startTime;
	}
}

package app.ui;

/**
 * Wraps a <code>Runnable</code> together with a delay value.<br>
 *
 */
public class DelayedTask implements Runnable {


	/**
	 * A <code>Runnable</code> to be performed
	 *
	 * @see       Runnable
	 */
	public Runnable task = null;
	public long delayMillis;
	
	public DelayedTask(Runnable t) {
		task = t;
	}

	public DelayedTask(Runnable t, long delayMillis) {
		task = t;
		this.delayMillis = delayMillis;
	}
	
	/**
	 * Runs the wrapped {@link Runnable} once, then drops it
	 */
	@Override
	public void run() {
		// Any Throwable from the task is printed and swallowed, so the caller's thread keeps
		// going.
		try {
			if(task != null){
				task.run();
				// Cleared after running, so the wrapped task runs at most once however often run()
				// is called.
				task = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}

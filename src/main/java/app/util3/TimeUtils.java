/*
 * Splits millisecond durations into hours and minute and second parts, and offsets the current
 * time.
 */
package app.util3;

public class TimeUtils {

	public static final int MINUTE_MILLIS=1000 * 60;
	public static final int HOUR_MILLIS=60 * MINUTE_MILLIS;
	public static final int DAY_MILLIS=24 * HOUR_MILLIS;
	/**
	 * 3,725,000 ms gives 1 hour, minutes part 2 and seconds part 5.
	 */
	public static int toHours(long millis){
		return (int) (millis/HOUR_MILLIS);
	}
	public static int toMinutesPart(long millis){
		return (int) ((millis%HOUR_MILLIS)/MINUTE_MILLIS);
	}
	public static int toSecondsPart(long millis){
		return (int) (((millis%HOUR_MILLIS)%MINUTE_MILLIS)/1000);
	}
	public static long getAdjustedCurrentTime(long serverTimeDiff){
		return System.currentTimeMillis()-serverTimeDiff;
	}
}

/*
 * Contract for sending a Parcelable under a named event, using a Context.
 */
package app.share;

import android.content.Context;
import android.os.Parcelable;

public interface ParcelableSender {
	public void send(Context ctx, String event, Parcelable data);
}

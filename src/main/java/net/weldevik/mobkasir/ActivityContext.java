/*
 * Holds one static Context slot, null until some code assigns it.
 */
package net.weldevik.mobkasir;

import android.content.Context;

public class ActivityContext {
	public static Context context=null;
}

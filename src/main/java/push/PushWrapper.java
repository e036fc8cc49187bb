/*
 * Static bridge that exposes the Firebase instance token, asking Firebase directly rather than
 * reading stored preferences.
 */
package push;

import com.google.firebase.iid.FirebaseInstanceId;

public class PushWrapper {
	
	private final static PushWrapper wrapper = new PushWrapper();
	
	private static final PushWrapper getInstance() {
		return wrapper;
	}
	
	public static void initWapper() {
	}
	
	public static String getToken() {
		return FirebaseInstanceId.getInstance().getToken();
	}
	
}

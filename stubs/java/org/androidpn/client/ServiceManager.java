// Stand-in for the androidpn push client: no registry serves it. Its key is hidden and is not
// decoded; the stand-in connects nowhere and receives no pushes.
package org.androidpn.client;

import android.content.Context;

public class ServiceManager {

	public ServiceManager(Context context, String key, String userId) {
	}

	public void setNotificationIcon(int icon) {
	}

	public void startService() {
	}
}

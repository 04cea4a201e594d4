/*
 * Reports the device and its network to JavaScript and keeps the page informed of connectivity.
 * getInitJson sends a one-time snapshot of device id, OS, device name, purchasing availability and
 * network state. onActivate subscribes a handler to NetworkUtils' network-changed signal that
 * pushes only isOnline and networkType through sendUpdate. The single shared instance keeps that
 * handler so a later activation can replace it.
 */
package au.gov.melvono.houseofreps.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import au.gov.melvono.houseofreps.debug.log.DpsLog;
import au.gov.melvono.houseofreps.debug.log.DpsLogCategory;
import au.gov.melvono.houseofreps.purchasing.PurchasingServiceFactory;
import au.gov.melvono.houseofreps.signal.Signal;
import au.gov.melvono.houseofreps.utils.DeviceUtils;
import au.gov.melvono.houseofreps.utils.NetworkType;
import au.gov.melvono.houseofreps.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {

	DeviceUtils _deviceUtils;
	NetworkUtils _networkUtils;
	PurchasingServiceFactory _purchasingServiceFactory;
	private Signal.Handler<NetworkInfo> _networkChangeHandler = null;
	
	@Inject
	DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils,
			PurchasingServiceFactory purchasingServiceFactory) {
		_deviceUtils = deviceUtils;
		_networkUtils = networkUtils;
		_purchasingServiceFactory = purchasingServiceFactory;
	}
	
	@Override
	public String getName() {
		return "deviceService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;
		
		try {
			json = new JSONObject();
			JSONObject updateJson = new JSONObject();
			
			json.put("path", getName());
			updateJson.put("deviceId", _deviceUtils.getDeviceId());
			updateJson.put("os", "Android "+Build.VERSION.RELEASE);
			updateJson.put("deviceName", _deviceUtils.getDeviceName());
			// Purchasing counts as enabled only when the factory returns a service; the device id
			// is sent again below as omnitureVisitorId.
			updateJson.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
			updateJson.put("isOnline", _networkUtils.isOnline());
			updateJson.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
			updateJson.put("omnitureVisitorId", _deviceUtils.getDeviceId());
			
			json.put("update", updateJson);
			
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			json = null;
		}
		
		return json;
	}
	
	@Override
	public JSONObject onActivate() {
		
		// A new activation replaces the handler of the one before.
		_networkUtils.getNetworkChangedSignal().remove(_networkChangeHandler);
		_networkChangeHandler = new Signal.Handler<NetworkInfo>() {

			@Override
			public void onDispatch(NetworkInfo networkInfo) {
				
				JSONObject deviceService = new JSONObject();
				JSONObject body = new JSONObject();
				// A null or unconnected NetworkInfo counts as offline, and networkType is then
				// UNKNOWN rather than the type of a network that is not connected.
				boolean isOnline = (networkInfo != null) && networkInfo.isConnected();
				
				try {
					body.put("networkType", isOnline? NetworkType.getNetworkType(networkInfo).toString():NetworkType.UNKNOWN.toString());
					body.put("isOnline", isOnline);
					deviceService.put("update", body);
					
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
				
				// The update carries no "path" key and is sent even if a put above failed.
				sendUpdate(deviceService);
			}
		};
		
		_networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);
		
		return super.onActivate();
	}
}

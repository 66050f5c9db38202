/*
 * Proxies an Android service. onCreate gets a class named com.qq.e.comm.DownloadService from
 * MyLoaderUtil.Sigleton().loadClass with "gdt.jar", builds it with its no-argument constructor,
 * gives it this service's base context, and stores it in gdtService. Each later lifecycle callback
 * goes to that instance. When gdtService is null, callbacks use the Service defaults and onBind
 * returns null. onCreate must run first, because every other method reads the field it sets.
 */
package com.qq.e.comm;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.zenvalin.beautyjjjneihantu.util.MyLoaderUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class DownloadService extends Service{

	private Service gdtService;

	// Loads the real service from gdt.jar and forwards all lifecycle calls to it
	@Override
	public void onCreate(){
		Class clazz = MyLoaderUtil.Sigleton().loadClass(this, "com.qq.e.comm.DownloadService", "gdt.jar");
		if(clazz != null){
			try {
				Constructor constructor = clazz.getConstructor();
				if(constructor != null){
					try {
						gdtService = (Service)constructor.newInstance();
						// attachBaseContext is looked up two superclasses above the loaded class
						// and made accessible. This hands the new instance this service's base
						// context, which a freshly constructed Service lacks.
						Method method = clazz.getSuperclass().getSuperclass().getDeclaredMethod("attachBaseContext", Context.class);
						method.setAccessible(true);
						method.invoke(gdtService, getBaseContext());
					} catch (InstantiationException e) {
						// ignored
					} catch (IllegalAccessException e) {
						// ignored
					} catch (IllegalArgumentException e) {
						// ignored
					} catch (InvocationTargetException e) {
						// ignored
					}
				}
			} catch (NoSuchMethodException e1) {
				// ignored
			}
		}
		
		// If loading or construction failed above, the exceptions are swallowed and gdtService
		// stays null, so this proxy does nothing of its own.
		if(gdtService != null)gdtService.onCreate();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return (gdtService != null) ?
				gdtService.onBind(intent) : null;
	}
	
	@Override
	public boolean onUnbind (Intent intent) {
		return (gdtService != null) ?
				gdtService.onUnbind(intent) : super.onUnbind(intent);
	}
	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	return (gdtService != null) ? 
    			gdtService.onStartCommand(intent, flags, startId) : super.onStartCommand(intent, flags, startId);
    }
	
	@Override
	public void onDestroy(){
		if(gdtService != null)
			gdtService.onDestroy();
		else
			super.onDestroy();
	}
	
	@Override
	public void onLowMemory () {
		if(gdtService != null)
			gdtService.onLowMemory();
		else
			super.onLowMemory();
	}
	
	@Override
	public void onRebind (Intent intent) {
		if(gdtService != null)
			gdtService.onRebind(intent);
		else
			super.onRebind(intent);
	}
	
	@Override
	public void onTaskRemoved (Intent rootIntent) {
		if(gdtService != null)
			gdtService.onTaskRemoved(rootIntent);
		else
			super.onTaskRemoved(rootIntent);
	}
	
	@Override
	public void onTrimMemory (int level) {
		if(gdtService != null)
			gdtService.onTrimMemory(level);
		else
			super.onTrimMemory(level);
	}
	
	@Override
	public void onConfigurationChanged (Configuration newConfig) {
		if(gdtService != null)
			gdtService.onConfigurationChanged(newConfig);
		else
			super.onConfigurationChanged(newConfig);
	}
	
}

/*
 * Caches one configuration object per requested interface and creates it on first request from the
 * first implementation the deployment returns. It also offers a typed shortcut for the application
 * configuration. It holds a lazily created observable for license listeners and a static migration
 * flag set by callers. Pool and observer methods synchronize on the class, but the migration flag
 * accessors do not.
 */
package com.obroren.efcm.oemconfig;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.persistence.Deployment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class FeatureManager
{	
	private static final DebugTag _TAG = DebugTag.createDebugTag("FeatureManager");
	private static Map                  _pool = new HashMap();
	private static Observable _licenseObservable = null;

	private static boolean _isMigratedFromSANavFlavor = false;
	
	public static synchronized void addLicenseObserver(Observer observer)
	{		
		// The observable is created on the first registration. Removing an observer before any
		// registration does nothing.
		if (_licenseObservable == null)
		{
			_licenseObservable = new Observable();
		}
		
		_licenseObservable.addObserver(observer);
	}
	
	public static synchronized void removeLicenseObserver(Observer observer)
	{
		if (_licenseObservable != null)
		{
			_licenseObservable.deleteObserver(observer);
		}
	}
	
	public static synchronized AbstractFeatureConfiguration getConfiguration(Class configurationInterface)
	{
		AbstractFeatureConfiguration config = (AbstractFeatureConfiguration) _pool.get(configurationInterface);
		
		// A null result is never stored, so an interface with no implementation is looked up again
		// on every later call.
		if ((config == null) && (! _pool.containsKey(configurationInterface)))
		{
			config = createConfiguration(configurationInterface);
			
			if (config != null)
			{			
				_pool.put(configurationInterface, config);
			}					
		}
		
		return config;
	}	

    private static AbstractFeatureConfiguration createConfiguration(Class configurationInterface)
    {		
		Object[] configurations = (Object[]) Deployment.getImplementations(configurationInterface);		
		
		// Only the first implementation is used, and an empty array yields null. The cast fails if
		// that implementation does not extend AbstractFeatureConfiguration.
		AbstractFeatureConfiguration config = configurations.length == 0 ? null : (AbstractFeatureConfiguration) configurations[0];
		
		if (config != null)
		{
			Debug.println(Debug.INFORMATIONAL, _TAG, "Configuration for locale: " + Locale.getDefault() + "  is: " + config.getClass().getName());
		}
		
		return config;		
	}	
	
    public static IApplicationConfiguration getApplicationConfiguration()
    {
		// The cast means the deployed implementation must both extend AbstractFeatureConfiguration
		// and implement this interface.
		return (IApplicationConfiguration)  getConfiguration(IApplicationConfiguration.class);
	}

	public static boolean isMigratedFromSANavFlavor()
    {
	    return _isMigratedFromSANavFlavor;
    }
	
	public static void setEFCMMigrationAttribute(boolean migrationAttribute)
	{
		_isMigratedFromSANavFlavor = migrationAttribute;
	}
}

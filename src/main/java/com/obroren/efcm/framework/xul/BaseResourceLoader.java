/*
 * Resolves strings, icons, images, classes and URLs by delegating to a XulResourceLoader.
 * getBundle lazily builds an IBundle whose string lookups go to the loader. Its icons are tried in
 * the Swing UIManager first and then in CommonImageManager, under the string the key maps to. Its
 * images always come from CommonImageManager, and getClass lets the loader remap a class name
 * before loading.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.common.ui.resource.CommonImageManager;
import com.obroren.efcm.framework.modules.IBundle;

import java.awt.Image;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.UIManager;

class BaseResourceLoader extends ModuleResourceLoader
{
    /**
     * Static, so the bundle built by whichever instance first calls getBundle is shared by all
     * instances and keeps reading from that first instance's loader.
     */
    private static IBundle _bundle = null;
    private XulResourceLoader _loader;

    public BaseResourceLoader(XulResourceLoader loader)
    {
		_loader = loader;
    }

 
    public IBundle getBundle()
    {
		if(_bundle == null)
		{
			_bundle = new IBundle()
			{
				public boolean keyExists(String key)
				{
					String value = _loader.getString(key);
					return value != null;
				}
			
				public String getString(String key)
				{
					// An empty key returns null without consulting the loader.
					if(key.equals(""))
						return null;
						
					String value = _loader.getString(key);
					return value;
				}
				
				public String getString(String key, Object[] args)
				{
					return MessageFormat.format(getString(key), args);		
				}

				public String getString(String key, Object arg)
				{
					return getString(key, new Object[]{arg});		
				}				
				
				public Icon getIcon(String key)
				{
					if(key.equals(""))
						return null;
				
					// try UI manager
					Icon icon = UIManager.getIcon(key);
					// try common image icon
					if(icon == null)
					{
						// The key is first mapped to an image name through the bundle's own
						// strings.
						String name = getString(key);
		 				icon = CommonImageManager.getInstance().getIcon(name);
		 			}
					
					return icon;
				}
				
				public Image getImage(String key)
				{
					String name = getString(key);
					return CommonImageManager.getInstance().getImage(name);
				}				
			};
		}
	
		return _bundle;
    }
    
	/**
	 * When the loader has a string for the name, that string is the class loaded; otherwise the
	 * name itself is passed to Class.forName.
	 */
	public Class getClass(String className) throws ClassNotFoundException
	{
		Class javaClass = null;
		String s = _loader.getString(className);
		if(s == null)
			javaClass = Class.forName(className);
		else
			javaClass = Class.forName(s);
	
		return javaClass;
	}
	public URL getResource(String name)
	{
		return _loader.getResource(name);
	}
}

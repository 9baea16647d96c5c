/*
 * Merges several resource loaders into one. Each lookup asks the loaders in the order they were
 * added and returns the first non-null answer, or null if none has one. An earlier loader
 * therefore hides later ones for the same key, and the entry lists come whole from one loader
 * rather than being combined.
 */
package com.obroren.efcm.framework.xul;

import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XulResourceLoaderManager implements XulResourceLoader
{
	ArrayList _loaders = new ArrayList();

	public List getBootstrapEntries()
	{
		Iterator it = _loaders.iterator();
		while (it.hasNext())
		{
			XulResourceLoader loader = (XulResourceLoader)it.next();
			List entries = loader.getBootstrapEntries();
			// An empty list is non-null, so a first loader that returns an empty list stops the
			// search and later loaders' entries are never seen.
			if (entries != null)
				return entries;
		}
		return null;
	}
	
	public List getPostLoadEntries()
	{
		Iterator it = _loaders.iterator();
		while (it.hasNext())
		{
			XulResourceLoader loader = (XulResourceLoader)it.next();
			List entries = loader.getPostLoadEntries();
			if (entries != null)
				return entries;
		}
		return null;
	}

	public Image getImage(String key)
	{
		Iterator it = _loaders.iterator();
		while (it.hasNext())
		{
			XulResourceLoader loader = (XulResourceLoader)it.next();
			Image image = loader.getImage(key);
			if (image != null)
				return image;
		}
		return null;
	}

	public String getString(String key)
	{
		Iterator it = _loaders.iterator();
		while (it.hasNext())
		{
			XulResourceLoader loader = (XulResourceLoader)it.next();
			String value = loader.getString(key);
			if (value != null)
				return value;
		}
		return null;
	}

	public InputStream getInputStream(String key)
	{
		Iterator it = _loaders.iterator();
		while (it.hasNext())
		{
			XulResourceLoader loader = (XulResourceLoader)it.next();
			InputStream in = loader.getInputStream(key);
			if (in != null)
				return in;
		}
		return null;
	}

	public URL getResource(String name)
	{
		Iterator it = _loaders.iterator();
		while (it.hasNext())
		{
			XulResourceLoader loader = (XulResourceLoader)it.next();
			URL url = loader.getResource(name);
			if (url != null)
				return url;
		}
		return null;
	}

	/**
	 * Appends with no duplicate check; a loader added twice is simply asked twice.
	 */
	public void addResourceLoader(XulResourceLoader loader)
	{
		_loaders.add(loader);
	}
}

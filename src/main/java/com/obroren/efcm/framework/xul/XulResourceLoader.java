/*
 * Declares the lookups a resource source offers: bootstrap and post-load entry lists, images,
 * strings, input streams and URLs, by key or name.
 */
package com.obroren.efcm.framework.xul;

import java.io.InputStream;
import java.util.List;

public interface XulResourceLoader
{
	public List getBootstrapEntries();
	public List getPostLoadEntries();

	public java.awt.Image getImage(String key);

	public String getString(String key);

	public InputStream getInputStream(String name);

	public java.net.URL getResource(String name);
}

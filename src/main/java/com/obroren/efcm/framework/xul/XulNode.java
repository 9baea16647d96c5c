package com.obroren.efcm.framework.xul;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.Icon;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * XulNode wraps an element of the DOM.
 */
public class XulNode implements IBroadcaster {

    private Element _element;
    private String  _id;
    protected ArrayList children = new ArrayList(1);
    private Broadcaster _broadcaster;

    /**
     * Every node without an id attribute gets the id "anonymous", which XulLoader uses to decide
     * whether to register and/or predicates.
     */
    public XulNode(Element element) {
        _element = element;
        _id = getAttribute("id", "anonymous");
    }


    /** Returns the class name of this node.
     */
    public String toString() {
        return this.getClass().getName();
    }

    public Enumeration children() {
        return Collections.enumeration(children);
    }

    /**
     * This base version accepts only ObservesDef children. Other types are logged with the
     * element's attributes and dropped, and subclasses override this to accept their own children.
     */
    public void add(XulNode node) {
    	if (node instanceof ObservesDef) {     // only 'observes' children are accepted
    	    children.add(node);
    	} else {
        	Log.error("unsupported element type '" + node.getElementName() + "' inside " + getElementName() + " " + getId() );
        	Log.error(toDebugString());
    	}
    }

    /**
     * Returns the broadcaster for this node.
     *
     * @return the broadcaster
     */
    public final Broadcaster getBroadcaster() {
        if (_broadcaster == null) {
            _broadcaster = createBroadcaster();
            Properties p = getAttributes();
            for (Enumeration e = p.propertyNames(); e.hasMoreElements(); ) {
                String key = (String)e.nextElement();
                String value = p.getProperty(key);
                if (!key.equals("id"))
                    _broadcaster.setProperty(key, value);
            }
        }
        XulManager.getXulManager().addBroadcaster(_broadcaster);
        return _broadcaster;
    }

    /**
     * Creates a unique broadcaster for this node. It is only called once from
     * getBroadcaster().
     *
     * @return the broadcaster
     */
    protected Broadcaster createBroadcaster() {
        return new Broadcaster(getId());
    }

    //
    // implementation of IBroadcaster: redirection to encapsulated Broadcaster
    //

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        getBroadcaster().removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        getBroadcaster().removePropertyChangeListener(propertyName, listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        getBroadcaster().addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        getBroadcaster().addPropertyChangeListener(propertyName, listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener, String mapTo) {
        getBroadcaster().addPropertyChangeListener(propertyName, listener, mapTo);
    }

    public String getProperty(String key) {
        return getBroadcaster().getProperty(key);
    }

    public void setProperty(String key, String value) {
        getBroadcaster().setProperty(key,value);
    }

    public String getId() {
        return _id;
    }

    public String getModule() {
        return getAttribute ("module");
    }

    /**
     * obtain a new ResourceResolver based on the <code>module</code> attribute of
     * the node. If the attribute is not specified the 'parent' resource resolver is
     * returned.
     * @param parent the parent resource resolver.
     * @return an appropriate resource resolver.
     */
    public ResourceResolver getResolver(ResourceResolver parent) {
        String module = getModule();
        return (module == null)? parent : parent.getResolver(module);
    }

    /**
     * Retrieves the image for this XulNode from its <code>image</code> attribute.
     * @param resolver the resource resolver used to locate the resource bundle.
     * @return the corresponding <code>Image</code>
     */
    public Image getImage(ResourceResolver resolver) {
        String key = getAttribute ("image");
        if (key == null)
            return null;
        Image image =  resolver.getImage(key);
        if (image == null) {
            Log.printStackTrace ("Image resource key '" + key + "' not found");
        }
        return image;
    }

    /**
     * Retrieves the icon attribute as an <code>Icon</code> value.
     * @param resolver the resource resolver used to locate the resource bundle.
     * @return the corresponding <code>Icon</code>
     */
    public Icon getIcon(ResourceResolver resolver) {
        String key = getAttribute("icon");
        if (key == null)
            return null;
        Icon icon =  resolver.getIcon(key);
        if (icon == null) {
            Log.printStackTrace ("Icon resource key '" + key + "' not found");
        }
        return icon;
    }

    /**
     * Retrieves the selectedicon attribute as an <code>Icon</code> value, if present.
     * @param resolver the resource resolver used to locate the resource bundle.
     * @return the corresponding <code>Icon</code>
     */
    public Icon getSelectedIcon(ResourceResolver resolver) {
        String key = getAttribute("selectedicon");
        if (key == null)
            return null;
        Icon icon =  resolver.getIcon(key);
        if (icon == null) {
            Log.printStackTrace ("Icon resource key '" + key + "' not found");
        }
        return icon;
    }

    /**
     * Retrieves the disabledselectedicon attribute as an <code>Icon</code> value, if present.
     * @param resolver the resource resolver used to locate the resource bundle.
     * @return the corresponding <code>Icon</code> or null if the attribute is not present.
     */
    public Icon getDisabledSelectedIcon(ResourceResolver resolver) {
        String key = getAttribute("disabledselectedicon");
        if (key == null)
            return null;
        Icon icon =  resolver.getIcon(key);
        if (icon == null) {
            Log.printStackTrace ("Icon resource key '" + key + "' not found");
        }
        return icon;
    }

    /**
     * Retrieves the rollovericon attribute of a component and creates an <code>Icon</code> object using the
     * resolver to look up the attribute value. If the attribute is absent this method returns null.
     * @param resolver the resource resolver used to locate the resource bundle.
     * @return the rollover icon if present, null otherwise.
     */
    public Icon getRolloverIcon(ResourceResolver resolver) {
        String iconKey = getAttribute("rollovericon");
        if (iconKey == null)
            return null;

        // try to look up the icon key thru resource bundles.
        Icon icon = resolver.getIcon(iconKey);
        return icon;
    }

    /**
     * Retrieves the text attribute for this XulNode, resolved as a string resource.
     * @param resolver the resource resolver used to locate the resource bundle.
     * @return the corresponding <code>String</code>
     */
    public String getText(ResourceResolver resolver) {
        String key = getAttribute ("text");
        if (key == null)
            return null;
        String value =  resolver.getString(key);
        if (value == null) {
            // A missing string resource is shown as "***key***", so an absent translation shows up
            // in the UI instead of returning null. For example, key "ok" becomes "***ok***".
            Log.warn("string resource not found: " + key);
            return "***" + key + "***";
        } else
            return value;
    }

    /**
     * Retrieves the title attribute for this XulNode, resolved as a string resource.
     * @param resolver the resource resolver used to locate the resource bundle.
     * @return the corresponding <code>String</code>
     */
    public String getTitle(ResourceResolver resolver) {
        String key = getAttribute ("title");
        if (key == null)
            return null;
        String value =  resolver.getString(key);
        if (value == null) {
            Log.warn("string resource not found: " + key);
            return "***" + key + "***";
        } else
            return value;
    }

    /**
     * Retrieves the mnemonic attribute for this XulNode, resolved as a string resource.
     * @param resolver the resource resolver used to locate the resource bundle.
     * @return the correpsonding <code>Character</code>
     */
    public char getMnemonic(ResourceResolver resolver) {
        String key = getAttribute("mnemonic");
        // A char value of 0 means no mnemonic. Only the first character of the resolved string is
        // used.
        if (key == null)
            return (char)0;
        String value = resolver.getString(key);
        if (value == null || value.length() == 0) {
            Log.warn ("Mnemonic resource key '" + key + "' not found");
            return (char)0;
        } else
            return value.charAt(0);
    }

    /**
     * Retrieves the value of the 'value' attribute.
     */
    public String getValue() {
        return getAttribute("value");
    }

    public String getJavaClass() {
        return getAttribute("class");
    }

    /**
     * Retrieves the value of the 'observes' attribute.
     */
    public String getObserves() {
        String bc = getAttribute("observes");
        if (bc == null)
            return null;
        // An observes value may list several names separated by commas. Only the first is
        // returned, trimmed; for example, "a , b" gives "a". A value without a comma is returned
        // untrimmed.
        int index = bc.indexOf(",");
        return (index == -1)? bc : bc.substring(0,index).trim();
    }

    /**
     * Retrieves the <code>XulCommand</code> named by the 'oncommand' attribute.
     * @return the XulCommand or null if one is not defined.
     */
    public XulCommand getCommand() {
        String actionKey = getAttribute("oncommand");
        if (actionKey == null)
            return null;
        else {
            // A new command object is built on every call.
            return new XulCommand (actionKey);
        }
    }

    /**
     * @return     the attribute value or the default value if not found
     */
    public String getAttribute (String key, String defaultValue) {
        String value = getAttribute (key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * @return	the list of attributes
     */
    public Properties getAttributes () {
        Properties p = new Properties();
      	NamedNodeMap map = getElement().getAttributes();
     	for (int i = 0; i < map.getLength(); i++)  {
            String key   = map.item(i).getNodeName();
            String value = map.item(i).getNodeValue();
            p.put (key, value);
     	}
        return p;
    }

    /**
     * @return     the attribute value according to the key
     */
    public String getAttribute (String key) {
        Attr attr = _element.getAttributeNode(key);
        if (attr != null)
            return attr.getNodeValue();
        return null;
    }

    /**
     * Only "true", "yes" and "on" count as true, ignoring case and surrounding spaces. Any other
     * present value is false, and the default applies only when the attribute is absent.
     */
    public boolean getBooleanAttribute (String key, boolean defaultValue) {
        String value = getAttribute(key);
        if (value == null) {
            return defaultValue;
        }
        value = value.toLowerCase().trim();
        if (value.equals("true") || value.equals("yes") || value.equals("on"))
            return true;
        return false;
    }

    public Element getElement() {
        return _element;
    }

    public String getElementName() {
        return _element.getNodeName();
    }

    /**
     * A malformed number is logged and falls back to the default, the same as a missing attribute.
     */
    public int getIntAttribute (String key, int defaultValue) {
        String value = getAttribute (key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException nex) {
            Log.error("invalid number format: " + nex.toString());
        }
        return defaultValue;
    }

    /**
     * Retrieves the value of a string attribute.
     * @param key the name of the attribute.
     * @param resolver the resolver used to obtain the resource bundle.
     */
    public String getString(String key, ResourceResolver resolver) {
        String resKey = getAttribute(key);
        if (resKey == null)
            return null;
        String value =  resolver.getString(resKey);
        if (value == null) {
            Log.warn("resource not found: " + resKey);
        }
        // Unlike getText and getTitle, a missing resource returns null here, not a marked
        // placeholder.
        return value;
    }

    private String toDebugString() {
        StringBuffer sb = new StringBuffer();
      	NamedNodeMap map = getElement().getAttributes();
     	for (int i = 0; i < map.getLength(); i++)  {
            String key   = map.item(i).getNodeName();
            String value = map.item(i).getNodeValue();
            sb.append(key).append("=\"").append(value).append ("\" ");
     	}
        return sb.toString();
    }

}

/*
 * Links one or more logical expressions to this element's broadcaster. observe makes each
 * expression start observing and registers one shared listener on each expression's boolean
 * broadcaster. When an expression reports a new "enable" value, the listener copies that value
 * onto the broadcaster under each of the element's attribute names except "id".
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.predicate.ILogicalExpression;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Element;

public class PredicateDef extends XulNode {

	public PredicateDef(Element element) {
		super(element);
	}


	public void add(XulNode node) {
		if(node instanceof ILogicalExpression) {
			children.add(node);
		} else {
			super.add(node);
		}
	}


	public void observe() {
		// The attribute names, not their values, choose which broadcaster properties are driven.
		Properties p = getAttributes();
		Observer observer = new Observer(getBroadcaster(), p);

		for(int i = 0; i < children.size(); i++) {
			Object obj = children.get(i);
			if(obj instanceof ILogicalExpression) {
				ILogicalExpression expr = (ILogicalExpression)obj;
				// The expression starts observing before the listener is registered on its
				// broadcaster.
				expr.observe();
				expr.getBooleanBroadcaster().addPropertyChangeListener(observer);
			}
		}
	}


	private static class Observer implements PropertyChangeListener {

		private Broadcaster _bc;
		private Properties _properties;


		Observer(Broadcaster bc, Properties properties) {
			_bc = bc;
			_properties = properties;
		}


		/**
		 * With attributes id="p", enabled and visible, an "enable" change to "false" sets both
		 * enabled and visible to "false". The new value must be a String.
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			if("enable".equals(evt.getPropertyName())) {
				String value = (String)evt.getNewValue();
				Enumeration e = _properties.propertyNames();
				while(e.hasMoreElements()) {
					String name = (String)e.nextElement();
					if(!name.equals("id")) {
						_bc.setProperty(name, value);
					}
				}
			}
		}

	}

}

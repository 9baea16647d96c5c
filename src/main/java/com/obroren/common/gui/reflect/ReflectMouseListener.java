package com.obroren.common.gui.reflect;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * ReflectMouseListener provides a simple mouse event handler (shift-mouse click)
 * that spawns a ReflectDebugger to inspect a gui element.
 * To add this handler to a component,
 *
 * ex) JButton button = new JButton("Cancel");
 *     ReflectMouseListener.addMouseListener(button);
 */
public class ReflectMouseListener extends MouseAdapter {
	/**
	 * One stateless listener is shared by every component it is added to.
	 */
	private static ReflectMouseListener instance = new ReflectMouseListener();

	// Add mouse listener to the component
	public static void addMouseListener(Component comp) {
		comp.addMouseListener(instance);
	}

	// Handle the "Shift-mouse click" event, fire up a reflection debugger.
	public void mouseClicked(MouseEvent e) {
		// Every shift-click opens a new debugger on the clicked component.
		if (((e.getModifiers() & InputEvent.SHIFT_MASK) != 0)) {
			(new ReflectDebugger(e.getSource())).setVisible(true);
		}
	}
}

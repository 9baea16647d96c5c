/*
 * Nested helpers that each report a display name. The client-states helper can also print the
 * checkable menu state of the root frame. printStates walks each menu on the JFrame's menu bar,
 * and printStatefulMenuItems recurses into visible, enabled submenus. It prints each visible,
 * enabled check-box or radio-button item with an x when it is selected, writes a menu's title once
 * before its first such item, and puts a divider between items of different button groups.
 */
package com.obroren.efcm.framework.xul;

import java.awt.Component;
import java.awt.Frame;
import java.io.PrintStream;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class XulStatusProvider
{
	private static class Broadcasters
	{
		public String getName()
		{
			return "Broadcasters";
		}
	}

	private static class ClientStates
	{
		public String getName()
		{
			return "Client States";
		}

		@SuppressWarnings("unused")
		private void printStates(PrintStream s)
		{
			Frame rootFrame = Xul.getRootFrame();
			if (rootFrame instanceof JFrame)
			{
				JFrame f = (JFrame)rootFrame;
				JMenuBar menuBar = f.getJMenuBar();
				for (int i=0; i<menuBar.getMenuCount(); i++)
				{
					JMenu menu = menuBar.getMenu(i);
					printStatefulMenuItems(menu, s);
				}
			}
		}

		private void printStatefulMenuItems(JMenu menu, PrintStream s)
		{
			// Both flags are local to one call, so a submenu prints its own title and tracks its
			// own groups apart from its parent.
			boolean menuPrinted = false;
			ButtonGroup bg = null;
			for (int i=0; i<menu.getMenuComponentCount(); i++)
			{
				Component c = menu.getMenuComponent(i);
				if (c.isVisible() && c.isEnabled())
				{
					if (c instanceof JMenu)
					{
						printStatefulMenuItems((JMenu)c, s);
					}
					else if (c instanceof JCheckBoxMenuItem || c instanceof JRadioButtonMenuItem)
					{
						if (!menuPrinted)
						{
							s.println();
							s.println(menu.getText());
							menuPrinted = true;
						}

						JMenuItem mi = (JMenuItem)c;
						ButtonModel bm = mi.getModel();
						// Only DefaultButtonModel exposes a group. Example: items A and B in group
						// G1, then C in G2. A sets bg to G1 with no divider because bg starts as
						// null, and C prints a divider before switching bg to G2.
						if (bm instanceof DefaultButtonModel && ((DefaultButtonModel)bm).getGroup() != bg)
						{
							if (bg != null)
							{
								s.print("        ");
								s.println("---------------------------");
							}
							bg = ((DefaultButtonModel)bm).getGroup();
						}

						s.print("        ");
						s.print(mi.getText());
						s.print("    ");
						// Selected items end with "x"; unselected ones end with nothing after the
						// spacing.
						s.println(mi.isSelected() ? "x" : "");
					}
				}
			}
		}
	}
}

package com.obroren.efcm.laf.senz;

import com.obroren.efcm.commonbase.CommonConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

import javax.swing.JOptionPane;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Serializable theme saved and loaded with Java serialization; only getName and the getters shown
 * are overridden, so the Metal defaults supply the rest.
 */
public final class SENZTheme extends DefaultMetalTheme implements Serializable {
	/**
	 * Fixed at 0, so files written by an earlier layout still load; removing or retyping a field
	 * can make existing theme files fail to read.
	 */
	private static final long serialVersionUID = 0L;

	// File Extension for saved theme files (e.g. use
	// <myfile-name>+SENZTheme.EXT to get full filename...)
	public static final String EXT = ".theme";

	// where the serialized theme files are located
	public static final String FILE_DIR = CommonConstants.SEP + "themes";

	// filename for default SENZ theme
	private static final String FILE_NAME =
		CommonConstants.ETC_CONF + FILE_DIR + CommonConstants.SEP + "McDefault" + EXT;

	// Some toolbar property settings

	// implementation should be smooth gradient for toolbars...
	public static final int SMOOTH_TOOLBAR_BTN = 0;
	// implementation should be raised gradient for toolbars...
	public static final int RAISED_TOOLBAR_BTN = 1;
	// implementation should be lowered gradient for toolbars...
	public static final int LOWERED_TOOLBAR_BTN = 2;
	// implementation should be the default for the given look and feel...
	public static final int DEFAULT_ROLLOVER_BEHAVIOR = 3;

	// control font
	private static FontUIResource controlFont = new FontUIResource(new Font("Dialog", Font.PLAIN, 11));

	// small font
	private static FontUIResource smallFont = new FontUIResource(new Font("Dialog", Font.PLAIN, 10));

	// primary1
	private ColorUIResource _primary1 = new ColorUIResource(116, 88, 58);

	// primary 2
	private ColorUIResource _primary2 = new ColorUIResource(180, 160, 127);

	// primary 3
	private ColorUIResource _primary3 = new ColorUIResource(230, 200, 167);

	// secondary 1
	private ColorUIResource _secondary1 = new ColorUIResource(130, 130, 130);

	// secondary 2
	private ColorUIResource _secondary2 = new ColorUIResource(180, 180, 180);

	// secondary 3
	private ColorUIResource _secondary3 = new ColorUIResource(224, 224, 224);

	// btn highlight gradient
	private ColorUIResource _compHighlightGradient;

	// btn shadow gradient
	private ColorUIResource _compShadowGradient;

	// table header bg color
	private ColorUIResource _tableHeaderBackground;

	// table header fg color
	private ColorUIResource _tableHeaderForeground;

	// table grid color
	private ColorUIResource _tableGridColor;

	// textHighlightColor aka menu/table/list/text area selected bg
	private ColorUIResource _textHighlightColor;

	// getHighlightedTextColor (aka menu and table/list/ta selected fg)
	private ColorUIResource _highlightedTextColor;

	// color when text in table/list/table not in focussed table
	// (aka unfocusedSelectionBackground)
	private ColorUIResource _unfocussedHighlightColor = new ColorUIResource(Color.lightGray);

	// toolbar default design behavior (i.e.: make it smooth, lowered, raised...
	private int _toolbar_btn_mode = SMOOTH_TOOLBAR_BTN;

	// toolbar default design behavior on rollover
	private int _toolbar_rollover_btn_mode = LOWERED_TOOLBAR_BTN;

	/**
	 * Disallow creation of instances of this class outside of this class
	 */
	private SENZTheme() {
		super();
	}

	/**
	 * Loads the custom theme from the file. If file doesn't exist, create a new
	 * SENZTheme.
	 *
	 * @return SENZTheme
	 */
	public static SENZTheme loadTheme() {
		// A null name makes the overload fall back to the default theme file under the config
		// directory.
		return loadTheme(null);
	}

	/**
	 * Loads an SENZTheme from the file. If file doesn't exist, create a new
	 * SENZTheme.
	 *
	 * @param fileName the file from which the serialized file should be read.
	 *
	 * @return SENZTheme, or null if the file could not be read
	 */
	public static SENZTheme loadTheme(String fileName) {
		// Null selects the default file, but unlike save() an empty name is used as given and no
		// extension is added.
		if (fileName == null) {
			fileName = FILE_NAME;
		}
		try {
			// the theme is read with Java deserialization, limited to the
			// classes a theme is made of
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(fileName)) {
				protected Class resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					Class cls = super.resolveClass(desc);
					if (!isThemeClass(cls)) {
						throw new InvalidClassException(desc.getName(), "unexpected class in theme file");
					}
					return cls;
				}
			};
			// Only the first object in the file is read and the stream is never closed; a file
			// holding another allowed type fails the cast and ends in the catch below.
			return (SENZTheme)ois.readObject();

		} catch (FileNotFoundException e) {
			// A missing file is not an error; it gives a fresh theme holding the built-in
			// defaults.
			return new SENZTheme();

		} catch (Exception e) {
			// Any other failure (bad data, rejected class, failed cast) is printed and returns
			// null, so callers must handle null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return whether the class may appear in a serialized theme file
	 */
	private static boolean isThemeClass(Class cls) {
		// Arrays are judged by their innermost element type, so Color[] or int[][] pass while
		// Object[] does not.
		while (cls.isArray()) {
			cls = cls.getComponentType();
		}
		// The Color, ColorSpace and ICC_Profile subtypes are allowed because a serialized
		// ColorUIResource can bring its color space and profile with it.
		return cls.isPrimitive()
			|| cls == SENZTheme.class
			|| Color.class.isAssignableFrom(cls)
			|| ColorSpace.class.isAssignableFrom(cls)
			|| ICC_Profile.class.isAssignableFrom(cls);
	}

	/**
	 * Persists serialized SENZTheme object
	 */
	public void save() {
		save(null);
	}

	/**
	 * Persists serialized SENZTheme object
	 *
	 * @param fileName name to use in persisting the serialized file.
	 */
	public void save(String fileName) {
		// Null, empty or blank names all save to the default file, the same one loadTheme() reads.
		if (fileName == null || fileName.trim().length() == 0) {
			fileName = FILE_NAME;
		}
		// The extension is added when missing, so "mine" and "mine.theme" write the same file.
		if (!fileName.endsWith(EXT)) {
			fileName += EXT;
		}
		try {
			// The stream is flushed but never closed; writing the same file again can fail while
			// the earlier stream is still open.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(fileName));
			oos.writeObject(this);
			oos.flush();
		} catch (Exception e) {
			// Failures are shown to the user in a dialog and printed; nothing is thrown back to
			// the caller.
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error Saving File", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getName()
	 */
	public String getName() {
		return "SENZ Theme";
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getMenuTextFont()
	 */
	public FontUIResource getMenuTextFont() {
		return controlFont;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getControlTextFont()
	 */
	public FontUIResource getControlTextFont() {
		return controlFont;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getSystemTextFont()
	 */
	public FontUIResource getSystemTextFont() {
		return controlFont;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.MetalTheme#getSubTextFont()
	 */
	public FontUIResource getSubTextFont() {
		return smallFont;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getUserTextFont()
	 */
	public FontUIResource getUserTextFont() {
		return controlFont;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getWindowTitleFont()
	 */
	public FontUIResource getWindowTitleFont() {
		return controlFont;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getPrimary1()
	 */
	public ColorUIResource getPrimary1() {
		return _primary1;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getPrimary2()
	 */
	public ColorUIResource getPrimary2() {
		return _primary2;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getPrimary3()
	 */
	public ColorUIResource getPrimary3() {
		return _primary3;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getSecondary1()
	 */
	public ColorUIResource getSecondary1() {
		return _secondary1;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getSecondary2()
	 */
	public ColorUIResource getSecondary2() {
		return _secondary2;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getSecondary3()
	 */
	public ColorUIResource getSecondary3() {
		return _secondary3;
	}

	/**
	 * @return highlighted gradient for enabled button backgrounds
	 */
	public ColorUIResource getCompHighlightGradient() {
		// A null gradient color gives a new white resource on each call, so identity comparisons
		// between calls never match.
		if(_compHighlightGradient == null) {
			return new ColorUIResource(Color.white);
		}
		return _compHighlightGradient;
	}

	/**
	 * @return shadow gradient for enabled button backgrounds
	 */
	public ColorUIResource getCompShadowGradient() {
		// With no color set, the shadow end of the gradient is the fixed grey 210,210,210.
		if(_compShadowGradient == null) {
			return new ColorUIResource(210, 210, 210);
		}
		return _compShadowGradient;
	}

	/**
	 * @return table header bg
	 */
	public ColorUIResource getTableHeaderBackground() {
		if(_tableHeaderBackground == null) {
			return new ColorUIResource(0, 0, 210);
		}
		return _tableHeaderBackground;
	}

	/**
	 * @return table header fg
	 */
	public ColorUIResource getTableHeaderForeground() {
		if(_tableHeaderForeground == null) {
			return new ColorUIResource(Color.white);
		}
		return _tableHeaderForeground;
	}

	/**
	 * @return table grid color
	 */
	public ColorUIResource getTableGridColor() {
		// With no grid color set, the grid follows the current secondary 2, so changing
		// setSecondary2 changes it too.
		if(_tableGridColor == null) {
			return getSecondary2();
		}
		return _tableGridColor;
	}

	/**
	 * @return highlighted foreground for given text selection
	 */
	public ColorUIResource getHighlightedTextColor() {
		if(_highlightedTextColor == null) {
			// Null here means the Metal default is used rather than a theme color.
			return super.getHighlightedTextColor();
		}
		return _highlightedTextColor;
	}

	/**
	 * @return highlighted background color for given text selection
	 */
	public ColorUIResource getTextHighlightColor() {
		if(_textHighlightColor == null) {
			return super.getTextHighlightColor();
		}
		return _textHighlightColor;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getMenuSelectedBackground()
	 */
	public ColorUIResource getMenuSelectedBackground() {
		// Menu selection background always follows the text highlight color, including its Metal
		// fallback.
		return getTextHighlightColor();
	}

	/**
	 * @return highlighted color for controls unfocused highlighting.
	 */
	public ColorUIResource getUnfocussedHighlightColor() {
		// Starts as light grey; only an explicit null from the setter lets it fall back to the
		// Metal text highlight.
		if(_unfocussedHighlightColor == null) {
			return super.getTextHighlightColor();
		}
		return _unfocussedHighlightColor;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getMenuSelectedForeground()
	 */
	public ColorUIResource getMenuSelectedForeground() {
		// Menu and accelerator selected foreground always follow getHighlightedTextColor.
		return getHighlightedTextColor();
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.metal.DefaultMetalTheme#getAcceleratorSelectedForeground()
	 */
	public ColorUIResource getAcceleratorSelectedForeground() {
		return getHighlightedTextColor();
	}

	/**
	 * @return an integer describing the properties of a ToolBar.
	 */
	public int getToolBarBtnMode() {
		return _toolbar_btn_mode;
	}

	/**
	 * @return an integer describing the properties of a ToolBarRolloverButton.
	 */
	public int getToolBarRolloverBtnMode() {
		return _toolbar_rollover_btn_mode;
	}

	//
	// setter stuff
	//

	/**
	 * @param c The primary1 to set.
	 */
	public void setPrimary1(ColorUIResource c) {
		// Setters take null and store no copy; the color getters fall back when the value is null.
		_primary1 = c;
	}

	/**
	 * @param c The primary2 to set.
	 */
	public void setPrimary2(ColorUIResource c) {
		_primary2 = c;
	}

	/**
	 * @param c The primary3 to set.
	 */
	public void setPrimary3(ColorUIResource c) {
		_primary3 = c;
	}

	/**
	 * @param c The secondary1 to set.
	 */
	public void setSecondary1(ColorUIResource c) {
		_secondary1 = c;
	}

	/**
	 * @param c The secondary2 to set.
	 */
	public void setSecondary2(ColorUIResource c) {
		_secondary2 = c;
	}

	/**
	 * @param c The secondary3 to set.
	 */
	public void setSecondary3(ColorUIResource c) {
		_secondary3 = c;
	}

	/**
	 * @param c Theme highlight color for component gradients
	 */
	public void setBtnHighlightGradient(ColorUIResource c) {
		_compHighlightGradient = c;
	}

	/**
	 * @param c Theme shadow color for component gradients
	 */
	public void setBtnShadowGradient(ColorUIResource c) {
		_compShadowGradient = c;
	}

	/**
	 * @param c The Table Header Foreground color
	 */
	public void setTableHeaderForeground(ColorUIResource c) {
		_tableHeaderForeground = c;
	}

	/**
	 * @param c The Table Header Background color
	 */
	public void setTableHeaderBackground(ColorUIResource c) {
		_tableHeaderBackground = c;
	}

	/**
	 * @param c The Table Grid color
	 */
	public void setTableGridColor(ColorUIResource c) {
		_tableGridColor = c;
	}

	/**
	 * @param c Highlighted text color for tables/lists/text/menus...
	 */
	public void setHighlightedTextColor(ColorUIResource c) {
		_highlightedTextColor = c;
	}

	/**
	 * @param c Highlighted background color for tables/lists/text/menus...
	 */
	public void setTextHighlightColor(ColorUIResource c) {
		_textHighlightColor = c;
	}

	/**
	 * @param c Highlighted background color for unfocused items in a table.
	 */
	public void setUnfocussedHighlightColor(ColorUIResource c) {
		_unfocussedHighlightColor = c;
	}

	/**
	 * @param mode Mode defining the default behavior of toolbar buttons
	 */
	public void setToolBarBtnMode(int mode) {
		// No range check; values other than the toolbar constants fall to the last branch in
		// SENZToggleButtonUI.paint.
		_toolbar_btn_mode = mode;
	}

	/**
	 * @param mode Mode defining the default behavior of toolbar rollover buttons
	 */
	public void setToolBarRolloverBtnMode(int mode) {
		_toolbar_rollover_btn_mode = mode;
	}
}

/*
 * Holds the GUI's shared colors, fonts and table sizes as public static final constants, grouped
 * by the widget they style. Many widget constants are aliases of a few base colors (DEFAULTGRAY,
 * LIGHTGRAY, GRAY, DARKGRAY, HYPERLINK), so editing a base value restyles every alias. All values
 * are built once when the class initializes. Color and Font are immutable, so one instance can be
 * set on many components.
 */
package com.obroren.common.gui.util;

import java.awt.Color;
import java.awt.Font;

/**
 * Colors & Fonts for the various GUI Elements.
 *
 */
public class ColorAndFont
{
	/**
	 * PAGE_BG, COOL_TAB_BG, TABLE_CELL_BG, TABLE_GRID_COLOR, the renderer, property-tab, roadmap
	 * and switch-view legend backgrounds all reference this constant, and LOGIN_DLG_BG does
	 * through PAGE_BG, so changing it recolors all of them.
	 */
	public static final Color DEFAULTGRAY    = new Color(0xD4D0C8); // actual grey
	public static final Color LIGHTGRAY      = new Color(0xCECECE); // rgb 206 206 206
	/**
	 * GRAY feeds header margins and row/column header text, the selected cool-tab pane,
	 * property-tab lines and the label-bar and port-legend backgrounds.
	 */
	public static final Color GRAY           = new Color(0x848484); // actual grey
	public static final Color DARKGRAY       = Color.darkGray; 		// rgb 64 64 64
	public static final Color DARKBLUE       = new Color(0x11558C); // rgb 17 85 140
	public static final Color LIGHTBLUE      = new Color(0xD1DFE8); // rgb 209 223 232
	public static final Color ORANGE 		 = new Color(0xBF7213); // rgb 191 114 19
	public static final Color ERROR          = Color.red;
	public static final Color MARGINAL       = Color.yellow;
	public static final Color OK             = Color.green;
    
	/**
	 * The middle argument selects plain or bold and the last is the point size.
	 */
	public static final Font ARIAL_SMALL     = new Font("Arial", Font.PLAIN, 10);
	public static final Font ARIAL_SMALL_BOLD = new Font("Arial", Font.BOLD, 10);
	public static final Font ARIAL_BIG       = new Font("Arial", Font.PLAIN, 11);
	public static final Font ARIAL_BIG_BOLD  = new Font("Arial", Font.BOLD, 11);
	public static final Font ARIAL_LARGE     = new Font("Arial", Font.PLAIN, 16);
	public static final Font ARIAL_LARGE_BOLD= new Font("Arial", Font.BOLD, 16);
	public static final Font DIALOG_BOLD     = new Font("dialog", Font.BOLD, 12);
	/**
	 * HYPERLINK is the base for the cool-tab, table and property-tab link colors. Selected and
	 * unselected table links both use it, so selection does not change link color.
	 */
	public static final Color HYPERLINK      = new Color(0x0F00FD); // rgb 15 0 253
	
	/**
	 * Color.darker() multiplies each channel by 0.7, so gray (128,128,128) becomes (89,89,89).
	 * brighter() divides by 0.7 and caps at 255, so lightGray (192) becomes 255, which is white.
	 */
	public static final Color CAP_BAR_BG        = Color.gray.darker();
	public static final Color CAP_BAR_FG_LIGHT  = Color.lightGray.brighter();
	public static final Color CAP_BAR_FG_DARK   = Color.lightGray;
	/**
	 * An alias must come after the constant it copies, because a static initializer may not read a
	 * later static field by its simple name.
	 */
	public static final Color PAGE_BG           = DEFAULTGRAY;
	public static final Color PAGE_FG           = Color.black;
	public static final Color COOL_TAB_BG       = DEFAULTGRAY;
	public static final Color COOL_TAB_CAPTION  = DARKGRAY;
	public static final Color COOL_TAB_ROW_COL_HDRS= GRAY;
	public static final Color COOL_TAB_HYPERLINK= HYPERLINK;
	public static final Color COOL_TAB_NO_HYPERLINK= Color.black;
	public static final Color COOL_TAB_ERROR_BG = Color.red;
	public static final Color COOL_TAB_PANE_FG  = Color.black;
	public static final Color COOL_TAB_PANE_BG  = LIGHTGRAY;
	public static final Color COOL_TAB_PANE_SEL_FG  = Color.white;
	public static final Color COOL_TAB_PANE_SEL_BG  = GRAY;
	public static final Color TABLE_COL_HEADER_BG    = LIGHTGRAY;
	public static final Color TABLE_COL_HEADER_FG    = DARKGRAY;
	public static final Color TABLE_COL_HEADER_MARGIN= GRAY;
	public static final Color TABLE_ROW_HEADER_BG    = LIGHTGRAY;
	public static final Color TABLE_ROW_HEADER_FG    = DARKGRAY;
	public static final Color TABLE_ROW_HEADER_SEL_BG= DARKGRAY;
	public static final Color TABLE_ROW_HEADER_SEL_FG= Color.white;
	public static final Color TABLE_ROW_HEADER_MARGIN= GRAY;
	public static final Color TABLE_HYPERLINK_FG     = HYPERLINK;
	public static final Color TABLE_NO_HYPERLINK_FG  = Color.black;
	/**
	 * Cell background and grid color hold the same value. Selected cells switch to white with a
	 * black border.
	 */
	public static final Color TABLE_CELL_BG          = DEFAULTGRAY;
	public static final Color TABLE_CELL_SEL_BG      = Color.white;
	public static final Color TABLE_CELL_SEL_BORDER  = Color.black;
	public static final Color TABLE_HYPERLINK_SEL_FG = HYPERLINK;
	public static final Color TABLE_NO_HYPERLINK_SEL_FG= Color.black;
	public static final Color TABLE_GRID_COLOR       = DEFAULTGRAY;
	public static final Color TABLE_DISABLED_FG      = Color.lightGray;
	public static final Color TABLE_DISABLED_SEL_FG  = Color.lightGray;

	/**
	 * LIGHTBLUE is used only by this constant, so filtered column headers differ from the
	 * LIGHTGRAY headers only in background.
	 */
	public static final Color TABLE_FILTERED_COL_HEADER_BG = LIGHTBLUE;
	

	/**
	 * Both table fonts use FONT_SIZE, while cell height and row-header width are separate
	 * literals, so raising FONT_SIZE does not grow the rows.
	 */
	private static final int        FONT_SIZE                = 12;
	public static final Font       TABLE_DEFAULT_FONT        = new Font("SansSerif", Font.PLAIN, FONT_SIZE);
	public static final Font       TABLE_HEADER_FONT         = new Font("SansSerif", Font.BOLD, FONT_SIZE);
	public static final int        TABLE_CELL_HEIGHT         = 20;
	public static final int        TABLE_ROW_HEADER_WIDTH    = 35;
	  
	public static final Color LABEL_BAR_BG           = GRAY;
	/**
	 * white.brighter() stays white because channels cap at 255, while white.darker() gives
	 * (178,178,178).
	 */
	public static final Color LABEL_BAR_ENABLED_FG   = Color.white.brighter();
	public static final Color LABEL_BAR_DISABLED_FG  = Color.white.darker();
	public static final Color IMG_IND_RNDR_BG        = DEFAULTGRAY;
	public static final Color IMG_IND_RNDR_SEL_BG    = Color.white;
	public static final Color SEL_IND_RNDR_BG        = DEFAULTGRAY;
	public static final Color SEL_IND_RNDR_SEL_BG    = Color.white;
	/**
	 * For the navigation tree and bar, the normal and selected colors are identical; only the
	 * selection border constants differ.
	 */
	public static final Color NAV_TREE_BG            = Color.white;
	public static final Color NAV_TREE_FG            = Color.black;
	public static final Color NAV_TREE_SEL_BG        = Color.white;
	public static final Color NAV_TREE_SEL_FG        = Color.black;
	public static final Color NAV_TREE_GRID          = Color.white;
	public static final Color NAV_TREE_SEL_BORDER    = Color.black;
	public static final Font NAV_TREE_DEFAULT_FONT   = new Font("Arial", Font.PLAIN, 12);
	public static final Font NAV_TREE_SMALL_FONT     = new Font("Arial", Font.PLAIN, 10);
	public static final Font NAV_TREE_DEFAULT_BOLD_FONT = new Font("Arial", Font.BOLD, 12);
	public static final Font NAV_TREE_SMALL_BOLD_FONT= new Font("Arial", Font.BOLD, 10);
	public static final Color NAV_BAR_BG             = Color.white;
	public static final Color NAV_BAR_FG             = Color.black;
	public static final Color NAV_BAR_SEL_BG         = Color.white;
	public static final Color NAV_BAR_SEL_FG         = Color.black;
	public static final Color NAV_BAR_GRID           = Color.white;
	public static final Color NAV_BAR_SEL_BORDER     = Color.black;
	public static final Color PROP_TAB_BG            = DEFAULTGRAY;
	public static final Color PROP_TAB_FG            = Color.black;
	public static final Color PROP_TAB_HYPERLINK     = HYPERLINK;
	/**
	 * brighter() cannot scale zero channels, so black.brighter() returns (3,3,3) instead of black.
	 */
	public static final Color PROP_TAB_HEADER        = Color.black.brighter();
	public static final Color PROP_TAB_LABEL         = DARKGRAY;
	public static final Color PROP_TAB_LINE          = GRAY;
	public static final Color PROP_TAB_BTN_BG        = Color.black;
	public static final Color PROP_TAB_BTN_FG        = Color.white;
	public static final Font PROP_TAB_CAPTION_FONT   = new Font("Arial", Font.BOLD, 16);
	public static final Font PROP_TAB_KEY_FONT       = new Font("Arial", Font.BOLD, 12);
	public static final Font PROP_TAB_VALUE_FONT     = new Font("Arial", Font.PLAIN, 12);
	public static final Color STATUS_BAR_SRVR_BG     = Color.white;
	public static final Color STATUS_BAR_SRVR_FG     = Color.black;
	public static final Color STATUS_BAR_STATUS_BG   = Color.white;
	public static final Color STATUS_BAR_STATUS_FG_ERROR= new Color(0xE50000);
	public static final Color STATUS_BAR_STATUS_FG   = Color.black;
	public static final Color WIZ_DLG_EXCEPTION_FG   = Color.red;
	public static final Color WIZ_DLG_FG             = Color.black;
	public static final Color WIZ_DLG_CAPTION_FG     = Color.black;
	public static final Color ROADMAP_BG             = DEFAULTGRAY;
	public static final Color ROADMAP_FG             = Color.black;
	public static final Color ROADMAP_FG_DISABLED    = Color.lightGray;
	/**
	 * PORT_RED and PORT_YELLOW are separate objects from Color.red and Color.yellow but hold the
	 * same values, so Color.equals treats them as equal.
	 */
	public static final Color PORT_GREEN			 = new Color(0,204,51);
	public static final Color PORT_RED				 = new Color(255,0,0);
	public static final Color PORT_YELLOW			 = new Color(255,255,0);
	public static final Color PORT_GREY				 = new Color(179,179,179);
	public static final Color PORT_BLACK			 = Color.black;
	
	public static final Color ADMIN_PORTS_TAB_LEGEND_BG = GRAY;
	
	public static final Color ADMIN_TRUNKING_TAB_LABEL_FG = new Color(0x7CA1BF);
	
	/**
	 * LOGIN_DLG_FG and PORT_PAGE_ICON_PORT_NUM_FG come from the same hex value but are separate
	 * constants, so changing one leaves the other unchanged.
	 */
	public static final Color LOGIN_DLG_FG			 = new	Color(0x7A91BB);
	public static final Color LOGIN_DLG_BG			 = PAGE_BG;
	
	public static final Color SWITCH_VIEW_BG         = Color.black;
	public static final Color SWITCH_VIEW_FG         = Color.white;
	public static final Color SWITCH_VIEW_LEGENDS_BG = DEFAULTGRAY;
	public static final Color SWITCH_VIEW_LEGENDS_FG = Color.black;
	
	public static final Color DEVICE_PAGE_LEGENDS_TITLE = DARKGRAY;
	
	public static final Color PERSEUS_PSNUM_FG		= new Color(0xCCCCCC);
	public static final Color PORT_PAGE_ICON_PORT_NUM_FG = new	Color(0x7A91BB);
	

}

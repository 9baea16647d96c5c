/*
 * Holds string constants that the common UI uses as keys for looking up its localizable text, and
 * in most of them the literal spells out the field's own name, so the key in a resource entry
 * matches the Java identifier that refers to it. Unprefixed general keys come first: edit actions,
 * dialog buttons with paired mnemonic keys, then search, selection and count keys. After them come
 * keys prefixed with the name of a component or action. There are no methods, and callers read the
 * static fields directly. The trailing NON-NLS markers tell string-externalizing tools to leave
 * each literal untranslated, because the literal is a key and not display text.
 */
package com.obroren.common.define;

/**
 * Every field is public, static and not final, so any code can reassign one at run time and every
 * later reader sees the new value. The class has only the implicit public constructor and holds no
 * instance state.
 */
public class CommonStrings
{
    // Resource keys for the localizable strings of the common UI
    public static String KEY_WARNING = "KEY_WARNING"; //$NON-NLS-1$
    /**
     * Because the literal is compared as text during lookup, renaming only the field leaves
     * lookups working, but changing the quoted value needs the matching resource entry to change
     * with it.
     */
    public static String KEY_ERROR = "KEY_ERROR"; //$NON-NLS-1$
    public static String KEY_INFORMATION = "KEY_INFORMATION"; //$NON-NLS-1$
    public static String KEY_COLLAPSE_EXPAND_TOOLTIP = "KEY_COLLAPSE_EXPAND_TOOLTIP"; //$NON-NLS-1$
    public static String KEY_DETAILS = "KEY_DETAILS"; //$NON-NLS-1$
    /**
     * The COPY and EXPORT keys each come as a base key plus ROW, ROWS and TABLE variants, four
     * distinct literals per group, so each variant needs its own resource entry.
     */
    public static String KEY_CUT = "KEY_CUT"; //$NON-NLS-1$
    public static String KEY_COPY = "KEY_COPY"; //$NON-NLS-1$
    public static String KEY_COPY_ROW = "KEY_COPY_ROW"; //$NON-NLS-1$
    public static String KEY_COPY_ROWS = "KEY_COPY_ROWS"; //$NON-NLS-1$
    public static String KEY_COPY_TABLE = "KEY_COPY_TABLE"; //$NON-NLS-1$
    public static String KEY_EXPORT = "KEY_EXPORT"; //$NON-NLS-1$
    public static String KEY_EXPORT_ROW = "KEY_EXPORT_ROW"; //$NON-NLS-1$
    public static String KEY_EXPORT_ROWS = "KEY_EXPORT_ROWS"; //$NON-NLS-1$
    public static String KEY_EXPORT_TABLE = "KEY_EXPORT_TABLE"; //$NON-NLS-1$
    /**
     * DELETE, SELECT_ALL, DESELECT_ALL and PASTE finish the unprefixed edit keys. The select and
     * deselect keys differ from the prefixed select-all description keys further down, which are
     * separate entries.
     */
    public static String KEY_DELETE = "KEY_DELETE"; //$NON-NLS-1$
    public static String KEY_SELECT_ALL = "KEY_SELECT_ALL"; //$NON-NLS-1$
    public static String KEY_DESELECT_ALL = "KEY_DESELECT_ALL"; //$NON-NLS-1$
    public static String KEY_PASTE = "KEY_PASTE"; //$NON-NLS-1$

    /**
     * Each button key from OK through HELP is followed by a _MNEMONIC key whose literal is the
     * label key plus that suffix, five pairs in all. The label text and its mnemonic are therefore
     * looked up as two separate entries.
     */
    public static String KEY_OK = "KEY_OK"; //$NON-NLS-1$
    public static String KEY_OK_MNEMONIC = "KEY_OK_MNEMONIC"; //$NON-NLS-1$
    public static String KEY_CANCEL = "KEY_CANCEL"; //$NON-NLS-1$
    public static String KEY_CANCEL_MNEMONIC = "KEY_CANCEL_MNEMONIC"; //$NON-NLS-1$
    public static String KEY_APPLY = "KEY_APPLY"; //$NON-NLS-1$
    public static String KEY_APPLY_MNEMONIC = "KEY_APPLY_MNEMONIC"; //$NON-NLS-1$
    public static String KEY_CLOSE = "KEY_CLOSE"; //$NON-NLS-1$
    public static String KEY_CLOSE_MNEMONIC = "KEY_CLOSE_MNEMONIC"; //$NON-NLS-1$
    public static String KEY_HELP = "KEY_HELP"; //$NON-NLS-1$
    public static String KEY_HELP_MNEMONIC = "KEY_HELP_MNEMONIC"; //$NON-NLS-1$

    /**
     * Search, find and filter each have their own key, so the three words can be localized
     * differently even where they mean much the same.
     */
    public static String KEY_SEARCH = "KEY_SEARCH"; //$NON-NLS-1$
    public static String KEY_FIND = "KEY_FIND"; //$NON-NLS-1$
    public static String KEY_FILTER = "KEY_FILTER"; //$NON-NLS-1$
    /**
     * The SHOW and HIDE labels sit next to their mnemonic keys, in the same pairing as the dialog
     * buttons above.
     */
    public static String KEY_SHOW = "KEY_SHOW"; //$NON-NLS-1$
    public static String KEY_HIDE = "KEY_HIDE"; //$NON-NLS-1$
    public static String KEY_SHOW_MNEMONIC = "KEY_SHOW"; //$NON-NLS-1$
    public static String KEY_HIDE_MNEMONIC = "KEY_HIDE_MNEMONIC"; //$NON-NLS-1$
    /**
     * Singular and plural forms are separate keys, ITEM and ITEMS, SELECTED_ITEM and
     * SELECTED_ITEMS, so the caller picks the form by count before the lookup.
     */
    public static String KEY_SELECTED_ITEMS = "KEY_SELECTED_ITEMS"; //$NON-NLS-1$
    public static String KEY_SELECTED_ITEM = "KEY_SELECTED_ITEM"; //$NON-NLS-1$
    public static String KEY_ITEMS = "KEY_ITEMS"; //$NON-NLS-1$
    public static String KEY_ITEM = "KEY_ITEM"; //$NON-NLS-1$

    /**
     * The two total-count keys differ only in the noun they count, items or rows, so a list and a
     * table can word their totals apart.
     */
    public static String KEY_TOTAL_ITEM_COUNT = "KEY_TOTAL_ITEM_COUNT"; //$NON-NLS-1$
    public static String KEY_TOTAL_ROW_COUNT = "KEY_TOTAL_ROW_COUNT"; //$NON-NLS-1$
    public static String KEY_COLLAPSE_ALL = "KEY_COLLAPSE_ALL"; //$NON-NLS-1$
    public static String KEY_EXPAND_ALL = "KEY_EXPAND_ALL"; //$NON-NLS-1$
    /**
     * From here on each key starts with the name of a component or action and an underscore, and
     * the literal repeats that prefix. Keys from different owners therefore never collide even
     * when their suffixes match: CopyAction_KEY_COLUMN and ExportAction_KEY_COLUMN are two
     * distinct keys.
     */
    public static String BOkCancelDialog_Please_Wait_Text = "BOkCancelDialog_Please_Wait_Text"; //$NON-NLS-1$
    public static String BSortedTable_KEY_ACTION = "BSortedTable_KEY_ACTION"; //$NON-NLS-1$
    public static String BSortedTable_KEY_PRINT_DESCRIPTION = "BSortedTable_KEY_PRINT_DESCRIPTION"; //$NON-NLS-1$
    /**
     * The error-dialog keys cover a title label, a details on/off toggle pair, reason, action and
     * internal-message labels, and one message key, seven in all.
     */
    public static String BErrorDialog_FatalError_LABEL = "BErrorDialog_FatalError_LABEL"; //$NON-NLS-1$
    public static String BErrorDialog_DetailsOn_LABEL = "BErrorDialog_DetailsOn_LABEL"; //$NON-NLS-1$
    public static String BErrorDialog_DetailsOff_LABEl = "BErrorDialog_DetailsOff_LABEl"; //$NON-NLS-1$
    public static String BErrorDialog_Reason_LABEL = "BErrorDialog_Reason_LABEL"; //$NON-NLS-1$
    public static String BErrorDialog_Action_LABEL = "BErrorDialog_Action_LABEL"; //$NON-NLS-1$
    public static String BErrorDialog_InternalMessage_LABEL = "BErrorDialog_InternalMessage_LABEL"; //$NON-NLS-1$
    public static String BErrorDialog_FatalExit_MSG = "BErrorDialog_FatalExit_MSG"; //$NON-NLS-1$
    /**
     * The property panel's two view-mode labels, categorized and flat, are a pair, and both need
     * entries.
     */
    public static String BPropertyPanel_KEY_CATEGORIZED = "BPropertyPanel_KEY_CATEGORIZED"; //$NON-NLS-1$
    public static String BPropertyPanel_KEY_FLAT = "BPropertyPanel_KEY_FLAT"; //$NON-NLS-1$
    /**
     * CopyAction has five keys here: two descriptions, success and failure messages, and a column
     * label.
     */
    public static String CopyAction_KEY_COPYCOMPLETE_MESSAGE = "CopyAction_KEY_COPYCOMPLETE_MESSAGE"; //$NON-NLS-1$
    public static String CopyAction_KEY_COPY_DESCRIPTION = "CopyAction_KEY_COPY_DESCRIPTION"; //$NON-NLS-1$
    public static String CopyAction_KEY_COPY_TEXT_DESCRIPTION = "CopyAction_KEY_COPY_TEXT_DESCRIPTION"; //$NON-NLS-1$
    public static String CopyAction_KEY_COPYFAILED_MESSAGE = "CopyAction_KEY_COPYFAILED_MESSAGE"; //$NON-NLS-1$
    public static String CopyAction_KEY_COLUMN = "CopyAction_KEY_COLUMN"; //$NON-NLS-1$
    public static String PrintAction_KEY_PRINT = "PrintAction_KEY_PRINT"; //$NON-NLS-1$
    public static String PrintAction_KEY_PRINT_DESCRIPTION = "PrintAction_KEY_PRINT_DESCRIPTION"; //$NON-NLS-1$
    /**
     * SearchAction's tooltip, label and checkbox text are three separate keys in a shared prefix
     * group.
     */
    public static String SearchAction_KEY_SEARCH_TOOLTIP = "SearchAction_KEY_SEARCH_TOOLTIP"; //$NON-NLS-1$
    public static String SearchAction_KEY_SEARCH_LABEL = "SearchAction_KEY_SEARCH_LABEL"; //$NON-NLS-1$
    public static String SearchAction_KEY_CASESENSETIVE_CHECKBOX = "SearchAction_KEY_CASESENSETIVE_CHECKBOX"; //$NON-NLS-1$
    /**
     * ExportAction has nine keys and mixes KEY_ and ERROR_ infixes. The infix is part of the
     * literal, so the resource entry must carry it exactly.
     */
    public static String ExportAction_KEY_EXPORT_DESCRIPTION = "ExportAction_KEY_EXPORT_DESCRIPTION"; //$NON-NLS-1$
    public static String ExportAction_ERROR_FILE_OPEN_FAILED = "ExportAction_ERROR_FILE_OPEN_FAILED"; //$NON-NLS-1$
    public static String ExportAction_KEY_EXPORT_TITLE = "ExportAction_KEY_EXPORT_TITLE"; //$NON-NLS-1$
    public static String ExportAction_KEY_FILTER_DESCRIPTION = "ExportAction_KEY_FILTER_DESCRIPTION"; //$NON-NLS-1$
    public static String ExportAction_KEY_CONFIRM_MESSAGE = "ExportAction_KEY_CONFIRM_MESSAGE"; //$NON-NLS-1$
    public static String ExportAction_KEY_SAVEFAILED_MESSAGE = "ExportAction_KEY_SAVEFAILED_MESSAGE"; //$NON-NLS-1$
    public static String ExportAction_ERROR_EXPORT_FAILED = "ExportAction_ERROR_EXPORT_FAILED"; //$NON-NLS-1$
    public static String ExportAction_KEY_COLUMN = "ExportAction_KEY_COLUMN"; //$NON-NLS-1$
    public static String ExportAction_KEY_EXPORT_DISPLAY_CONFIRMATION = "ExportAction_KEY_EXPORT_DISPLAY_CONFIRMATION"; //$NON-NLS-1$
    /**
     * CustomizeColumnsAction has five keys: a plain label, a menu label, a title, and short and
     * detailed descriptions.
     */
    public static String CustomizeColumnsAction_KEY_CUSTOMIZE_DESCRIPTION = "CustomizeColumnsAction_KEY_CUSTOMIZE_DESCRIPTION"; //$NON-NLS-1$
    public static String CustomizeColumnsAction_KEY_CUSTOMIZE_TITLE = "CustomizeColumnsAction_KEY_CUSTOMIZE_TITLE"; //$NON-NLS-1$
    public static String CustomizeColumnsAction_KEY_CUSTOMIZE_DETAILED_DESCRIPTION = "CustomizeColumnsAction_KEY_CUSTOMIZE_DETAILED_DESCRIPTION"; //$NON-NLS-1$
    public static String CustomizeColumnsAction_KEY_CUSTOMIZE = "CustomizeColumnsAction_KEY_CUSTOMIZE"; //$NON-NLS-1$
    public static String CustomizeColumnsAction_KEY_CUSTOMIZE_MENU = "CustomizeColumnsAction_KEY_CUSTOMIZE_MENU"; //$NON-NLS-1$
    /**
     * Three owners each get their own select-all or deselect-all description key, even though the
     * suffixes overlap, so each can be worded separately.
     */
    public static String SelectAllAction_KEY_SELECTALL_DESCRIPTION = "SelectAllAction_KEY_SELECTALL_DESCRIPTION"; //$NON-NLS-1$
    public static String BCheckBoxListSelectAllAction_KEY_SELECTALL_DESCRIPTION = "BCheckBoxListSelectAllAction_KEY_SELECTALL_DESCRIPTION"; //$NON-NLS-1$
    public static String BCheckBoxListDeselectAllAction_KEY_DESELECTALL_DESCRIPTION = "BCheckBoxListDeselectAllAction_KEY_DESELECTALL_DESCRIPTION"; //$NON-NLS-1$
    /**
     * The column customizer dialog owns twenty-one keys, from tooltip, mnemonic and help texts to
     * error, feature, unsaved-warning and confirmation messages. Its select-all, deselect-all and
     * restore-default buttons each have both a tooltip or label key and a separate mnemonic key.
     */
    public static String BColumnCustomizerDialog_KEY_SELECTALL_TOOLTIP = "BColumnCustomizerDialog_KEY_SELECTALL_TOOLTIP"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_DESELECTALL_TOOLTIP = "BColumnCustomizerDialog_KEY_DESELECTALL_TOOLTIP"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_RESTORE_DEFAULTS = "BColumnCustomizerDialog_KEY_RESTORE_DEFAULTS"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_RESTORE_DEFAULTS_TOOLTIP = "BColumnCustomizerDialog_KEY_RESTORE_DEFAULTS_TOOLTIP"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_UPBUTTON_TOOLTIP = "BColumnCustomizerDialog_KEY_UPBUTTON_TOOLTIP"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_DOWNBUTTON_TOOLTIP = "BColumnCustomizerDialog_KEY_DOWNBUTTON_TOOLTIP"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_UPBUTTON_MNEMONIC = "BColumnCustomizerDialog_KEY_UPBUTTON_MNEMONIC"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_DOWNBUTTON_MNEMONIC = "BColumnCustomizerDialog_KEY_DOWNBUTTON_MNEMONIC"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_SHOW_BUTTON_TOOLTIP = "BColumnCustomizerDialog_KEY_SHOW_BUTTON_TOOLTIP"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_HIDE_BUTTON_TOOLTIP = "BColumnCustomizerDialog_KEY_HIDE_BUTTON_TOOLTIP"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_ERROR_TITLE = "BColumnCustomizerDialog_KEY_ERROR_TITLE"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_MIN_COLUMN_ERROR = "BColumnCustomizerDialog_KEY_MIN_COLUMN_ERROR"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_FEATURE_TITLE = "BColumnCustomizerDialog_KEY_FEATURE_TITLE"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_FEATURE_TEXT = "BColumnCustomizerDialog_KEY_FEATURE_TEXT"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_HELP_TITLE = "BColumnCustomizerDialog_KEY_HELP_TITLE"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_HELP_TEXT = "BColumnCustomizerDialog_KEY_HELP_TEXT"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_UNSAVED_WARNING = "BColumnCustomizerDialog_KEY_UNSAVED_WARNING"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_CONFIRMATION = "BColumnCustomizerDialog_KEY_CONFIRMATION"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_SELECTALL_MNEMONIC = "BColumnCustomizerDialog_KEY_SELECTALL_MNEMONIC"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_DESELECTALL_MNEMONIC = "BColumnCustomizerDialog_KEY_DESELECTALL_MNEMONIC"; //$NON-NLS-1$
    public static String BColumnCustomizerDialog_KEY_RESTOREDEFAULT_MNEMONIC = "BColumnCustomizerDialog_KEY_RESTOREDEFAULT_MNEMONIC"; //$NON-NLS-1$
    /**
     * These unprefixed column and sort keys sit among prefixed ones; unlike those, they name no
     * owning component.
     */
    public static String KEY_BEST_FIT_COLUMN = "KEY_BEST_FIT_COLUMN"; //$NON-NLS-1$
    public static String KEY_BEST_FIT_ALL_COLUMNS = "KEY_BEST_FIT_ALL_COLUMNS"; //$NON-NLS-1$
    public static String KEY_UNSORT = "KEY_UNSORT"; //$NON-NLS-1$
    public static String KEY_SORT_ASCENDING = "KEY_SORT_ASCENDING"; //$NON-NLS-1$
    public static String KEY_SORT_DESCENDING = "KEY_SORT_DESCENDING"; //$NON-NLS-1$
    public static String KEY_CHOOSE_COLUMNS = "KEY_CHOOSE_COLUMNS"; //$NON-NLS-1$
    /**
     * Four listener classes each have a DEFAULT_MENU_NAME key: table header, tree and list here,
     * and the property panel listener at the end. The owner prefix is the only thing that keeps
     * the four literals apart.
     */
    public static String BTableHeaderListener_DEFAULT_MENU_NAME = "BTableHeaderListener_DEFAULT_MENU_NAME"; //$NON-NLS-1$
    public static String BTreeListener_DEFAULT_MENU_NAME = "BTreeListener_DEFAULT_MENU_NAME"; //$NON-NLS-1$
    public static String BListListener_DEFAULT_MENU_NAME = "BListListener_DEFAULT_MENU_NAME"; //$NON-NLS-1$
    /**
     * The property keys are unprefixed, like the count keys near the top. KEY_TOTAL and
     * KEY_TOTAL_PROPERTY_COUNT are distinct literals, so both need resource entries.
     */
    public static String KEY_PROPERTY = "KEY_PROPERTY"; //$NON-NLS-1$
    public static String KEY_PROPERTIES = "KEY_PROPERTIES"; //$NON-NLS-1$
    public static String KEY_ALL_PROPERTIES = "KEY_ALL_PROPERTIES"; //$NON-NLS-1$
    public static String KEY_UNCATEGORIZED = "KEY_UNCATEGORIZED"; //$NON-NLS-1$
    public static String KEY_TOTAL_PROPERTY_COUNT = "KEY_TOTAL_PROPERTY_COUNT"; //$NON-NLS-1$
    public static String KEY_TOTAL = "KEY_TOTAL"; //$NON-NLS-1$
    public static String KEY_TOTAL_PROPERTIES_UNCATEGORIZED = "KEY_TOTAL_PROPERTIES_UNCATEGORIZED"; //$NON-NLS-1$
    /**
     * This is the last constant and the fourth DEFAULT_MENU_NAME key. A new key added after it
     * follows the same rule of a literal equal to its field name.
     */
    public static String BPropertyPanelListener_DEFAULT_MENU_NAME = "BPropertyPanelListener_DEFAULT_MENU_NAME"; //$NON-NLS-1$
}

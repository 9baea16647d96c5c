package com.obroren.efcm.framework.xul;

import javax.swing.Icon;

/**
 * A helper interface to OptionPane messages.
 *
 */
public interface IOptionPane
{
  // These 4 constants are used as parameters for
  // showing standard option dialogs.
  int DEFAULT_OPTION                                   = -1;
  /**
   * Option type values match those of JOptionPane.
   */
  int YES_NO_OPTION                                    = 0;
  int YES_NO_CANCEL_OPTION                             = 1;
  int OK_CANCEL_OPTION                                 = 2;

  // These 3 represent the return values
  // for confirm dialogs.
  int YES_OPTION                                       = 0;
  /**
   * Return values for confirm dialogs; OK_OPTION shares 0 with YES_OPTION.
   */
  int NO_OPTION                                        = 1;
  int CANCEL_OPTION                                    = 2;
  
  int OK_OPTION                                        = 0;
  
  /**
   * Returned when the window is closed without choosing an option.
   */
  int CLOSED_OPTION                                    = -1;
  
  /**
   * ERROR_MESSAGE is used for error messages.
   */
  int ERROR_MESSAGE                                    = 0;

  /**
   * INFORMATION_MESSAGE is used for information messages.
   */
  int INFORMATION_MESSAGE                              = 1;

  /**
   * WARNING_MESSAGE is used for warning messages.
   */
  int WARNING_MESSAGE                                  = 2;

  /**
   * QUESTION_MESSAGE is used for question messages.
   */
  int QUESTION_MESSAGE                                 = 3;

  /**
   * PLAIN_MESSAGE is used for plain messages. 
   */
  int PLAIN_MESSAGE                                    = -1;

  void showInformDialog(Object messageId);

  void showWarnDialog(Object messageId);

  void showErrorDialog(Object messageId);

  /**
   * Returns true when the user confirms.
   */
  boolean showConfirmDialog(Object messageId);

  /**
   * Returns the text the user entered.
   */
  String showUserInputDialog(Object messageId);

  String showUserInputDialog(Object messageId, String initialValue);

  int showConfirmDialog(Object messageId, int optionType);

  int showConfirmDialog(Object messageId, int optionType, int messageType);

  void showMessageDialog(Object messageId, int messageType);

  int showOptionDialog(Object messageId, int optionType, int messageType,
      Icon icon, Object[] options, Object initialValue);

  void setHelpID(String helpId);

  void setTitle(String title);
}

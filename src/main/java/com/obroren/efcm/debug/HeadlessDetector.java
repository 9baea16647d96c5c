package com.obroren.efcm.debug;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.platform.Platform;

import javax.swing.JFrame;

/**
 *
 * This is a hack to detect whether the environment we are in supports graphical
 * output or not.
 *
 */
public class HeadlessDetector
{

  //---------------------------------------------------------------------------
  /**
   * This method is used to tell if the runtime environment is headless (not
   * supporting graphical output) or not.
   *
   * @return A boolean to tell whether we are headless or not.
   */
  public static boolean isHeadless()
    {
    boolean rc = true;

    // Sun platform and the mode is Unix Service
    if (Platform.isSunPlatform() && CommonConstants.UNIX_SERVICE.isSet())
      {
      rc = true;
      }

      // Everything else: try to create a frame
    else
      {
      // Any failure to construct a frame, including Error subclasses, counts as headless; the
      // frame is never shown or disposed.
      try
        {
        new JFrame();
        Debug.println(Debug.INFO, DebugTag.DEFAULT_TAG, "We were able to create a frame, must not be headless");
        rc = false;
        }
      catch (Throwable th)
        {
        String message = "Failed to create a frame, perhaps we are headless - " + th.getMessage();
        Debug.println(Debug.INFO, DebugTag.DEFAULT_TAG, message);
        Debug.printStackTrace(Debug.INFO, DebugTag.DEFAULT_TAG, "Here is why we are headless: ", th);
        rc = true;
        }
      }
    return rc;
    }


  //---------------------------------------------------------------------------
  /**
   * This is just used to be able to test this class.
   *
   */
  public static void main(String[] args)
  {
    //test to see if we are headless or not
    System.out.println("Are we headless?  " + HeadlessDetector.isHeadless());
  }


}

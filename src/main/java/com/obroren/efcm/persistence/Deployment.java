package com.obroren.efcm.persistence;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.framework.client.resource.resourcemgr.CommonPropertyResourceBundle;
import com.obroren.efcm.util.ArrayUtil;
import com.obroren.efcm.util.StringUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * This class uses the deployment parameters to configure the system.
 * A user asks the Deployment class to obtain objects that have specified functionalities. The
 * identified classes are instantiated and returned in an array of Objects. The user can then
 * cast them as appropriate.
 * <p>
 * The caller simply asks for an Implementation of a particular interface, and the Deployment class
 * looks for these objects in the deployment parameters.  If found, they are deployed (instantiated)
 * on a <i>best attempt</i> basis.
 *
 */
public class Deployment {
   /**
    * The resource bundle filled with the deployment configuration parameters
    */
   private static ResourceBundle deploymentResources;

   /**
    * The resource name used to find the deployment parameters
    */
   public static final String RESOURCE_NAME = "Deployment";

   /**
    * Constructor that will lock against anyone instantiating this. Indeed, all methods
    * are static
    */
   private Deployment() {
   }

   /**
    * Returns an array of objects which match the requested interface.
    * @param interfaceName the name of the interface or class we want.
    * @return the array of objects that implement the named class or interface.  They must be cast to
    * be usable.  Null is returned if the name is not a class or interface.
    */
   public static Object[] getImplementations(String interfaceName) {
      Class iClass=null;
      try {
         iClass = Class.forName(interfaceName);
         // The class is loaded first so a name that is not a class fails before the parameter
         // lookup; the parameter value is the separated list of implementing class names.
         return getImplementations(iClass, deploymentResources.getString(interfaceName));
      } catch(ClassNotFoundException ex) {
         Debug.printStackTrace(Debug.FATAL, CommonConstants.DEPLOYMENT_TAG, "Not a class/interface: ", ex);
         // iClass is still null here on this path, so null is returned rather than letting
         // Array.newInstance fail on a null component type.
         if(iClass == null)
            return null;
      } catch(MissingResourceException ex) {
         Debug.printStackTrace(Debug.FATAL, CommonConstants.DEPLOYMENT_TAG, "Not a resource parameter in Deployment (" + interfaceName + "): ", ex);
      } catch(Exception ex) {
         Debug.printStackTrace(Debug.FATAL, CommonConstants.DEPLOYMENT_TAG, "Could not get implementations for (" + interfaceName + "): ", ex);
      }
      Debug.println(Debug.FATAL, CommonConstants.DEPLOYMENT_TAG, "Returning empty implementation list for " + interfaceName);
      Debug.println(Debug.FATAL, CommonConstants.DEPLOYMENT_TAG, "Cannot find resources, is smp.flavor correct?");
      // Reached after a missing parameter or any other failure once the class is known; the result
      // is an empty array typed to the requested class, so callers can cast it to that array type.
      return (Object[]) Array.newInstance(iClass,0);
   }

   /**
    * Returns an array of objects which match the requested class
    * @param iClass the class of the interface we want. We take its name
    * and then call getImplementations(String) with that.
    * @return the array of objects that implement the named class or interface.  They must be cast to
    * be usable.
    */
   public static Object[] getImplementations(Class iClass) {
      // Delegates by name, so the deployment key is always the fully qualified class name.
      return getImplementations(iClass.getName());
   }

   /**
    * Returns the resource bundle for the particular server task or client mode that one may desire.
    * The key is prefixed with "Client." and looked up for the flavor given by the smp.flavor property.
    * @param key the resource task to look for.
    * @param reload if true, then reload the contents from disk.
    * @return the resource bundle for the key given.  Null is returned if not found.
    */
   public static ResourceBundle getParams( String key, boolean reload) {
      try {
         String prefix = "Client";
         // Keys are looked up as "Client.<key>", so getParams("Deployment") reads the
         // "Client.Deployment" bundle for the current smp.flavor.
         key = prefix + "." + key;
         // When smp.flavor is unset the flavor passed on is null; any failure here is logged and
         // turned into a null return.
         return CommonPropertyResourceBundle.getBundle(key, System.getProperty("smp.flavor"), Locale.getDefault(), null, reload);
      } catch(Exception ex) {
         Debug.println(Debug.FATAL, CommonConstants.DEPLOYMENT_TAG, "Not a param set (" + key + "): " + ex);
         return null;
      }
   }

   /**
    * @param key the resource task in question
    * @return the resource bundle for the key given, by calling getParams(key, false).
    * Null is returned if not found.
    */
   public static ResourceBundle getParams(String key) {
      return getParams(key, false);
   }

   /**
    * @return boolean value for key
    */
   public static boolean getBooleanParamSafely (String key, String param) {
      ResourceBundle res = getParams (key);

      return getBooleanParamSafely (res, param);
   }

   /**
    * @return string value for key
    */
   public static String getStringParamSafely (String key, String param) {
      ResourceBundle res = getParams (key);

      return getStringParamSafely (res, param);
   }

   /**
    * @return int value for key
    */
   public static int getIntegerParamSafely (String key, String param) {
      ResourceBundle res = getParams (key);

      return getIntegerParamSafely (res, param);
   }

   /**
    * @return boolean value for key
    */
   public static boolean getBooleanParamSafely(ResourceBundle res, String param) {
      try {
         // A null bundle, a missing key or any lookup error all give false, so false cannot tell
         // "unset" from "set to false".
         if (res == null) return false;
         String val = res.getString(param);
         return StringUtil.isTrue(val);
      } catch (Exception ex) {
         Debug.println(Debug.WARN, CommonConstants.DEPLOYMENT_TAG, "Not a param name (" + res + "/" + param + "): " + ex);
         return false;
      }
   }

   /**
    * @return string value for key
    */
   public static String getStringParamSafely(ResourceBundle res, String param) {
      try {
         // Missing bundle or key gives the empty string, never null.
         if (res == null) return "";
         return res.getString(param);
      } catch (Exception ex) {
         Debug.println(Debug.WARN, CommonConstants.DEPLOYMENT_TAG, "Not a param name (" + res + "/" + param + "): " + ex);
         return "";
      }
   }

   /**
    * @return int value for key
    */
   public static int getIntegerParamSafely(ResourceBundle res, String param) {
      try {
         if (res == null) return 0;
         String str = res.getString(param);
         // A missing key, a null bundle and a non-numeric value all give 0, so 0 cannot tell
         // "unset" from a configured zero.
         return Integer.parseInt(str);
      } catch (Exception ex) {
         Debug.println(Debug.WARN, CommonConstants.DEPLOYMENT_TAG, "Not a param name (" + res + "/" + param + "): " + ex);
         return 0;
      }
   }
   /**
    * @return the properties of a task or client.
    */
   public static Properties getProperties(String key) {
      ResourceBundle params = getParams(key);
      // Null propagates from getParams, so callers must tell "no bundle" apart from an empty
      // Properties.
      if(params == null)
         return null;
      Properties props = new Properties();
      Enumeration E = params.getKeys();
      while(E.hasMoreElements()) {
         String K = (String) E.nextElement();
         // Assumes every value is a String; a non-String value makes getString throw out of this
         // method.
         props.setProperty(K, params.getString(K));
      }
      return props;
   }

   /**
    * Re-read the deployment parameters
    */
   public static synchronized void reload() {
      // Like the static initializer, a failed reload falls back to EmergencyResources.
      deploymentResources = getParams(RESOURCE_NAME, true);
      if(deploymentResources == null)
         deploymentResources = new EmergencyResources();
   }

   /**
    * From the entry given, it tokenizes the list of classes separated by semicolons, commas or tabs
    * and instantiates them. A class with a getInstance method supplies its instance from there.
    * @param classes entry from the deployment parameters describing the implementations of the desired functionality
    * @return array of objects generated from classes
    */
   protected static Object[] getImplementations(Class iClass, String classes) {
      List objects=new ArrayList();
      if(classes != null) {
         // Each of ';', ',' and tab separates names; empty tokens are skipped by StringTokenizer.
         StringTokenizer toks = new StringTokenizer(classes, ";,\t");
         while(toks.hasMoreTokens()) {
            String classname = toks.nextToken().trim();
            try {
               Class myClass = Class.forName(classname);
               //Find singleton if exists
               Object myObject = null;
               try{
                  Method myMethod = myClass.getMethod("getInstance");
                  // A public no-argument getInstance is preferred so singletons are shared;
                  // invoked as a static call, the target argument is ignored.
                  myObject = myMethod.invoke(myClass);
               } catch (NoSuchMethodException noSuchExp) {}
               catch (SecurityException secExp) {}
               // A getInstance that returns null falls back to a fresh instance through the
               // no-argument constructor.
               Object O = (myObject != null) ? myObject: myClass.newInstance();
               if(iClass.isInstance(O)) {
                  Debug.println(Debug.INFO, CommonConstants.DEPLOYMENT_TAG, "Deploy for " + iClass.getName() + ": " + classname);
                  objects.add(O);
               } else
                  throw new ClassCastException("Not a " + iClass.getName() + ": " + O.getClass());
            } catch(InstantiationException X) {
               Debug.printStackTrace(Debug.FATAL, CommonConstants.DEPLOYMENT_TAG, "Could not make a " + classname, X);
            } catch(ClassNotFoundException X) {
               Debug.printStackTrace(Debug.FATAL, CommonConstants.DEPLOYMENT_TAG, "Could not find " + classname, X);
            } catch(IllegalAccessException X) {
               Debug.printStackTrace(Debug.FATAL, CommonConstants.DEPLOYMENT_TAG, "No permission to make a " + classname, X);
            } catch(Exception X) {
               Debug.printStackTrace(Debug.FATAL, CommonConstants.DEPLOYMENT_TAG, "Error instantiating " + classes, X);
            }
         }
      }
      // The result is an array typed to iClass holding only the entries that succeeded, empty if
      // none did.
      return ArrayUtil.toArray(objects, iClass);
   }

   /**
    * Emergency resources which keep things at least <u>half</u> working
    */
   protected static class EmergencyResources extends ListResourceBundle {
      /**
       * Used only when the Deployment bundle cannot be loaded, so at least these two services can
       * still be deployed.
       */
      public Object[][] getContents() {
         return contents;
      }
      static final Object[][] contents = {
         {"com.brilatra.plugsnpeers.plugs.IContainer",
          "com.brilatra.server.plugdiscovery.ClassicDiscoveryContainer"},
          {"com.obroren.efcm.persistence.IStorageProvider",
           "com.obroren.efcm.persistence.XMLStorageProvider;" +
           "com.obroren.efcm.persistence.DefaultStorageProvider;" +
           "com.obroren.efcm.persistence.PropertiesStorageProvider;" +
           "com.obroren.efcm.persistence.EventStorageProvider"
          },
   };
   }

   /**
    * Do a test!
    */
   public static void main(String args[]) {
      Debug.quickStart();
      System.out.println("Deployment test!");
      Enumeration keys = deploymentResources.getKeys();
      while(keys.hasMoreElements()) {
         String iface = (String) keys.nextElement();
         Object[] objs = getImplementations(iface);
         System.out.println("For " + iface + " length is " + objs.length);
         for(int i=0; i<objs.length; i++) {
            System.out.println("\t"+objs[i]);
         }
      }
   }
   static {
      // Runs at class load; a missing bundle falls back to the built-in emergency list so lookups
      // do not fail with a null bundle.
      deploymentResources = getParams(RESOURCE_NAME);
      if(deploymentResources == null)
         deploymentResources = new EmergencyResources();
   }

}

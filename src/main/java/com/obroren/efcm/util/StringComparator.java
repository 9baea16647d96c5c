package com.obroren.efcm.util;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

/**
 * Compares two strings
 */

public class StringComparator implements Comparator, Serializable {

  private static StringComparator _instance = null;
  private Collator _collator = null;

  public static StringComparator getInstance() {
    // Created lazily on first call and shared afterwards.
    if (_instance == null) _instance = new StringComparator();
    return _instance;
  }

  /**
   * Create a new StringComparator
   */
  public StringComparator() {
    // The collator follows the default locale at construction time.
    _collator = Collator.getInstance();
  }

  /**
   * Returns comparator pointer for now
   */
  public Object clone()
  {
    // All clones share this instance and its collator.
    return this;
  }

  /**
   * Compares two string objects, note that this method ignore leading and
   * trailing whitespaces. Null objects sort after all others; empty strings
   * sort before all non-empty ones.
   * @param o1 String object
   * @param o2 String object
   * @return 0 if they are equal<br>
   *         a negative value if o1 < o2<br>
   *         a positive value if o1 > o2
   */
  public int compare(Object o1, Object o2) {
    // Allow null objects
    if(o2==null && o1==null)return 0;
    // Non-null values sort before null, so compare(x, null) returns -1.
    if(o2==null)return -1;
    if(o1==null)return 1;

    // Any object compares by its trimmed toString(), so "  b" and "b" compare equal.
    String s1 = o1.toString().trim();
    String s2 = o2.toString().trim();

    // Allow empty strings
    if(s1.length()<1 && s2.length()<1)return 0;
    if(s2.length()<1)return 1;
    if(s1.length()<1)return -1;

    return _collator.compare(s1, s2);

  }

  public boolean equals(Object obj) {
    // Every StringComparator equals every other, whatever its collator.
    if (obj == null || getClass() != obj.getClass())return false;
    else return true;
  }
}

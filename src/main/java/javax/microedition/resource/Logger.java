/*
 * Writes an Android error log entry, with tag and message taken from toString().
 */
package javax.microedition.resource;

import android.util.Log;

public final class Logger
{
  public static void logError(Object key, Object value)
  {
    Log.e(key.toString(), value.toString());
  }
}

/*
 * Exposes a settable IBinder field through BinderInterface's asBinder, returning it unchanged.
 */
package binder;

import android.os.IBinder;

public final class BinderWrapper implements BinderInterface {
   public IBinder binder;

   @Override
   public IBinder asBinder() {
      return binder;
   }
}

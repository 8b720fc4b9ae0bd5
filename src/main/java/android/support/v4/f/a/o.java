/*
 * Supplies inert defaults for every node operation. Text getters return null, the action mask is 0
 * and each flag is false. Setters and bounds calls do nothing. Subclasses such as i override what
 * the platform can serve, and anything they leave alone falls back to these.
 */
package android.support.v4.f.a;

import android.graphics.Rect;
import android.view.View;

// No-op defaults used when the platform offers no node info support.
class o implements j {
   @Override
   public void a(Object node, int action) {
   }

   @Override
   public CharSequence b(Object node) {
      return null;
   }

   @Override
   public CharSequence c(Object node) {
      return null;
   }

   @Override
   public int a(Object node) {
      // A mask of 0 means no actions, so any bit test a caller makes finds nothing set.
      return 0;
   }

   @Override
   public CharSequence d(Object node) {
      return null;
   }

   @Override
   public CharSequence e(Object node) {
      return null;
   }

   @Override
   public String p(Object node) {
      // i does not override this, so this null still reaches callers even when the platform
      // helpers are in use.
      return null;
   }

   @Override
   public boolean f(Object node) {
      return false;
   }

   @Override
   public boolean g(Object node) {
      return false;
   }

   @Override
   public boolean h(Object node) {
      return false;
   }

   @Override
   public boolean i(Object node) {
      return false;
   }

   @Override
   public boolean j(Object node) {
      return false;
   }

   @Override
   public boolean k(Object node) {
      return false;
   }

   @Override
   public boolean l(Object node) {
      return false;
   }

   @Override
   public boolean m(Object node) {
      return false;
   }

   @Override
   public boolean n(Object node) {
      return false;
   }

   @Override
   public boolean o(Object node) {
      return false;
   }

   @Override
   public void a(Object node, CharSequence className) {
   }

   @Override
   public void a(Object node, View parent) {
   }

   @Override
   public void a(Object node, boolean scrollable) {
   }

   /**
    * The Rect keeps whatever values it held before the call, for example all zeros if the caller
    * just created it.
    */
   @Override
   public void a(Object node, Rect outBounds) {
   }

   @Override
   public void b(Object node, Rect outBounds) {
   }
}

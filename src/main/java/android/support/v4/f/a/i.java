/*
 * Adapts node-info calls on opaque node objects by extending the no-op defaults in o and replacing
 * most of them with direct calls into the static helpers of p. Each overridden getter therefore
 * returns the real platform value instead of null, zero or false. Callers hold nodes as Object and
 * never touch the platform type themselves. The String-returning p(Object) is not overridden here,
 * so it still yields o's null.
 */
package android.support.v4.f.a;

import android.graphics.Rect;
import android.view.View;

// Forwards every call to the platform AccessibilityNodeInfo through p.
class i extends o {
   @Override
   public void a(Object node, Rect outBounds) {
      // Fills the caller's Rect in place with bounds relative to the parent and returns nothing,
      // so the caller supplies the Rect to fill.
      p.a(node, outBounds);
   }

   @Override
   public void b(Object node, Rect outBounds) {
      p.b(node, outBounds);
   }

   @Override
   public CharSequence b(Object node) {
      return p.b(node);
   }

   @Override
   public CharSequence c(Object node) {
      return p.c(node);
   }

   @Override
   public int a(Object node) {
      // Returns the action bitmask as the platform reports it, where o would give 0.
      return p.a(node);
   }

   @Override
   public CharSequence d(Object node) {
      return p.d(node);
   }

   @Override
   public CharSequence e(Object node) {
      return p.e(node);
   }

   @Override
   public boolean f(Object node) {
      return p.f(node);
   }

   @Override
   public boolean g(Object node) {
      return p.g(node);
   }

   @Override
   public boolean h(Object node) {
      return p.h(node);
   }

   @Override
   public boolean i(Object node) {
      return p.i(node);
   }

   @Override
   public boolean j(Object node) {
      return p.j(node);
   }

   @Override
   public boolean k(Object node) {
      return p.k(node);
   }

   @Override
   public boolean l(Object node) {
      return p.l(node);
   }

   @Override
   public boolean m(Object node) {
      return p.m(node);
   }

   @Override
   public boolean n(Object node) {
      return p.n(node);
   }

   @Override
   public boolean o(Object node) {
      return p.o(node);
   }

   @Override
   public void a(Object node, CharSequence className) {
      p.a(node, className);
   }

   @Override
   public void a(Object node, View parent) {
      p.a(node, parent);
   }

   @Override
   public void a(Object node, boolean scrollable) {
      p.a(node, scrollable);
   }

   @Override
   public void a(Object node, int action) {
      // Adds one action bit to the node; a(Object) reads the combined mask back.
      p.a(node, action);
   }
}

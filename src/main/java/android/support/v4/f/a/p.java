/*
 * Unwraps the opaque node into the platform AccessibilityNodeInfo and calls the matching getter or
 * setter, with one static method per operation. Every method casts its argument, so passing any
 * other type throws ClassCastException, and a null node throws NullPointerException. The class
 * holds no state, and i forwards its calls here.
 */
package android.support.v4.f.a;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

// Static wrappers that cast the opaque node to AccessibilityNodeInfo.
class p {
   public static void a(Object node, int action) {
      ((AccessibilityNodeInfo)node).addAction(action);
   }

   public static int a(Object node) {
      // The result is that combined bitmask; one action is present when (mask & action) != 0.
      return ((AccessibilityNodeInfo)node).getActions();
   }

   public static void a(Object node, Rect outBounds) {
      ((AccessibilityNodeInfo)node).getBoundsInParent(outBounds);
   }

   public static void b(Object node, Rect outBounds) {
      ((AccessibilityNodeInfo)node).getBoundsInScreen(outBounds);
   }

   public static CharSequence b(Object node) {
      return ((AccessibilityNodeInfo)node).getClassName();
   }

   public static CharSequence c(Object node) {
      return ((AccessibilityNodeInfo)node).getContentDescription();
   }

   public static CharSequence d(Object node) {
      return ((AccessibilityNodeInfo)node).getPackageName();
   }

   public static CharSequence e(Object node) {
      return ((AccessibilityNodeInfo)node).getText();
   }

   public static boolean f(Object node) {
      return ((AccessibilityNodeInfo)node).isCheckable();
   }

   public static boolean g(Object node) {
      return ((AccessibilityNodeInfo)node).isChecked();
   }

   public static boolean h(Object node) {
      return ((AccessibilityNodeInfo)node).isClickable();
   }

   public static boolean i(Object node) {
      return ((AccessibilityNodeInfo)node).isEnabled();
   }

   public static boolean j(Object node) {
      return ((AccessibilityNodeInfo)node).isFocusable();
   }

   public static boolean k(Object node) {
      return ((AccessibilityNodeInfo)node).isFocused();
   }

   public static boolean l(Object node) {
      return ((AccessibilityNodeInfo)node).isLongClickable();
   }

   public static boolean m(Object node) {
      return ((AccessibilityNodeInfo)node).isPassword();
   }

   public static boolean n(Object node) {
      return ((AccessibilityNodeInfo)node).isScrollable();
   }

   public static boolean o(Object node) {
      return ((AccessibilityNodeInfo)node).isSelected();
   }

   public static void a(Object node, CharSequence className) {
      ((AccessibilityNodeInfo)node).setClassName(className);
   }

   public static void a(Object node, View parent) {
      ((AccessibilityNodeInfo)node).setParent(parent);
   }

   public static void a(Object node, boolean scrollable) {
      ((AccessibilityNodeInfo)node).setScrollable(scrollable);
   }
}

/*
 * Turns off the shifting behaviour of a BottomNavigationView by setting the menu view's private
 * mShiftingMode field through reflection. It then marks every item as non-shifting and reapplies
 * each item's checked state so the change shows. A missing field or denied access is logged and
 * swallowed, and in both cases the method returns before any item is touched.
 */
package com.zalrafen.beniq.main.homescreen;

import com.zalrafen.beniq.utils.DLog;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationHelper {
    public static void disableShiftMode(BottomNavigationView view) {
        // Assumes the first child is the BottomNavigationMenuView. Any other child type throws a
        // ClassCastException, which is not caught here.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // re-apply the item's checked state
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            DLog.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            DLog.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }
}

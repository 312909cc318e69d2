/*
 * Merges the support library menu contract with the platform SubMenu, so one type offers both sets
 * of methods.
 */
package menu;

import android.view.SubMenu;

import androidx.core.internal.view.SupportMenu;

public interface SubMenuCompat extends SupportMenu, SubMenu {
}

/*
 * Builds a bottom-bar tab label: "Content for " plus the tab name, with a suffix when
 * isReselection is true. An unknown id leaves just "Content for ".
 */
package com.valrevel.stylizer.ui;

import com.valrevel.stylizer.R;

public class TabMessage {

  public static String get(
      final int menuItemId,
      final boolean isReselection) {
    String message = "Content for ";

    switch (menuItemId) {
      case R.id.bb_menu_home:
        message += "Home";
        break;
      case R.id.bb_menu_queue:
        message += "My Queue";
        break;
      case R.id.bb_menu_account:
        message += "My Account";
        break;
    }
    if (isReselection) {
      message += " WAS RESELECTED! YAY!";
    }
    return message;
  }
}

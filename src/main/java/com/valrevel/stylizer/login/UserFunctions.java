package com.valrevel.stylizer.login;

import android.content.Context;

public class UserFunctions {

    /** Signs the user out by clearing the stored user. */
    public void logoutUser(Context context) {
        // Temporary queue dates in antrian_temp are not cleared here.
        new DatabaseHandler(context).resetTables();
    }
}

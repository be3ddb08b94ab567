package com.valrevel.stylizer.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Utils {

    /**
     * Puts dots between the thousands of a price: "150000" becomes "150.000". A null price, as
     * left by a failed load, comes back as null.
     */
    public static String convertCurrency(String price) {
        if (price == null) return null;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        // Non-numeric text makes parseDouble throw NumberFormatException. Decimals are rounded
        // away, so "150000.6" gives "150.001".
        return new DecimalFormat("#,##0", symbols).format(Double.parseDouble(price));
    }
}

// Stand-in for the maker's ad library (com.nordetix.adlibrary): thrown for an ad location that
// nobody registered.
package com.nordetix.adlibrary;

public class NotRegistedException extends Exception {
    public NotRegistedException(int location) {
        super("ad location " + location + " is not registered");
    }
}

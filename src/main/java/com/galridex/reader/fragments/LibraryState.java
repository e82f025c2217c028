/*
 * Static flags shared by every screen in the process; the private constructor keeps the class from
 * being instantiated.
 */
package com.galridex.reader.fragments;

/** The library's state shared by its tabs: a download running, and which lists must be loaded again. */
public final class LibraryState {
    public static boolean downloadInProgress = false;
    public static boolean downloadedListDirty = false;
    public static boolean bookListDirty = false;

    private LibraryState() {
    }
}

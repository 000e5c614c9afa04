/*
 * Accepts only directories whose whole name parses as a decimal integer, such as '12'; plain files
 * and directories like 'tiles' are rejected.
 */
package com.bridania.master.map.pro;

import java.io.File;
import java.io.FileFilter;

final class ZoomDirectoryFilter implements FileFilter {

    final ProOverlayManager manager;

    ZoomDirectoryFilter(final ProOverlayManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File file) {

        boolean success = false;

        if(file.isDirectory()) {
            try {
                // Integer.valueOf throws NumberFormatException for names like '12a' or '1.5',
                // leaving success false.
                Integer.valueOf(file.getName());
                success = true;

                new StringBuilder("Zoom Directory Found: ").append(file.getName());

            }catch(final NumberFormatException e) { // Directory not the zoom level.
                new StringBuilder("Non-Zoom Directory Found: ").append(file.getName());
            }

        }

        return success;
    }
}

/*
 * Exposes a single accessor through which callers obtain an android.hardware.Camera instance.
 */
package com.bridania.master.camera;

import android.hardware.Camera;

public interface CameraProvider {
    Camera getCamera();
}

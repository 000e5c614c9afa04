package com.fc.cincinnati.host;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host mend for Robolectric: resources made with the public Resources constructor (as appcompat's
 * TintResources is) inflate framework drawables by class name through the system class loader.
 * On a device that loader holds the framework; under Robolectric the framework lives in the
 * sandbox's loader, so that one is used instead.
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {
    @RealObject
    private DrawableInflater realInflater;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        if (classLoader == ClassLoader.getSystemClassLoader()) {
            classLoader = DrawableInflater.class.getClassLoader();
        }
        Shadow.invokeConstructor(DrawableInflater.class, realInflater,
                ClassParameter.from(Resources.class, res), ClassParameter.from(ClassLoader.class, classLoader));
    }
}

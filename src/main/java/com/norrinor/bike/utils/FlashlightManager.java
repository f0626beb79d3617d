/*
 * Switches the camera flash between torch and off by writing the camera's parameters; a null
 * camera is ignored.
 */
package com.norrinor.bike.utils;

import android.hardware.Camera;

/**
 * 手电筒：相机闪光灯常亮/关闭
 */
public class FlashlightManager {

    public static void turnLightOn(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static void turnLightOff(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    private static void setFlashMode(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        // The parameters obtained here are a copy, so the new mode takes effect only after
        // setParameters is called.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }
}

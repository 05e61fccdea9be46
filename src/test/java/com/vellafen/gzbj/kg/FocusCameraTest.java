/*
 * Exercises FocusCamera's static helpers on a Robolectric camera whose parameters offer only auto
 * and infinity focus and zoom up to 30, with focus chosen by index or by name.
 */
package com.vellafen.gzbj.kg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusCameraTest {

    @Test
    public void focusModeByIndexAndNameAutofocusAndClampedZoom() {
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        // Only these two focus modes are listed, which is why macro is refused below.
        shadowOf(params).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_INFINITY);
        params.set("zoom-supported", "true");
        params.set("max-zoom", 30);
        camera.setParameters(params);

        // Index 6 selects infinity, while the unlisted macro mode, index 7 and a null camera all
        // return false.
        assertTrue(FocusCamera.SetCameraFocusMode(camera, 6));
        assertEquals(Camera.Parameters.FOCUS_MODE_INFINITY, camera.getParameters().getFocusMode());
        assertFalse(FocusCamera.SetCameraFocusMode(camera, Camera.Parameters.FOCUS_MODE_MACRO));
        assertFalse(FocusCamera.SetCameraFocusMode(camera, 7));
        assertFalse(FocusCamera.SetCameraFocusMode(null, 0));

        // Autofocus returns true and the shadow records that it was requested.
        assertTrue(FocusCamera.StartCameraAutoFocus(camera));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        assertEquals(30, FocusCamera.GetCameraMaxZoom(camera));
        // Asking for zoom 40 still returns true but stores the maximum of 30; a null camera gives
        // -1 as max zoom.
        assertTrue(FocusCamera.SetCameraZoom(camera, 40));
        assertEquals(30, camera.getParameters().getZoom());
        assertEquals(-1, FocusCamera.GetCameraMaxZoom(null));
    }
}

/*
 * Callback receiving the permissions that were granted or denied.
 */
package com.renletro.sdk.permission;

public interface PermissionListener {

    void permissionGranted(String[] permission);


     void permissionDenied(String[] permission);


}

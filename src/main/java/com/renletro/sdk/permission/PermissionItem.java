/*
 * Serializable holder for one permission's name, group, description and hint; package-private
 * fields let same-package code read them directly.
 */
package com.renletro.sdk.permission;

import java.io.Serializable;

public class PermissionItem implements Serializable {
    String name;
    String group;
    String description;
    String hint;

    public PermissionItem(String permission, String permissionGroup, String description, String hint) {
        this.name = permission;
        this.group = permissionGroup;
        this.description = description;
        this.hint = hint;
    }
}

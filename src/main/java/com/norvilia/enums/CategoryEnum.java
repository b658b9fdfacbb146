/*
 * Two categories, each carrying a lowercase string value equal to its constant name.
 */
package com.norvilia.enums;

public enum CategoryEnum {
    coins("coins"), spin("spin");

    public final String value;

    CategoryEnum(String value) {
        this.value = value;
    }
}

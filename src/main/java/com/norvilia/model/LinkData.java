/*
 * Serializable description and link pair with getters only, so reflection such as Gson's fills its
 * fields.
 */
package com.norvilia.model;

import java.io.Serializable;

public class LinkData implements Serializable {
    private String description;
    private String link;

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}

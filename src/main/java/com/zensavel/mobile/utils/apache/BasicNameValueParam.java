/*
 * Keeps one NameValueParam whose name and value are fixed at construction; both getters return
 * them unchanged, so a null passed in comes back as null.
 */
package com.zensavel.mobile.utils.apache;

/** A name=value pair of a form body. */
public class BasicNameValueParam implements NameValueParam {

    private final String name;
    private final String value;

    public BasicNameValueParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}

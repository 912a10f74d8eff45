package com.zensavel.mobile.utils.apache;

/** A name=value pair of a form body. */
public interface NameValueParam {
    String getName();

    String getValue();
}

package com.zensavel.mobile.datamodel;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stored setting of the city search service: address, extra headers and timeout in seconds.
 */
public class ElasticSearchConfig {
    private String url;
    private ArrayList<Map<String, String>> headers;
    private String elasticSearchTimeout;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<Map<String, String>> getHeaders() {
        return headers;
    }

    public void setHeaders(ArrayList<Map<String, String>> headers) {
        this.headers = headers;
    }

    public String getElasticSearchTimeout() {
        return elasticSearchTimeout;
    }

    public void setElasticSearchTimeout(String elasticSearchTimeout) {
        this.elasticSearchTimeout = elasticSearchTimeout;
    }
}

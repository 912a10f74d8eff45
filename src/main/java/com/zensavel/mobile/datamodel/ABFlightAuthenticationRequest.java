/*
 * Holds the fields of an authentication request as a mutable bean, including an authorization
 * code, a token and an api_exp map. Besides the empty constructor, a two-argument constructor
 * presets only prd and scope and leaves every other field null for the caller to set. Nothing is
 * validated or derived.
 */
package com.zensavel.mobile.datamodel;

import java.util.Map;

public class ABFlightAuthenticationRequest {

    private String airport;
    /**
     * Stores the caller's map itself, so entries changed afterwards show through getApi_exp.
     */
    private Map<String,String> api_exp;
    private String authorization_code;

    private String confirmtkt;
    private String hcToken;
    private String jalrono;
    private String key;
    private String metro;

    public String getPrd() {
        return prd;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    private String prd;
    private String scope;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * status is a free string; no method here limits it to a fixed set of values.
     */
    private String status;

    /**
     * For example, new ABFlightAuthenticationRequest(p, s) yields an object whose getPrd and
     * getScope return p and s, while getStatus and getKey return null.
     */
    public ABFlightAuthenticationRequest(String prd, String scope) {
        this.prd = prd;
        this.scope = scope;
    }

    public ABFlightAuthenticationRequest() {
    }

    public String getAirport() {
        return airport;
    }

    public Map<String, String> getApi_exp() {
        return api_exp;
    }

    public String getAuthorization_code() {
        return authorization_code;
    }

    public String getConfirmtkt() {
        return confirmtkt;
    }

    public String getHcToken() {
        return hcToken;
    }

    public String getJalrono() {
        return jalrono;
    }

    public String getKey() {
        return key;
    }

    public String getMetro() {
        return metro;
    }

    public String getStatus() {
        return status;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public void setApi_exp(Map<String, String> api_exp) {
        this.api_exp = api_exp;
    }

    public void setAuthorization_code(String authorization_code) {
        this.authorization_code = authorization_code;
    }

    public void setConfirmtkt(String confirmtkt) {
        this.confirmtkt = confirmtkt;
    }

    public void setHcToken(String hcToken) {
        this.hcToken = hcToken;
    }

    public void setJalrono(String jalrono) {
        this.jalrono = jalrono;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
